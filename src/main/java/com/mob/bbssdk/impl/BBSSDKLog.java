/*
 * Writes debug and warning lines to the Android log under one fixed tag through the shared
 * instance from getLogInstance; String.valueOf turns a null message into "null".
 */
package com.mob.bbssdk.impl;

import android.util.Log;

/**
 * The SDK's log, under the tag "BBSSDK". Null messages are logged as "null".
 */
public class BBSSDKLog {
	private static final String TAG = "BBSSDK";
	private static final BBSSDKLog instance = new BBSSDKLog();

	public static BBSSDKLog getLogInstance() {
		return instance;
	}

	public void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}
}
