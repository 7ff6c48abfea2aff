/*
 * Receives a call's outcome: the parsed result, or an error code with details.
 */
package com.mob.bbssdk;

/**
 * Result of an API call. action is the call's action number.
 */
public interface APICallback<T> {
	public void onSuccess(API api, int action, T result);

	public void onError(API api, int action, int errorCode, Throwable details);
}
