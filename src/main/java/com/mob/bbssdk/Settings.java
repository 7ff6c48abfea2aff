/*
 * Gathers the device, app and SDK details that network requests send, and puts them into
 * request-parameter and header maps. Most values are read once, when the class loads, from
 * DeviceHelper and Build. The DUID is looked up on demand and kept once found. The access token is
 * read from BBSSDKCache on every call, so a token set after login goes out with the next request.
 * Because loading the class reads MobSDK's context, Settings must not be touched before MobSDK has
 * one.
 */
package com.mob.bbssdk;

import android.os.Build;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.bbssdk.impl.BBSSDKCache;
import com.mob.bbssdk.impl.BBSSDKLog;
import com.mob.bbssdk.impl.ForumKeySecretManager;
import com.mob.commons.MobProductCollector;
import com.mob.commons.authorize.DeviceAuthorizer;
import com.mob.tools.utils.DeviceHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 通用设置
 *
 */
public class Settings {
	/**
	 * SDK Version
	 */
	private static String strSDKVer = "2.4.1";

	/**
	 * These values are set only in the static block and never refreshed, so the network type, for
	 * example, is the one seen when the class loaded.
	 */
	private static String strDeviceName;
	private static String strPackageName;
	private static String strAppVersionName;
	private static String strManufacturer;
	private static String strModel;
	private static String strOSVersionName;
	private static String strNetworkType;
	private static String strBrand;
	private static String strDUID;

	static {
		// Every device field below comes from this context, so the class depends on MobSDK having
		// been given a context before its first use.
		DeviceHelper instance = DeviceHelper.getInstance(MobSDK.getContext());
		// The deviceName field comes from Build.MODEL, while strModel comes from
		// DeviceHelper.getModel(), so the two are filled separately.
		strDeviceName = Build.MODEL;
		strPackageName = instance.getPackageName();
		strAppVersionName = instance.getAppVersionName();
		strManufacturer = instance.getManufacturer();
		strModel = instance.getModel();
		strOSVersionName = instance.getOSVersionName();
		strNetworkType = instance.getNetworkTypeForStatic();
		strBrand = Build.BRAND;

		// Resolves the DUID eagerly at load and drops the return value; the result stays in
		// strDUID for later calls.
		getDUID();
	}

	public static String getStrPackageName() {
		return strPackageName;
	}

	public static String getStrAppVersionName() {
		return strAppVersionName;
	}

	public static String getStrManufacturer() {
		return strManufacturer;
	}

	public static String getStrModel() {
		return strModel;
	}

	public static String getStrOSVersionName() {
		return strOSVersionName;
	}

	public static String getStrNetworkType() {
		return strNetworkType;
	}

	/**
	 * 获取该设备在当前应用的安装唯一标识
	 * 
	 * 如果没有获取成功，会返回null
	 * 
	 */

	public synchronized static String getDUID() {
		// Fast path once a DUID is known; the method is synchronized so two first callers cannot
		// both run the lookup below.
		if (!TextUtils.isEmpty(strDUID)) {
			return strDUID;
		}

		// 首先尝试从本地获取DUID
		String duid = BBSSDKCache.getCacheInstance().getCommonsDUID();
		// A cached value wins, so DeviceAuthorizer is only asked when BBSSDKCache holds nothing.
		if (!TextUtils.isEmpty(duid)) {
			strDUID = duid;
			return strDUID;
		}

		// 然后获取系统duid
		duid = DeviceAuthorizer.authorize(new com.mob.commons.BBSSDK());
		if (!TextUtils.isEmpty(duid)) {
			// Stored back into the cache so later lookups stop at the cache branch instead of
			// authorizing again.
			BBSSDKCache.getCacheInstance().setCommonsDUID(duid);
			strDUID = duid;
			return strDUID;
		}

		BBSSDKLog.getLogInstance().w("DUID is invalid!");

		// Reached only when both sources gave an empty value, so strDUID is still null. Null is
		// returned, and the next call retries the whole chain.
		return strDUID;
	}

	/**
	 * 为网络请求生成一些通用数据
	 * 
	 * @return HashMap，里面直接为一些通用数据
	 */
	public static HashMap<String, Object> getInfoRequest() {
		return attachInfoRequest(null);
	}

	/**
	 * Fills the caller's map, or a new one when m is null, and returns that same instance. Every
	 * fixed key is overwritten except appkey, which a caller may set beforehand. For example, a
	 * map holding appkey and token keeps its appkey but has its token replaced.
	 */
	public static HashMap<String, Object> attachInfoRequest(
			HashMap<String, Object> m) {
		HashMap<String, Object> map = m;
		if (map == null) {
			map = new HashMap<String, Object>();
		}

		map.put("deviceName", strDeviceName);

		map.put("apppkg", strPackageName);
		map.put("appver", strAppVersionName);
		map.put("sdkver", strSDKVer);
		map.put("plat", 1); // 固定为1
		map.put("factory", strManufacturer);
		map.put("model", strModel);
		map.put("sysver", strOSVersionName);
		map.put("networkType", strNetworkType);
		map.put("brand", strBrand);
		// May be null when no token is cached; HashMap accepts null values, so the token key is
		// still present.
		map.put("token", getAccessToken());
		map.put("duid", getDUID());
		if (!map.containsKey("appkey")) {
			map.put("appkey", ForumKeySecretManager.getForumKey());
		}
		map.put("version", strSDKVer);
		map.put("os", "Android"); // Android

		return map;
	}

	public static HashMap<String, Object> getInfoHeader() {
		return attachInfoHeader(null);
	}

	/**
	 * Builds the header form. Unlike attachInfoRequest, appkey is always overwritten here. Most
	 * app and device fields are packed into the single "i" value instead of separate keys.
	 */
	public static HashMap<String, Object> attachInfoHeader(
			HashMap<String, Object> m) {
		HashMap<String, Object> map = m;
		if (map == null) {
			map = new HashMap<String, Object>();
		}

		map.put("i", getHeaderInfoForI());
		map.put("deviceName", strDeviceName);
		map.put("factory", strManufacturer);
		map.put("networkType", strNetworkType);
		map.put("token", getAccessToken());
		map.put("appkey", ForumKeySecretManager.getForumKey());
		map.put("version", strSDKVer);
		map.put("os", "Android"); // Android
		map.put("duid", getDUID());

		map.put("User-Identity", MobProductCollector
				.getUserIdentity(MobProductCollector.getProducts()));

		return map;
	}

	/**
	 * Joins eight fields as key=value pairs separated by semicolons, for example
	 * "apppkg=...;appver=...;brand=...". Entries come out in HashMap iteration order, which is not
	 * fixed.
	 */
	private static String getHeaderInfoForI() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apppkg", strPackageName);
		map.put("appver", strAppVersionName);

		map.put("brand", strBrand);
		map.put("duid", getDUID());
		map.put("model", strModel);
		map.put("plat", 1);
		map.put("sdkver", strSDKVer);
		map.put("sysver", strOSVersionName);

		StringBuffer sb = new StringBuffer();
		Set<?> sets = map.entrySet();
		for (Iterator<?> it = sets.iterator(); it.hasNext();) {
			Map.Entry<String, Object> me = (Map.Entry<String, Object>) it.next();
			// A null value such as a missing DUID is appended by StringBuffer as the text "null",
			// giving "duid=null".
			sb.append(me.getKey()).append("=").append(me.getValue()).append(";");
		}

		// Removes the trailing semicolon. The map always holds eight entries, so the buffer is
		// never empty here.
		sb.deleteCharAt(sb.length() - 1);

		return sb.toString();
	}

	/**
	 * Returns null instead of failing when no cache instance exists.
	 */
	protected static String getAccessToken() {

		if (BBSSDKCache.getCacheInstance() == null) {
			return null;
		}

		return BBSSDKCache.getCacheInstance().getAccessToken();
	}

	protected static void setAccessToken(String token) {
		BBSSDKCache.getCacheInstance().setAccessToken(token);
	}

}
