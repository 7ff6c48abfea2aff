/*
 * Declares the session store the SDK reads and writes: the logged-in user, the access token, the
 * device id, a news open-settings status and the real forum key and secret, each as a getter and
 * setter pair.
 */
package com.mob.bbssdk.impl;

import com.mob.bbssdk.InvalidUserException;
import com.mob.bbssdk.model.User;

/**
 * The SDK's session store: the logged-in user, that user's token, the device id, and the real
 * forum key pair.
 */
public interface CacheInterface {
	public User getBufferedUser() throws InvalidUserException;

	public void setBufferedUser(User user);

	public String getAccessToken();

	public void setAccessToken(String accessToken);

	public String getCommonsDUID();

	public void setCommonsDUID(String duid);

	public void setNewsOpenSettings(int status);

	public int getNewsOpenSettings();

	public void setForumRealKey(String realKey);

	public String getForumRealKey();

	public void setForumRealSecret(String realSecret);

	public String getForumRealSecret();
}
