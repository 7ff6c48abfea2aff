package com.mob.bbssdk.impl;

import com.mob.bbssdk.impl.def.DefaultCache;

/**
 * Holds the cache the SDK uses: DefaultCache unless another one is set.
 */
public class BBSSDKCache {
	private static CacheInterface cacheInstance;

	public static synchronized CacheInterface getCacheInstance() {
		if (cacheInstance == null) {
			cacheInstance = DefaultCache.getInstance();
		}
		return cacheInstance;
	}

	public static synchronized void setCacheInstance(CacheInterface cache) {
		cacheInstance = cache;
	}
}
