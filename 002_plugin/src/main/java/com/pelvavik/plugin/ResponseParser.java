/*
 * handle passes the string held in url to parseBody, which reads it as a JSON envelope with code,
 * msg and data. A code equal to the request's configured success code yields the data string,
 * AES-decrypted when the config is encrypted, or the whole string when there is no data field.
 * Code 503 throws an OWN_SERVER_503 ApiException and any other code an OWN_SERVER one, both
 * carrying the code and message. A JSONException becomes a PARSE ApiException, and each error path
 * first tries to disconnect the response connection.
 */
package com.pelvavik.plugin;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser implements ResponseHandler {
    public final String url;

    public ResponseParser(String url) {
        this.url = url;
    }

    @Override
    public ApiResult handle(HttpResponse response, ApiRequest request) throws ApiException {
        try {
            return parseBody(response, request, url);
        } catch (JSONException e) {
            ApiErrorType errorType = ApiErrorType.PARSE;
            HashMap map = new HashMap();
            try {
                response.getConnection().disconnect();
            } catch (Throwable ignored) {
            }
            map.put("key_url", "");
            throw new ApiException(errorType, map);
        }
    }

    public ApiResult parseBody(HttpResponse response, ApiRequest request, String body) throws ApiException, JSONException {
        JSONObject object = new JSONObject(body);
        // optInt yields 0 for a missing code, so a config whose success code is 0 also accepts
        // envelopes that have no code.
        int code = object.optInt("code");
        String message = object.optString("msg");
        if (code == request.config.successCode) {
            ApiResult result;
            if (object.has("data")) {
                // data is read as a string; for a nested JSON object or array this is its JSON
                // text.
                String data = object.optString("data", "");
                if (request.config.encrypted) {
                    data = AdUtils.decryptAes(data);
                }
                ApiConfig config = request.config;
                if (config.logEnabled) {
                    String name = config.name;
                }
                result = new ApiResult(data);
            } else {
                result = new ApiResult(body);
            }
            return result;
        }

        if (code == 503) {
            // For 503, data is read as a reset time, with -1 when it is absent or not numeric.
            long resetTime = object.optLong("data", -1L);
            HashMap map = new HashMap();
            map.put("key_reset_time", Long.valueOf(resetTime));
            map.put("key_code", Integer.valueOf(code));
            map.put("key_msg", message);
            ApiErrorType errorType = ApiErrorType.OWN_SERVER_503;
            HashMap info = new HashMap();
            info.putAll(map);
            // Disconnect failures are ignored so the ApiException is still thrown.
            if (response != null) {
                try {
                    response.getConnection().disconnect();
                } catch (Throwable ignored) {
                }
            }
            info.put("key_url", "");
            throw new ApiException(errorType, info);
        }

        // Any other non-success code, such as 401, ends here as OWN_SERVER.
        HashMap map = new HashMap();
        map.put("key_code", Integer.valueOf(code));
        map.put("key_msg", message);
        ApiErrorType errorType = ApiErrorType.OWN_SERVER;
        HashMap info = new HashMap();
        info.putAll(map);
        if (response != null) {
            try {
                response.getConnection().disconnect();
            } catch (Throwable ignored) {
            }
        }
        info.put("key_url", "");
        throw new ApiException(errorType, info);
    }
}
