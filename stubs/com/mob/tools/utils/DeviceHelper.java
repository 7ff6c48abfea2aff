// Stand-in for Mob's device helper (com.mob.tools.utils.DeviceHelper, not served): package,
// version, manufacturer, model, OS version and network type read from the real device.
package com.mob.tools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class DeviceHelper {
	private static DeviceHelper instance;
	private final Context context;

	private DeviceHelper(Context context) {
		this.context = context;
	}

	public static synchronized DeviceHelper getInstance(Context context) {
		if (instance == null || instance.context != context) {
			instance = new DeviceHelper(context);
		}
		return instance;
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public String getAppVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getOSVersionName() {
		return Build.VERSION.RELEASE;
	}

	/** "none", "wifi", "4G" for mobile data, or the network's type name. */
	public String getNetworkTypeForStatic() {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return "none";
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return "wifi";
			}
			return info.getType() == ConnectivityManager.TYPE_MOBILE ? "4G" : info.getTypeName();
		} catch (SecurityException e) {
			return "none";
		}
	}
}
