/*
 * Sends one HTTP request per call: withQuery builds the URL, request sets timeouts, method and
 * headers and writes any POST body, and readText reads the reply from the normal or the error
 * stream. Nothing is kept between calls.
 */
package com.mob.bbssdk.impl.def;

import com.mob.bbssdk.impl.NetRequest;
import com.mob.bbssdk.impl.RequestBody;
import com.mob.bbssdk.impl.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP over HttpURLConnection. The encoded body is sent as the raw POST body, each non-null header
 * field as a request header, and urlParams as the query string. Any HTTP status is returned with
 * its body; a failure to connect or read throws UncheckedIOException around the IOException.
 */
public class DefaultNetRequest implements NetRequest {
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	@Override
	public ResponseBody request(int API_METHOD, String url, RequestBody requestBody) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(withQuery(url, requestBody.urlParams)).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			// Any value but HTTP_METHOD_GET sets POST, while the body is written only for
			// HTTP_METHOD_POST.
			conn.setRequestMethod(API_METHOD == HTTP_METHOD_GET ? "GET" : "POST");
			if (requestBody.headers != null) {
				for (Map.Entry<String, Object> e : requestBody.headers.entrySet()) {
					if (e.getValue() != null) {
						conn.setRequestProperty(e.getKey(), String.valueOf(e.getValue()));
					}
				}
			}
			if (API_METHOD == HTTP_METHOD_POST) {
				// A null body goes out as an empty one.
				byte[] data = (requestBody.body == null ? "" : requestBody.body).getBytes("UTF-8");
				conn.setDoOutput(true);
				// Set after the caller's headers, so it replaces a Content-Type given there.
				conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
				// Sends a Content-Length of data.length rather than chunks, so exactly that many
				// bytes must be written.
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
			}
			ResponseBody rsp = new ResponseBody();
			rsp.code = conn.getResponseCode();
			// A 4xx or 5xx body comes from the error stream, which may be null; the body is then
			// "".
			InputStream in = rsp.code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			rsp.response = in == null ? "" : readText(in);
			rsp.headerMap = new HashMap<String, Object>();
			for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
				// The null key is the status line, and only the first value of a repeated header
				// is kept.
				if (e.getKey() != null && !e.getValue().isEmpty()) {
					rsp.headerMap.put(e.getKey(), e.getValue().get(0));
				}
			}
			return rsp;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Example: "/a" with {x: "a b", y: null} builds "/a?x=a+b&" and then drops the last separator;
	 * if every value is null, the URL comes back unchanged.
	 */
	private static String withQuery(String url, Map<String, Object> params) throws IOException {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (e.getValue() != null) {
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
			}
		}
		return sb.substring(0, sb.length() - 1);
	}

	/**
	 * Decodes as UTF-8 only after all bytes are read, so a character split between 4096-byte
	 * chunks stays whole.
	 */
	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
