/*
 * Holds process-wide forum settings and the key/secret pair for forum requests, falling back to
 * the MobSDK app key and secret while no pair is set. parseFromNet reads the server settings
 * response, fills the shared BBSSettings and enables plugin mode when an address is given. It then
 * sets the pair from the response, or from the persisted copy loaded into static fields at class
 * init. onLoaded later marks settings loaded on the UI thread and runs operations queued by
 * registerSettingLoadedOperation. setForumKeySecret accepts one non-empty pair per process and
 * throws on any later call.
 */
package com.mob.bbssdk.impl;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.APIPlugin;
import com.mob.bbssdk.impl.def.DefaultCache;
import com.mob.bbssdk.model.BBSPluginSettings;
import com.mob.bbssdk.model.BBSSettings;
import com.mob.bbssdk.utils.RspMapHelper;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForumKeySecretManager {
	public static final String KEY_SECRET_CHANGED = "key_secret_changed";
	/**
	 * The same two instances are filled in place by the parse methods, so holders of a getter's
	 * result see later updates.
	 */
	private static BBSSettings bbsSettings = new BBSSettings();
	private static BBSPluginSettings bbsPluginSettings = new BBSPluginSettings();
	/**
	 * Empty or null means unset; getForumKey and getForumSecret then return the common MobSDK
	 * values.
	 */
	private static String strForumKey, strForumSecret;
	/**
	 * In-memory mirror of the persisted pair, compared against the server pair to detect a change
	 * and updated only by saveToCache.
	 */
	private static String strForumKeyCache, strForumSecretCache;
	private static boolean loaded;
	private static List<SettingLoadedOperation> settingLoadedOperations = new ArrayList<SettingLoadedOperation>();
	private static KeySecretChangedListener keySecretChangedListener;
	static {
		// DefaultCache throws a RuntimeException without a MobSDK context, so touching this class
		// before MobSDK.init fails class initialization.
		strForumKeyCache = DefaultCache.getInstance().getForumRealKey();
		strForumSecretCache = DefaultCache.getInstance().getForumRealSecret();
	}

	public static String getCommonKey() {
		return MobSDK.getAppkey();
	}

	public static String getCommonSecret() {
		return MobSDK.getAppSecret();
	}

	public static String getForumKey() {
		if (TextUtils.isEmpty(strForumKey)) {
			return getCommonKey();
		} else {
			return strForumKey;
		}
	}

	public static String getForumSecret() {
		if (TextUtils.isEmpty(strForumSecret)) {
			return getCommonSecret();
		} else {
			return strForumSecret;
		}
	}

	public static BBSSettings getBBSSettings() {
		return bbsSettings;
	}

	public static BBSPluginSettings getBbsPluginSettings() {
		return bbsPluginSettings;
	}

	/**
	 * Any exception, including a null map, is caught at the end, sets loadedsuccessfully to false
	 * and leaves the pair unchanged.
	 */
	public static void parseFromNet(Map<String, Object> mapSettings) {
		try {
			Integer status = (Integer) mapSettings.get("status");
			String strAppkey, strSecret;
			if (status != null && status == 200) {
				Map<String, Object> mapRes = (Map<String, Object>) mapSettings.get("res");
				try {
					RspMapHelper helper = new RspMapHelper(mapRes);
					bbsSettings.floodctrl = helper.getLong("floodctrl");
					bbsSettings.portal = helper.getInteger("portal");
					bbsSettings.address = helper.getString("address");
					bbsSettings.bbssdkversion = helper.getString("bbssdkversion");
				} catch (Exception e) {
					// Fields assigned before the failing read keep their new values; only these
					// two are reset.
					bbsSettings.floodctrl = 0L;
					bbsSettings.portal = 0;
				}
                // doInit checks plugin mode after this method returns to decide whether to fetch
                // plugin settings.
                if(!TextUtils.isEmpty(bbsSettings.address))
                {
                    APIPlugin.setEnablePluginMode(true);
                    APIPlugin.setPluginServerUrl(bbsSettings.address);
                }

				try {
					Map<String, Object> mapTarget = (Map<String, Object>) mapRes.get("target");
					RspMapHelper helper = new RspMapHelper(mapTarget);
					strAppkey = helper.getString("appkey");
					strSecret = helper.getString("appSecret");
					bbsSettings.appkey = strAppkey;
					bbsSettings.appSecret = strSecret;
				} catch (Exception e) {
					// A missing or unreadable target gives empty strings, which sends control to
					// loadFromCache below.
					strAppkey = "";
					strSecret = "";
					bbsSettings.appkey = strAppkey;
					bbsSettings.appSecret = strSecret;
				}
				bbsSettings.loadedsuccessfully = true;
			} else {
				strAppkey = "";
				strSecret = "";
				bbsSettings.loadedsuccessfully = false;
			}

			if (!TextUtils.isEmpty(strAppkey) && !TextUtils.isEmpty(strSecret)) {
				// Same pair as cached: it is only set. If a pair was already set,
				// setForumKeySecret throws and the outer catch marks the load as failed.
				if (strAppkey.equals(strForumKeyCache) && strSecret.equals(strForumSecretCache)) {
					setForumKeySecret(strAppkey, strSecret);
				} else {
					if (keySecretChangedListener != null) {
						// Read before setForumKeySecret, so these are the values in use before the
						// change, the MobSDK pair when none was set.
						String strOld = getForumKey(), strOldSecret = getForumSecret();
						keySecretChangedListener.OnChanging(strOld, strOldSecret, strAppkey, strSecret);
					}

					setForumKeySecret(strAppkey, strSecret);
					// The cache fields still hold the old pair here, so no broadcast is sent on a
					// first run with an empty cache. Example: empty cache with a new server pair
					// notifies the listener, sends no broadcast and saves the pair.
					if (!TextUtils.isEmpty(strForumKeyCache) || !TextUtils.isEmpty(strForumSecretCache)) {
						Intent intent = new Intent(KEY_SECRET_CHANGED);
						MobSDK.getContext().sendBroadcast(intent);
					}
					saveToCache(strAppkey, strSecret);
				}
			} else {
				loadFromCache();
			}
		} catch (Exception e) {
			e.printStackTrace();
			bbsSettings.loadedsuccessfully = false;
		}
	}

	/**
	 * Any exception, a null map included, marks the plugin settings as not loaded. Fields read
	 * before the failure keep their new values.
	 */
	public static void parsePluginFromNet(Map<String, Object> mapSettings) {
		try {
			Integer status = (Integer) mapSettings.get("status");
			if (status != null && status == 200) {
				Map<String, Object> mapRes = (Map<String, Object>) mapSettings.get("res");
				RspMapHelper helper = new RspMapHelper(mapRes);
				bbsPluginSettings.censoruser = helper.getString("censoruser");
				bbsPluginSettings.floodctrl = helper.getString("floodctrl");
				bbsPluginSettings.needemail = helper.getString("needemail");
                bbsPluginSettings.needavatar = helper.getString("needavatar");
				bbsPluginSettings.regverify = helper.getString("regverify");
				bbsPluginSettings.charset = helper.getString("charset");
                bbsPluginSettings.portalstatus = helper.getInteger("portalstatus");
                bbsPluginSettings.bbssdkinit = helper.getString("bbssdkinit");
                bbsPluginSettings.bbssdkversion = helper.getString("bbssdkversion");
                bbsPluginSettings.signurl = helper.getString("signurl");
				bbsPluginSettings.loadedsuccessfully = true;
			} else {
				bbsPluginSettings.loadedsuccessfully = false;
			}
		} catch (Exception e) {
			bbsPluginSettings.loadedsuccessfully = false;
		}
	}

	/**
	 * loaded and the queue are changed on the UI thread, under the queue's lock, which the
	 * register and unregister calls of other threads take too. Queued operations run in
	 * registration order and are then dropped.
	 */
	public static void onLoaded() {
		UIHandler.sendEmptyMessage(0, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				synchronized (settingLoadedOperations) {
					loaded = true;
					for (SettingLoadedOperation o : settingLoadedOperations) {
						o.OnLoaded();
					}
					settingLoadedOperations.clear();
				}
				return false;
			}
		});
	}

	/**
	 * The already-set checks come first, so once a pair is set even an empty argument throws.
	 * Before that, an empty key or secret is ignored and a later call may still set the pair.
	 */
	public static void setForumKeySecret(String forumKey, String forumSecret) {
		if (!TextUtils.isEmpty(strForumKey)) {
			throw new IllegalStateException("Forum key has already been set!");
		}
		if (!TextUtils.isEmpty(strForumSecret)) {
			throw new IllegalStateException("Forum secret has already been set!");
		}
		if (TextUtils.isEmpty(forumKey) || TextUtils.isEmpty(forumSecret)) {
			return;
		}
			strForumKey = forumKey;
			strForumSecret = forumSecret;
	}

	/**
	 * Updates both the persisted store and the mirror, so the next comparison in parseFromNet sees
	 * the new pair.
	 */
	public static void saveToCache(String realKey, String realSecret) {
		DefaultCache.getInstance().setForumRealKey(realKey);
		DefaultCache.getInstance().setForumRealSecret(realSecret);

		strForumKeyCache = realKey;
		strForumSecretCache = realSecret;
	}

	/**
	 * An empty cache is a no-op; a pair already set makes this throw IllegalStateException.
	 */
	public static void loadFromCache() {
		setForumKeySecret(strForumKeyCache, strForumSecretCache);
	}

	/**
	 * Only one listener is kept; a new registration replaces it and null removes it.
	 */
	public static void registerKeySecretChangedListener(KeySecretChangedListener listener) {
		keySecretChangedListener = listener;
	}

	/**
	 * The loaded check and the add share the lock that onLoaded holds, so each operation is queued
	 * before the flag flips and run by onLoaded, or run here at once on the caller's thread. Null
	 * is ignored.
	 */
	public static void registerSettingLoadedOperation(SettingLoadedOperation operation) {
		if (operation == null) {
			return;
		}

		BBSSDK.ensureInit();
		synchronized (settingLoadedOperations) {
			if (loaded) {
				operation.OnLoaded();
			} else {
				settingLoadedOperations.add(operation);
			}
		}
	}

	/**
	 * Removing an operation that is not queued, or has already run, changes nothing.
	 */
	public static void unregisterSettingLoadedOperation(SettingLoadedOperation operation) {
		if (operation == null) {
			return;
		}

		synchronized (settingLoadedOperations) {
			settingLoadedOperations.remove(operation);
		}
	}

	public static interface KeySecretChangedListener {
		public void OnChanging(String strOldKey, String strOldSecret, String strNewKey, String strNewSecret);
	}

	public static interface SettingLoadedOperation {
		public void OnLoaded();
	}
}
