/*
 * An OkHttp interceptor that reads the system property on each request, so a change applies to the
 * next call without rebuilding the client.
 */
package com.seldenix.ssp.ad.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告服务器地址的设置：JVM 属性 seldenix.adserver.url（如 http://127.0.0.1:8090）设置时，SDK 的请求都发往该地址，
 * 路径不变；未设置时使用 SDK 自带的地址。
 */
public final class AdServerAddress implements Interceptor {
    public static final AdServerAddress INSTANCE = new AdServerAddress();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String target = System.getProperty("seldenix.adserver.url");
        // An empty or unparsable value leaves base null, so the request proceeds unchanged.
        HttpUrl base = target == null || target.isEmpty() ? null : HttpUrl.parse(target);
        if (base == null) {
            return chain.proceed(request);
        }
        // Only the scheme, host and port are replaced; the path, query, headers and body are kept,
        // and a target without a port gets its scheme's default port.
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
