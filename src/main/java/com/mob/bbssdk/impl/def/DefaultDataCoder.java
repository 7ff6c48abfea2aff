/*
 * Default coding for requests and responses. A request body map becomes JSON through Hashon, is
 * encrypted by Data.AES128Encode keyed with the first 16 characters of the forum secret, then
 * Base64 encoded without line breaks. Responses with code 200 are decoded the reverse way; others
 * pass through as text. Header maps pass through unchanged.
 */
package com.mob.bbssdk.impl.def;

import android.util.Base64;

import com.mob.bbssdk.API;
import com.mob.bbssdk.impl.BBSSDKLog;
import com.mob.bbssdk.impl.DataCoder;
import com.mob.bbssdk.impl.ForumKeySecretManager;
import com.mob.bbssdk.impl.ResponseBody;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.Hashon;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

public class DefaultDataCoder implements DataCoder {

    private static String duid;

    @Override
    public String encodeRequestBody(API api, int requestId, HashMap<String, Object> mapBody, Map<String, Object> urlParams) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException {

        String body;
        String encoded;

		// Read per call, so a forum pair set later takes effect on the next request; before that
		// the MobSDK app secret is used. A secret under 16 characters makes substring throw
		// StringIndexOutOfBoundsException.
		String realSecret = ForumKeySecretManager.getForumSecret();
		body = (new Hashon()).fromHashMap(mapBody);
        BBSSDKLog.getLogInstance().d("--->>> request body before encode, length: " + body.length());
        encoded = Base64.encodeToString(Data.AES128Encode(realSecret.substring(0, 16), body), Base64.NO_WRAP);

        return encoded;
    }

    @Override
    public Map<String, Object> encodeRequestHeader(API api, int requestId, HashMap<String, Object> mapBody, Map<String, Object> urlParams) {
        // Null gives a new empty map; otherwise the same map instance serves as both body and
        // headers.
        return mapBody == null?new HashMap<String, Object>():mapBody;
    }

    @Override
    public String decodeResponseBody(API api, int requestId, ResponseBody rsp, Map<String, Object> urlParams) {
        String ret = null;

        // Only code 200 is decrypted; any other code returns the response text unchanged.
        if (rsp.code == 200) {
            byte[] b64decoded = Base64.decode(rsp.response, Base64.NO_WRAP);

            try {
				// Uses the same 16-character key as encoding; trim strips whitespace around the
				// decrypted text.
				ret = Data.AES128Decode(ForumKeySecretManager.getForumSecret().substring(0, 16), b64decoded).trim();
            } catch (Exception e) {
                throw e;
            }
        } else {
            ret = rsp.response;
        }

        return ret;
    }

    @Override
    public Map decodeResponseHeader(API api, int requestId, ResponseBody rsp, Map<String, Object> urlParams) {
        return rsp.headerMap;
    }
}
