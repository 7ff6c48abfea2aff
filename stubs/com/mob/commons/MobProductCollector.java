// Stand-in for Mob's product collector (com.mob.commons.MobProductCollector, not served): lists the
// Mob products in the app and builds the "User-Identity" header value from them.
package com.mob.commons;

import android.os.Build;

import java.util.ArrayList;

public class MobProductCollector {

	public static ArrayList<BBSSDK> getProducts() {
		ArrayList<BBSSDK> products = new ArrayList<BBSSDK>();
		products.add(new BBSSDK());
		return products;
	}

	/** "TAG/version ... Android/sdk-int", e.g. "BBSSDK/20401 Android/35". */
	public static String getUserIdentity(ArrayList<BBSSDK> products) {
		StringBuilder sb = new StringBuilder();
		for (BBSSDK p : products) {
			sb.append(p.getProductTag()).append('/').append(p.getSdkver()).append(' ');
		}
		return sb.append("Android/").append(Build.VERSION.SDK_INT).toString();
	}
}
