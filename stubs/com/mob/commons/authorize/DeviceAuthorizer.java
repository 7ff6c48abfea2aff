// Stand-in for Mob's device authorizer (com.mob.commons.authorize.DeviceAuthorizer, not served):
// makes a random device id once and keeps it in the app's preferences.
package com.mob.commons.authorize;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;
import com.mob.commons.BBSSDK;

import java.util.UUID;

public class DeviceAuthorizer {

	public static synchronized String authorize(BBSSDK product) {
		Context context = MobSDK.getContext();
		if (context == null) {
			return null;
		}
		SharedPreferences prefs = context.getSharedPreferences("mob_commons", Context.MODE_PRIVATE);
		String duid = prefs.getString("duid", null);
		if (duid == null) {
			duid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("duid", duid).apply();
		}
		return duid;
	}
}
