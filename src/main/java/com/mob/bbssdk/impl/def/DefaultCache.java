/*
 * Lazily created singleton persisting SDK data in two SharePrefrenceHelper stores. The app-wide
 * store holds the buffered user, DUID, news setting and forum key pair; a per-user store, named
 * from the buffered user, holds the access token. Each public method locks spLock, and stores open
 * on first use only after MobSDK has a context. setBufferedUser drops the per-user store, so the
 * next token access reopens it under the new user's name.
 */
package com.mob.bbssdk.impl.def;

import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.bbssdk.InvalidUserException;
import com.mob.bbssdk.impl.CacheInterface;
import com.mob.bbssdk.model.User;
import com.mob.tools.utils.SharePrefrenceHelper;

public class DefaultCache implements CacheInterface {
	private static final String APP_DB_NAME = "bbs_sdk";
	private static final int APP_DB_VERSION = 1;
	private static final String USER_DB_NAME = "bbs_user_";
	private static final int USER_DB_VERSION = 1;
	private static final String KEY_BUFFERED_USER = "buffered_user";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_COMMONS_DUID = "commons_duid";
	private static final String KEY_NEWS_OPEN_SETTINGS = "news_open_settings";
	private static final String KEY_FORUM_REALKEY = "key_realforum_key";
	private static final String KEY_FORUM_REALSECRET = "key_realforum_secret";
	private static DefaultCache instance;
	private final Object spLock = new Object();
	private SharePrefrenceHelper spApp;
	private SharePrefrenceHelper spUser;

	private DefaultCache() {

	}

	public static synchronized DefaultCache getInstance() {
		if (instance == null) {
			instance = new DefaultCache();
		}
		return instance;
	}

	private void ensureInit() {
		if (MobSDK.getContext() == null) {
			throw new RuntimeException("Please call MobSDK.init(Context) before any action.");
		}
	}

	/**
	 * Callers already hold spLock, so the inner lock is reentrant here and the double check
	 * matters only without it.
	 */
	private void ensureNotNull() {
		ensureInit();
		if (spApp == null) {
			synchronized (spLock) {
				if (spApp == null) {
					spApp = new SharePrefrenceHelper(MobSDK.getContext());
					spApp.open(APP_DB_NAME, APP_DB_VERSION);
				}
			}
		}
	}

	private void ensureUserNotNull() {
		synchronized (spLock) {
			if (spUser == null) {
				ensureNotNull();
				if (spUser == null) {
					User u = null;
					try {
						u = getBufferedUser();
					} catch (Exception e) {
						// no buffered user: fall back to the shared anonymous store
					}
					// Example: userName "abc" opens "bbs_user_abc"; with no buffered user every
					// caller shares the fallback store.
					String userName = u != null ? u.userName : "$$_user_null_$$";
					String name = USER_DB_NAME + userName;
					spUser = new SharePrefrenceHelper(MobSDK.getContext());
					spUser.open(name, USER_DB_VERSION);
				}
			}
		}
	}

	/**
	 * A missing user raises InvalidUserException rather than returning null.
	 */
	public User getBufferedUser() throws InvalidUserException {
		synchronized (spLock) {
			ensureNotNull();
			User u = (User) spApp.get(KEY_BUFFERED_USER);
			if (u == null) {
				throw new InvalidUserException();
			}
			return u;
		}
	}

	public void setBufferedUser(User user) {
		synchronized (spLock) {
			ensureNotNull();
			if (user == null) {
				// Runs while the old user is still buffered, so the token removed is the one in
				// the leaving user's store.
				clearUserData();
				spApp.remove(KEY_BUFFERED_USER);
			} else {
				spApp.put(KEY_BUFFERED_USER, user);
			}
			// Forces ensureUserNotNull to reopen the per-user store under the new buffered user.
			spUser = null;
		}
	}

	public String getAccessToken() {
		synchronized (spLock) {
			ensureUserNotNull();
			return spUser.getString(KEY_ACCESS_TOKEN);
		}
	}

	public void setAccessToken(String accessToken) {
		synchronized (spLock) {
			ensureUserNotNull();
			spUser.putString(KEY_ACCESS_TOKEN, accessToken);
		}
	}

	private void clearUserData() {
		synchronized (spLock) {
			ensureUserNotNull();
			spUser.remove(KEY_ACCESS_TOKEN);
		}
	}

	public void setCommonsDUID(String duid) {
		synchronized (spLock) {
			ensureNotNull();
			// Null or empty removes the entry rather than storing an empty string.
			if (TextUtils.isEmpty(duid)) {
				spApp.remove(KEY_COMMONS_DUID);
			} else {
				spApp.putString(KEY_COMMONS_DUID, duid);
			}
		}
	}

	public String getCommonsDUID() {
		synchronized (spLock) {
			ensureNotNull();
			return spApp.getString(KEY_COMMONS_DUID);
		}
	}

	@Override
	public void setNewsOpenSettings(int status) {
		synchronized (spLock) {
			ensureNotNull();
			spApp.putInt(KEY_NEWS_OPEN_SETTINGS, status);
		}
	}

	@Override
	public int getNewsOpenSettings() {
		synchronized (spLock) {
			ensureUserNotNull();
			return spApp.getInt(KEY_NEWS_OPEN_SETTINGS);
		}
	}

	@Override
	public void setForumRealKey(String realKey) {
		synchronized (spLock) {
			ensureNotNull();
			spApp.putString(KEY_FORUM_REALKEY, realKey);
		}
	}

	@Override
	public String getForumRealKey() {
		synchronized (spLock) {
			ensureNotNull();
			return spApp.getString(KEY_FORUM_REALKEY);
		}
	}

	@Override
	public void setForumRealSecret(String realSecret) {
		synchronized (spLock) {
			ensureNotNull();
			spApp.putString(KEY_FORUM_REALSECRET, realSecret);
		}
	}

	@Override
	public String getForumRealSecret() {
		synchronized (spLock) {
			ensureNotNull();
			return spApp.getString(KEY_FORUM_REALSECRET);
		}
	}
}
