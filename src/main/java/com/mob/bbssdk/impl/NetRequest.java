/*
 * Sends one HTTP request, choosing GET or POST by these constants.
 */
package com.mob.bbssdk.impl;

public interface NetRequest {
	public static final int HTTP_METHOD_GET = 1;
	public static final int HTTP_METHOD_POST = 2;

	public ResponseBody request(int API_METHOD, String url, RequestBody requestBody);
}
