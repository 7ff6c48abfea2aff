/*
 * Test helpers that start ForumServer on its default port with its default seed file, and that
 * block a test until an asynchronous API callback arrives. Result is the callback handed to each
 * API call. Its latch is released by either onSuccess or onError. get, errorMessage and errorCode
 * all wait through await, which keeps draining the Robolectric main looper so that callbacks
 * posted there actually run.
 */
package com.mob.bbssdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import forumserver.ForumServer;

/** Starts the forum server stand-in and waits for callbacks, which async jobs post to the main thread. */
public final class ForumTestSupport {

	public static ForumServer startServer() throws Exception {
		return ForumServer.start(ForumServer.DEFAULT_PORT, new File(ForumServer.DEFAULT_SEED));
	}

	public static void await(CountDownLatch latch) {
		// A 30 second ceiling: past it the test fails instead of hanging.
		long end = System.currentTimeMillis() + 30000;
		try {
			// Short latch waits alternate with idling the main looper, because under Robolectric
			// posted callbacks run only when the test thread idles the looper; a latch.await
			// without a timeout would block forever.
			while (!latch.await(10, TimeUnit.MILLISECONDS)) {
				shadowOf(Looper.getMainLooper()).idle();
				if (System.currentTimeMillis() > end) {
					fail("no callback");
				}
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public static class Result<T> implements APICallback<T> {
		/**
		 * Counted down once per Result, so a Result serves one call only; a second callback would
		 * find the latch already at zero and would overwrite the fields.
		 */
		private final CountDownLatch done = new CountDownLatch(1);
		public T value;
		public int action;
		private int code;
		private Throwable error;

		@Override
		public void onSuccess(API api, int action, T result) {
			this.action = action;
			value = result;
			done.countDown();
		}

		@Override
		public void onError(API api, int action, int errorCode, Throwable details) {
			this.action = action;
			code = errorCode;
			error = details;
			done.countDown();
		}

		/** The result; fails the test on an error. */
		public T get() {
			await(done);
			if (error != null) {
				throw new AssertionError("error " + code, error);
			}
			return value;
		}

		/** Waits and returns the error's message; fails the test on a success. */
		public String errorMessage() {
			await(done);
			if (error == null) {
				fail("expected an error, got " + value);
			}
			return error.getMessage();
		}

		/** Waits and returns the error's code; fails the test on a success. */
		public int errorCode() {
			// errorMessage does the waiting and fails the test on a success, so the code returned
			// here is always that of an error.
			errorMessage();
			return code;
		}
	}
}
