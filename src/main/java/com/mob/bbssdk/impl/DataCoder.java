/*
 * Contract for turning a request map into the wire body and headers, and a ResponseBody back into
 * text and a header map. Each method also receives the API, request id and URL parameters, so an
 * implementation can code each call differently.
 */
package com.mob.bbssdk.impl;

import com.mob.bbssdk.API;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

public interface DataCoder {
	/**
	 * Only this method declares checked exceptions, the encoding and cipher failures that
	 * encrypting the body can raise.
	 */
	public String encodeRequestBody(API api, int requestId, HashMap<String, Object> mapBody, Map<String, Object> urlParams) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException;
	public Map<String, Object> encodeRequestHeader(API api, int requestId, HashMap<String, Object> mapBody, Map<String, Object> urlParams);
	public String decodeResponseBody(API api, int requestId, ResponseBody rsp, Map<String, Object> urlParams);
	public Map decodeResponseHeader(API api, int requestId, ResponseBody rsp, Map<String, Object> urlParams);
}
