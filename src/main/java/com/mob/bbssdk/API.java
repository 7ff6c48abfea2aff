/*
 * Implemented by the SDK's call groups so BBSSDK can wire each one to the shared job schedule.
 */
package com.mob.bbssdk;

import com.mob.bbssdk.impl.BBSSDKJobSchedule;

import java.util.Map;

/**
 * A group of SDK calls. BBSSDK.getApi hands out the implementation with its job schedule set.
 */
public interface API {
	public void setJobSchedule(BBSSDKJobSchedule<Map<String, Object>> jobSchedule);
}
