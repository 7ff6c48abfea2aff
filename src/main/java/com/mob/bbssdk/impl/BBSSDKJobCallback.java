package com.mob.bbssdk.impl;

import com.mob.bbssdk.API;

/**
 * Result of a job: the reply (after the schedule's status rules) or an error code.
 */
public interface BBSSDKJobCallback<T> {
	public void onSuccess(API api, int action, T result);

	public void onError(API api, int action, int code, Throwable throwable);
}
