/*
 * Hands out one lazily created instance per API interface, each wired to a single process-wide job
 * schedule. getApi looks the interface up in a fixed table, creates the implementation by
 * reflection and caches it. getJobSchedule creates the DefaultJobSchedule on first use. Both
 * methods are static synchronized, so they share the class lock and the two maps and the schedule
 * field are never touched concurrently.
 */
package com.mob.bbssdk;

import com.mob.bbssdk.api.ForumAPI;
import com.mob.bbssdk.api.NewsAPI;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.api.impl.ForumAPIImpl;
import com.mob.bbssdk.api.impl.NewsAPIImpl;
import com.mob.bbssdk.api.impl.UserAPIImpl;
import com.mob.bbssdk.impl.BBSSDKJobSchedule;
import com.mob.bbssdk.impl.def.DefaultJobSchedule;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the forum SDK: one job schedule for the process and one implementation per API.
 */
public class BBSSDK {
	/**
	 * Filled once at class load; getApi rejects any interface not listed here with
	 * IllegalArgumentException.
	 */
	private static final HashMap<Class<? extends API>, Class<? extends API>> IMPLEMENTATIONS = new HashMap<Class<? extends API>, Class<? extends API>>();
	private static final HashMap<Class<? extends API>, API> apis = new HashMap<Class<? extends API>, API>();
	private static BBSSDKJobSchedule<Map<String, Object>> jobSchedule;

	static {
		IMPLEMENTATIONS.put(NewsAPI.class, NewsAPIImpl.class);
		IMPLEMENTATIONS.put(UserAPI.class, UserAPIImpl.class);
		IMPLEMENTATIONS.put(ForumAPI.class, ForumAPIImpl.class);
	}

	private static synchronized BBSSDKJobSchedule<Map<String, Object>> getJobSchedule() {
		if (jobSchedule == null) {
			jobSchedule = new DefaultJobSchedule();
		}
		return jobSchedule;
	}

	/**
	 * Fetches the forum settings and key pair once; blocks until that is done.
	 */
	public static void ensureInit() {
		getJobSchedule().ensureInit();
	}

	public static synchronized <T extends API> T getApi(Class<T> apiClass) {
		API api = apis.get(apiClass);
		if (api == null) {
			Class<? extends API> impl = IMPLEMENTATIONS.get(apiClass);
			if (impl == null) {
				throw new IllegalArgumentException("No implementation of " + apiClass.getName());
			}
			try {
				// Needs a public no-argument constructor; any reflective failure is rethrown as
				// IllegalStateException, and nothing is cached.
				api = impl.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			// The schedule is set before the instance is cached, so no caller can obtain an
			// instance without one.
			api.setJobSchedule(getJobSchedule());
			apis.put(apiClass, api);
		}
		return apiClass.cast(api);
	}
}
