package com.mob.bbssdk.impl;

import android.os.Handler;
import android.os.Looper;

import com.mob.bbssdk.API;
import com.mob.bbssdk.Settings;

import java.io.UncheckedIOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Runs the SDK's requests. Each job is known by its key: a request posted while an equal one (same
 * key) is in flight only adds its callback to that job. A job first makes sure the settings are
 * loaded, attaches the common request and header fields from Settings, encodes the body with the
 * DataCoder, sends it through the NetRequest, decodes and converts the reply, and hands it to
 * doWithResponse. An async job runs on a ThreadJob and calls back on the main thread; a sync one
 * runs and calls back on the calling thread.
 */
public abstract class BBSSDKJobSchedule<T> {
	/** Error code of a request that timed out. */
	public static final int ERROR_TIMEOUT = 901;
	/** Error code of a request that could not be sent or whose reply could not be read. */
	public static final int ERROR_REQUEST = 902;

	private static final ThreadLocal<Boolean> syncCall = new ThreadLocal<Boolean>();
	private static Handler mainHandler;

	protected final NetRequest netRequest;
	protected final DataCoder dataCoder;
	private final HashMap<String, HashSet<BBSSDKJobCallback<T>>> jobs = new HashMap<String, HashSet<BBSSDKJobCallback<T>>>();

	public BBSSDKJobSchedule(NetRequest netRequest, DataCoder dataCoder) {
		this.netRequest = netRequest;
		this.dataCoder = dataCoder;
	}

	/** Loads the settings and key pair once; blocks until done. */
	public abstract void ensureInit();

	protected abstract T convertResponse(API api, int requestId, String json);

	/** Applies the status rules to a converted reply and calls throwSuccess or throwError. */
	protected abstract boolean doWithResponse(API api, int requestId, boolean bCommonCall, T result, HashSet<BBSSDKJobCallback<T>> callbacks);

	/**
	 * Posts a POST job. async (the API's async or withRefresh flag, also part of every key) picks
	 * the thread as described above.
	 */
	public void newPostJob(API api, int requestId, boolean async, String key, String url, HashMap<String, Object> header, HashMap<String, Object> body, BBSSDKJobCallback<T> cb) {
		newJob(api, requestId, NetRequest.HTTP_METHOD_POST, async, key, url, header, body, null, false, cb);
	}

	/**
	 * Posts a job with the given HTTP method. urlParams go to the query string; a GET sends the
	 * common request fields there too, and no body.
	 */
	public void newJob(final API api, final int requestId, final int httpMethod, boolean async, final String key, final String url,
			final HashMap<String, Object> header, final HashMap<String, Object> body, final Map<String, Object> urlParams,
			final boolean bCommonCall, BBSSDKJobCallback<T> cb) {
		if (!async) {
			HashSet<BBSSDKJobCallback<T>> callbacks = new HashSet<BBSSDKJobCallback<T>>();
			if (cb != null) {
				callbacks.add(cb);
			}
			syncCall.set(true);
			try {
				T result;
				try {
					result = execute(api, requestId, httpMethod, url, header, body, urlParams, bCommonCall);
				} catch (SocketTimeoutException t) {
					throwError(api, requestId, bCommonCall, ERROR_TIMEOUT, t, callbacks);
					return;
				} catch (Throwable t) {
					throwError(api, requestId, bCommonCall, ERROR_REQUEST, t, callbacks);
					return;
				}
				doWithResponse(api, requestId, bCommonCall, result, callbacks);
			} finally {
				syncCall.remove();
			}
			return;
		}

		synchronized (jobs) {
			HashSet<BBSSDKJobCallback<T>> inFlight = jobs.get(key);
			if (inFlight != null) {
				if (cb != null) {
					inFlight.add(cb);
				}
				return;
			}
			inFlight = new HashSet<BBSSDKJobCallback<T>>();
			if (cb != null) {
				inFlight.add(cb);
			}
			jobs.put(key, inFlight);
		}

		new ThreadJob(key) {
			@Override
			protected void execute() throws Throwable {
				T result = BBSSDKJobSchedule.this.execute(api, requestId, httpMethod, url, header, body, urlParams, bCommonCall);
				doWithResponse(api, requestId, bCommonCall, result, takeCallbacks(key));
			}

			@Override
			protected void onTimeout(Throwable t) {
				throwError(api, requestId, bCommonCall, ERROR_TIMEOUT, t, takeCallbacks(key));
			}

			@Override
			protected void onError(Throwable t) {
				throwError(api, requestId, bCommonCall, ERROR_REQUEST, t, takeCallbacks(key));
			}
		}.start();
	}

	/** Ends the job of this key: later equal requests start a new one. */
	private HashSet<BBSSDKJobCallback<T>> takeCallbacks(String key) {
		synchronized (jobs) {
			HashSet<BBSSDKJobCallback<T>> callbacks = jobs.remove(key);
			return callbacks == null ? new HashSet<BBSSDKJobCallback<T>>() : callbacks;
		}
	}

	private T execute(API api, int requestId, int httpMethod, String url, HashMap<String, Object> header,
			HashMap<String, Object> body, Map<String, Object> urlParams, boolean bCommonCall) throws Throwable {
		ensureInit();
		ResponseBody rsp = doRequest(api, requestId, httpMethod, url, body, header, bCommonCall, urlParams);
		return convertResponse(api, requestId, rsp.response);
	}

	/**
	 * Sends one request and returns the reply with its body already decoded.
	 */
	protected ResponseBody doRequest(API api, int requestId, int httpMethod, String url, HashMap<String, Object> body,
			HashMap<String, Object> header, boolean bCommonCall, Map<String, Object> urlParams) throws Throwable {
		RequestBody request = new RequestBody();
		request.headers = dataCoder.encodeRequestHeader(api, requestId, Settings.attachInfoHeader(header), urlParams);
		if (httpMethod == NetRequest.HTTP_METHOD_GET) {
			request.urlParams = Settings.attachInfoRequest(urlParams == null ? null : new HashMap<String, Object>(urlParams));
		} else {
			request.urlParams = urlParams;
			request.body = dataCoder.encodeRequestBody(api, requestId, Settings.attachInfoRequest(body), urlParams);
		}
		ResponseBody rsp;
		try {
			rsp = netRequest.request(httpMethod, url, request);
		} catch (UncheckedIOException e) {
			throw e.getCause();
		}
		rsp.headerMap = dataCoder.decodeResponseHeader(api, requestId, rsp, urlParams);
		rsp.response = dataCoder.decodeResponseBody(api, requestId, rsp, urlParams);
		return rsp;
	}

	protected void throwSuccess(final API api, final int requestId, boolean bCommonCall, final T result, final HashSet<BBSSDKJobCallback<T>> callbacks) {
		deliver(new Runnable() {
			@Override
			public void run() {
				for (BBSSDKJobCallback<T> cb : callbacks) {
					cb.onSuccess(api, requestId, result);
				}
			}
		});
	}

	protected void throwError(final API api, final int requestId, boolean bCommonCall, final int code, final Throwable t, final HashSet<BBSSDKJobCallback<T>> callbacks) {
		deliver(new Runnable() {
			@Override
			public void run() {
				for (BBSSDKJobCallback<T> cb : callbacks) {
					cb.onError(api, requestId, code, t);
				}
			}
		});
	}

	private static void deliver(Runnable r) {
		if (Boolean.TRUE.equals(syncCall.get()) || Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
			return;
		}
		synchronized (BBSSDKJobSchedule.class) {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
		}
		mainHandler.post(r);
	}
}
