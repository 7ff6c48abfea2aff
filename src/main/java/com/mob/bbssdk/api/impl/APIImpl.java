/*
 * Base class for API implementations. It settles the server base URL once when the class loads,
 * builds each endpoint URL for either the normal server or plugin mode, and posts jobs through a
 * BBSSDKJobSchedule. setJobSchedule must be called before postJob, because postJob uses the
 * schedule without a null check. Replies flow from the schedule into a Callback: onSuccess parses
 * the server map with a ResultParser and hands the result to the caller's APICallback, while
 * onError forwards errors unchanged.
 */
package com.mob.bbssdk.api.impl;

import android.content.Context;

import com.mob.MobSDK;
import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.api.APIPlugin;
import com.mob.bbssdk.impl.BBSSDKCache;
import com.mob.bbssdk.impl.BBSSDKJobCallback;
import com.mob.bbssdk.impl.BBSSDKJobSchedule;
import com.mob.bbssdk.utils.StringUtils;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * API实现的抽象类。里面会有公用的方法
 * 
 */
public abstract class APIImpl implements API{
    protected BBSSDKJobSchedule<Map<String, Object>> jobSchedule;
    
    public void setJobSchedule(BBSSDKJobSchedule<Map<String, Object>> jobSchedule) {
        this.jobSchedule = jobSchedule;
    }
    
    /**
     * Default base URL, replaced in the static block below when the app defines the
     * BBS_CONFIG_HOSTURL string resource.
     */
    private static String strServerUrl = "http://api.forum.example";

    // 资源中配置了BBS_CONFIG_HOSTURL时，使用其作为服务器地址
    static {
        // Any failure, such as a missing resource or no context, is swallowed and leaves the
        // default URL in place.
        try {
            Context context = MobSDK.getContext();
            if (context != null) {
                String hostUrl = context.getResources().getString(ResHelper.getStringRes(context, "BBS_CONFIG_HOSTURL"));
                // The "http" prefix check accepts both http and https values; an empty or other
                // value keeps the default.
                if (!StringUtils.isEmpty(hostUrl) && hostUrl.startsWith("http")) {
                    strServerUrl = hostUrl;
                }
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

    public static String getServerUrl() {
        return strServerUrl;
    }
    
    protected String getAccessToken() {
    	
    	if(BBSSDKCache.getCacheInstance() == null)
    	{
    		return null;
    	}
    	
        return BBSSDKCache.getCacheInstance().getAccessToken();
    }
    
    protected void setAccessToken(String token) {
        BBSSDKCache.getCacheInstance().setAccessToken(token);
    }
    
    /**
     * 获取通用HashMap，给将参数填充到map中提供一个统一的路径
     */
    protected HashMap<String,Object> getCommonRequestMap()
    {
    	return new HashMap<String, Object>();
    }
    
    protected HashMap<String,Object> getCommonAppInfoRequestMap()
    {
    	return new HashMap<String, Object>();
    }
    
    /**
     * Skips the put when the map, key or value is null, so optional arguments can be passed
     * straight through and only the present ones are sent.
     */
    protected void putNotNullValueToHashMap(HashMap<String,Object> map,String key,Object value)
    {
    	if (map != null && key != null && value != null) {
    		map.put(key, value);
    	}
    }
    
    /**
     * Autoboxed ints are never null, so both keys are always set; for example, pageMap(1, 20)
     * gives {pageNum=1, pageSize=20}.
     */
    protected HashMap<String, Object> pageMap(int pageNum, int pageSize) {
        HashMap<String, Object> map = getCommonRequestMap();
        putNotNullValueToHashMap(map, "pageNum", pageNum);
        putNotNullValueToHashMap(map, "pageSize", pageSize);
        return map;
    }

    /**
     * Returns null here; postJob passes whatever this returns as the job's headers, and subclasses
     * can override it to supply some.
     */
    protected HashMap<String, Object> getCommonHeader() {
        return null;
    }

    /**
     * The URL of an API: {server}/v2/{mod}/{action}, or in plugin mode the plugin URL with mod and
     * action as query parameters.
     */
    protected static String getApiUrl(String mod, String action) {
        // Example: mod "user" and action "login" give the server URL followed by "/v2/user/login".
        // In plugin mode they give the plugin URL followed by
        // "?id=bbssdk:api&mod=user&action=login". Neither mod nor action is URL-encoded.
        if (!APIPlugin.isEnablePluginMode()) {
            return getServerUrl() + "/v2/" + mod + "/" + action;
        }
        return APIPlugin.getPluginServerUrl() + "?id=bbssdk:api&mod=" + mod + "&action=" + action;
    }

    /** Turns a successful reply into the result that the API's callback gets. */
    interface ResultParser<T> {
        T parse(Map<String, Object> serverResult);
    }

    /**
     * Posts a job whose successful reply goes through parser to callback (which may be null);
     * errors go to callback unchanged.
     */
    protected <T> void postJob(int action, boolean async, String key, String url, HashMap<String, Object> map,
            final APICallback<T> callback, final ResultParser<T> parser) {
        // The anonymous Callback wraps the caller's callback, so onError comes from Callback and
        // only onSuccess is defined here.
        jobSchedule.newPostJob(this, action, async, key, url, getCommonHeader(), map, new Callback(callback) {
            @Override
            public void onSuccess(API api, int action, Map<String, Object> serverResult) {
                // The parser runs even when callback is null, so parser must never be null.
                T result = parser.parse(serverResult);
                if (callback != null) {
                    callback.onSuccess(api, action, result);
                }
            }
        });
    }

    /**
     * Subclasses must define onSuccess; error forwarding and the identity checks are shared here.
     */
    abstract static class Callback implements BBSSDKJobCallback<Map<String, Object>> {

        private APICallback apiCallback;

        public Callback(APICallback apiCallback) {
            this.apiCallback = apiCallback;
           
        }
        
        @Override
        public int hashCode() {
            // Hashing and equality follow the wrapped APICallback, so two wrappers around the same
            // callback count as equal. With no callback they fall back to object identity.
            return apiCallback == null ? super.hashCode() : apiCallback.hashCode();
        }
        
        @Override
        public boolean equals(Object o) {
            return apiCallback == null ? super.equals(o) : apiCallback
                    .equals(((Callback) o).apiCallback);
        }
        
        @Override
        public void onError(API api, int action, int code, Throwable throwable) {
            // With a null APICallback, errors are dropped without any report.
            if (null != apiCallback) {
                apiCallback.onError(api, action, code, throwable);
            }
        }

    }

}
