/*
 * Runs SDK API calls through BBSSDKJobSchedule with the default network request and data coder,
 * parses each JSON response into a map and routes it by its status field to success or error
 * callbacks. ensureInit runs doInit once behind a double-checked lock. doInit fetches app
 * settings, then plugin settings if the first response enabled plugin mode, then calls onLoaded to
 * release queued operations. The constructors chain to supply defaults.
 */
package com.mob.bbssdk.impl.def;

import com.mob.MobSDK;
import com.mob.bbssdk.API;
import com.mob.bbssdk.api.APIPlugin;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.api.impl.APIImpl;
import com.mob.bbssdk.impl.BBSSDKCache;
import com.mob.bbssdk.impl.BBSSDKJobCallback;
import com.mob.bbssdk.impl.BBSSDKJobSchedule;
import com.mob.bbssdk.impl.DataCoder;
import com.mob.bbssdk.impl.ForumKeySecretManager;
import com.mob.bbssdk.impl.NetRequest;
import com.mob.bbssdk.impl.ResponseBody;
import com.mob.bbssdk.utils.UnicodeUtils;
import com.mob.tools.utils.Hashon;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DefaultJobSchedule extends BBSSDKJobSchedule<Map<String, Object>> {
    private Object objInitLock = new Object();
    /**
     * Volatile so the unlocked fast path in ensureInit sees a finished init.
     */
    private volatile Boolean bInited = false;

    private Hashon hashon = new Hashon();

    public DefaultJobSchedule() {
        this(new DefaultNetRequest());
    }

    public DefaultJobSchedule(NetRequest netRequest) {
        this(netRequest, new DefaultDataCoder());
    }

    public DefaultJobSchedule(NetRequest netRequest, DataCoder dataCoder) {
        super(netRequest, dataCoder);
    }
    @Override
    protected Map<String, Object> convertResponse(API api, int requestId, String json){
        return hashon.fromJson(json);
    }

    /**
     * Always returns true. A null or empty result becomes error 900 with the message "no data".
     */
    protected boolean doWithResponse(final API api, final int requestId, final boolean bCommonCall, Map<String, Object> result, HashSet<BBSSDKJobCallback<Map<String, Object>>> callbacks) {
        if(result == null || result.size() == 0){
            throwError(api, requestId, bCommonCall, 900, new Throwable("no data"), callbacks);
            return true;
        }

        Integer status = (Integer) result.get("status");
        if(status == 200){
            throwSuccess(api, requestId, bCommonCall, result, callbacks);
        }
        else {
            result.put("status", status);
            // For every call except UserAPI's login, auth email and social login, status 111 clears
            // the buffered user.
            if (!(api instanceof UserAPI) || (requestId !=UserAPI.ACTION_LOGIN && requestId !=UserAPI.ACTION_SEND_AUTH_EMAIL
                    && requestId !=UserAPI.ACTION_SOCIAL_AUTH_LOGIN)) {
                if (status == 111) {
                    BBSSDKCache.getCacheInstance().setBufferedUser(null);
                }
            }
            else
            {
                // Example: ACTION_SEND_AUTH_EMAIL with 606 reaches callbacks as success with
                // status 200. ACTION_LOGIN with 606 is a success that keeps status 606 in the map.
                if (status == 605 || status == 606 || status == 613)
                {
                    if (requestId == UserAPI.ACTION_SEND_AUTH_EMAIL && status == 606)
                    {
                        result.put("status", 200);
                    }
                    throwSuccess(api, requestId, bCommonCall, result, callbacks);
                    return true;
                }
            }

            Object message= result.get("message");
            Object res = result.get("res");
            // Prefers message, then res, else "Nothing got!", decoding unicode escapes; the server
            // status becomes the error code.
            String strMsg = message!=null?UnicodeUtils.decodeUnicode(String.valueOf(message)):(res!=null?UnicodeUtils.decodeUnicode(String.valueOf(res)):"Nothing got!");
            throwError(api, requestId, bCommonCall, status, new Throwable(strMsg), callbacks);
        }
        return true;

    }

    /**
     * Runs the requests on a new thread but joins it, so the caller blocks until both settings
     * calls finish or fail. Any exception falls back to the cached key pair unless a pair is set.
     */
    protected void doInit() {
        Thread t = new Thread() {
            public void run() {
                super.run();
                String url;
                try {
                    HashMap<String, Object> mapArgs = new HashMap<String, Object>();
                    mapArgs.put("appkey", MobSDK.getAppkey());
                    url = APIImpl.getServerUrl() + "/v2/settings";
                    // The first request posts the app key to the settings endpoint of the main
                    // server.
                    ResponseBody responseBody = doRequest(null, 0, NetRequest.HTTP_METHOD_POST, url, mapArgs, null, false, null);
                    Map<String, Object> appMap = convertResponse(null, 0, responseBody.response);
                    ForumKeySecretManager.parseFromNet(appMap);

                    // Checked only after parseFromNet, which enables plugin mode when the settings
                    // carry an address.
                    if(APIPlugin.isEnablePluginMode())
                    {
                        url = APIPlugin.getPluginServerUrl() + "?id=bbssdk:api&mod=menu&action=setting";
                        responseBody = doRequest(null, 0, NetRequest.HTTP_METHOD_POST, url, null, null, false, null);
                        Map<String, Object> pluginMap = convertResponse(null, 0, responseBody.response);
                        ForumKeySecretManager.parsePluginFromNet(pluginMap);
                    }
                    // Reached only if both requests succeed without throwing; on an exception,
                    // queued operations stay queued.
                    ForumKeySecretManager.onLoaded();
                } catch (Throwable t) {
                    try {
                        ForumKeySecretManager.loadFromCache();
                    } catch (IllegalStateException e) {
                        // parseFromNet already set the pair (a later request failed): keep it
                    }
                }
            }
        };
        t.start();
        try {
            // If the wait is interrupted, doInit returns while the thread keeps running, and
            // ensureInit still marks init done.
            t.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void ensureInit() {
        if (bInited) {
            return;
        }

        synchronized (objInitLock) {
            if (!bInited) {
                // Concurrent callers wait on the lock until settings load. The flag is set even
                // after a failed load, so init runs only once.
                doInit();
                bInited = true;
            }
        }
    }
}
