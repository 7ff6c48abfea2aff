/*
 * Plain holder that DefaultNetRequest fills with the status, the body text and the first value of
 * each header.
 */
package com.mob.bbssdk.impl;

import java.util.Map;

/**
 * A server reply: HTTP status, body text and headers.
 */
public class ResponseBody {
	public int code;
	public String response;
	public Map<String, Object> headerMap;
}
