// Stand-in for Mob's product descriptor of the forum SDK (com.mob.commons.BBSSDK, not served):
// names the product for DeviceAuthorizer and MobProductCollector.
package com.mob.commons;

public class BBSSDK {

	public String getProductTag() {
		return "BBSSDK";
	}

	public int getSdkver() {
		return 20401;
	}
}
