// Stand-in for the Mob SDK entry point (com.mob.MobSDK, not served by any registry): keeps the
// application context and reads the app key and secret from the manifest's meta-data
// ("Mob-AppKey", "Mob-AppSecret").
package com.mob;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MobSDK {
	private static Context context;
	private static String appkey;
	private static String appSecret;

	public static synchronized void init(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = ai.metaData;
			if (meta != null) {
				appkey = meta.getString("Mob-AppKey");
				appSecret = meta.getString("Mob-AppSecret");
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Context getContext() {
		return context;
	}

	public static String getAppkey() {
		return appkey;
	}

	public static String getAppSecret() {
		return appSecret;
	}
}
