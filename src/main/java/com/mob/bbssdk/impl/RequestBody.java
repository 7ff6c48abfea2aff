/*
 * Plain holder of what a NetRequest sends; any field may be null, and DefaultNetRequest copes with
 * each null field.
 */
package com.mob.bbssdk.impl;

import java.util.Map;

/**
 * What a NetRequest sends: the encoded body (POST), the header fields and the query parameters.
 */
public class RequestBody {
	public String body;
	public Map<String, Object> headers;
	public Map<String, Object> urlParams;
}
