/*
 * Static helpers that turn request data into OkHttp bodies and parse responses with one shared
 * Gson instance: request parameters become a JSON body, log maps become a form body, and a
 * response is read back into a given class.
 */
package net;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import request.RequestParams;

/**
 * 广告服务器请求体与响应体的编解码：请求为 JSON（日志为表单），响应为 JSON。
 */
public final class RequestCrypto {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private RequestCrypto() {
    }

    /** 要发送的请求体文本。 */
    public static String encrypt(String json) {
        // The text is returned as it is, so the body is exactly the Gson output.
        return json;
    }

    public static RequestBody toRequestBody(String data) {
        return data == null ? null : RequestBody.create(data, JSON);
    }

    public static RequestBody encryptBody(RequestParams params) {
        // Null params are serialized by Gson as the text null, so the request still gets a body.
        return toRequestBody(encrypt(GSON.toJson(params == null ? null : params.getParams())));
    }

    public static RequestBody encodeForm(Map params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                // Keys and values go through String.valueOf, so a null value is sent as the text
                // null.
                builder.add(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return builder.build();
    }

    /** 响应体解析为 type，空响应或解析失败时为 null。 */
    public static <T> T decryptResponse(Response response, Class<T> type) {
        // The try-with-resources closes the body on every path, including parse failures.
        try (ResponseBody body = response.body()) {
            if (body == null) {
                return null;
            }
            return GSON.fromJson(body.string(), type);
        } catch (Exception e) {
            return null;
        }
    }
}
