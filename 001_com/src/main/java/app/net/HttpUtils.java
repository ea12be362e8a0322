/*
 * Static helpers for building OkHttp clients and requests: media types for uploads, a timeout
 * interceptor, a header interceptor hook, form or multipart bodies, headers and TLS setup. The SSL
 * methods share one soft-referenced cache of a socket factory and trust manager pair. configureSsl
 * reads that cache, fills it on success and clears it whenever a step fails, so a garbage
 * collection or a failure simply forces a rebuild on the next call. Request result listeners are
 * declared here as ResultListener.
 */
package app.net;

import android.os.Build;
import android.util.Log;
import android.util.Pair;


import com.dalrevex.common.utils.SdkConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.platform.Android10Platform;
import okhttp3.internal.platform.AndroidPlatform;

import okio.BufferedSink;
import okio.Okio;

public abstract class HttpUtils {
    public static final MediaType markdownType = MediaType.parse("text/x-markdown; charset=utf-8");
    public static final MediaType pngType = MediaType.parse("image/png");
    public static final MediaType jpgType = MediaType.parse("image/jpg");

    /**
     * Unmodifiable and empty; any put on it throws UnsupportedOperationException.
     */
    public static final Map emptyParams = Collections.unmodifiableMap(new HashMap(0));

    /**
     * Read only when buildClient runs, so changing these later does not affect clients already
     * built.
     */
    public static int connectTimeoutSec = 10;
    public static int readTimeoutSec = 10;
    public static int writeTimeoutSec = 10;

    /**
     * Held through a soft reference so memory pressure can clear it; readers call get() and treat
     * null as no cache.
     */
    public static volatile SoftReference<Pair<SSLSocketFactory, X509TrustManager>> cachedSslPair = null;
    /**
     * 获取MediaType对象，主要用于上传文件时生成request所需
     */
    public static MediaType getMediaType(File file) {
        String name = file.getName();
        int point = name.lastIndexOf(".");
        // point > 0 keeps names that start with the dot, such as .png, on the markdown default;
        // the match ignores case, so photo.PNG is png while photo.jpeg falls back to markdown.
        if (point > 0) {
            String suffix = name.substring(point + 1);
            if (suffix.equalsIgnoreCase("png")) {
                return pngType;
            } else if (suffix.equalsIgnoreCase("jpg")) {
                return jpgType;
            }
        }
        return markdownType;
    }

    public static Interceptor timeoutInterceptor = chain -> {
        Request request = chain.request();
        int readTimeout = chain.readTimeoutMillis();
        // Only URLs containing this path get the 1000 ms read timeout; all others keep the read
        // timeout already set on the chain.
        if (request.url().toString().contains("/vsp/getStartConfig")) { //启动配置接口读取超时为1s
            readTimeout = 1000;
        }
        return chain.withReadTimeout(readTimeout, TimeUnit.MILLISECONDS).proceed(request);
    };

    /**
     * 根据设置的headers和超时信息构建新的client对象
     */
    public static OkHttpClient buildClient(Interceptor headerInterceptor) {
        OkHttpClient.Builder build = new OkHttpClient.Builder();
        if (headerInterceptor != null) {
            // Added as a network interceptor, so OkHttp runs it for each network call, including
            // redirects, but not for cache hits.
            build.addNetworkInterceptor(headerInterceptor);
        }
        build.connectTimeout(connectTimeoutSec, TimeUnit.SECONDS);
        build.readTimeout(readTimeoutSec, TimeUnit.SECONDS);
        build.writeTimeout(writeTimeoutSec, TimeUnit.SECONDS);
        return build.build();
    }

    public static synchronized void setSslCache(Pair<SSLSocketFactory, X509TrustManager> pair) {
        cachedSslPair = pair == null ? null : new SoftReference<>(pair);
    }

    /**
     * 检查post的参数或实体，根据content的内容设置到requestBuilder里
     */
    public static void applyFormBody(final Request.Builder builder, final Map params) {
        // With null params the builder is left untouched, so no POST body is set.
        if (params != null) {
            if (hasFileParts(params)) {
                applyMultipartBody(builder, params);
            } else {
                FormBody.Builder formBody = new FormBody.Builder();
                // Without file-like values every value must be a String; entries with a null key
                // or value are skipped.
                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
                    String value = entry.getValue();
                    String key = entry.getKey();
                    if (value != null && key != null) {
                        formBody.add(key, value);
                    }
                }
                builder.post(formBody.build());
            }
        }
    }

    public static boolean hasFileParts(Map params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : ((Set<Map.Entry<String, Object>>) params.entrySet())) {
                Object value = entry.getValue();
                // A single File, byte[] or InputStream value is enough to switch the whole request
                // to multipart.
                if (value instanceof File || value instanceof byte[] || value instanceof InputStream) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 配置ssl
     * setting ssl to okhttp
     *
     * @param cfgUnValidateCert true表示直接使用系统平台的证书校验配置
     */

    public static boolean configureSsl(OkHttpClient.Builder builder, boolean cfgUnValidateCert) {
        SSLSocketFactory factory = null;
        X509TrustManager manager = null;
        try {
            // The soft reference may have been cleared, in which case factory and manager both
            // stay null.
            Pair<SSLSocketFactory, X509TrustManager> pair = cachedSslPair == null ? null : cachedSslPair.get();
            if (pair != null) {
                factory = pair.first;
                manager = pair.second;
            }
        } catch (Throwable ex) {
            manager = null;
        }
        Pair<SSLSocketFactory, X509TrustManager> tempPair = null;
        // First route, taken only when no trust manager is cached and cfgUnValidateCert is false.
        // It reuses a cached factory or builds one from a default SSLContext, sets it without a
        // trust manager, caches it as (factory, null) and returns true. Because that cached pair
        // has no manager, later calls with the same flag come back here and reuse the factory.
        if (manager == null && !cfgUnValidateCert) {
            try {
                if (factory == null) {
                    setSslCache(null);
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, null, new SecureRandom());
                    factory = sslContext.getSocketFactory();
                }

                builder.sslSocketFactory(factory);
                if (cachedSslPair == null || cachedSslPair.get() == null) {
                    setSslCache(new Pair<>(factory,null));
                    Log.i(HttpUtils.class.getSimpleName(), "cfgBuilderSsl:create factory 1!!");
                }
                return true;
            } catch (Throwable uncfgSsl) {
                // A failure clears the cache and falls through to the platform route below.
                setSslCache(null);
            }
        }

        try {
            // Second route, also reached whenever cfgUnValidateCert is true: a cached complete
            // pair is used as is; otherwise a fresh platform pair is built, and if it or either
            // half is null the method returns false.
            if (factory != null && manager != null) {
                tempPair = null;
            } else {
                setSslCache(null);
                tempPair = createPlatformSsl();
                if (tempPair == null || tempPair.second == null || tempPair.first == null) {
                    return false;
                } else {
                    factory = tempPair.first;
                    manager = tempPair.second;
                }
            }
            builder.sslSocketFactory(factory, manager);
            if (cachedSslPair == null || cachedSslPair.get() == null) {
                Log.i(HttpUtils.class.getSimpleName(), "cfgBuilderSsl:create factory 2!!");
                // The cache is filled only when empty, so an existing entry is not replaced at
                // this point.
                setSslCache(tempPair != null ? tempPair : new Pair<>(factory,manager));
            }
            return true;
        } catch (Throwable ex) {
            setSslCache(null);
            if (SdkConfig.getInstance().isDebug()) {
                Log.e(HttpUtils.class.getSimpleName(), "cfgBuilderSsl", ex);
            }
        }
        return false;
    }

    /**
     * 创建使用系统平台证书校验的SSL连接
     */
    public static Pair createTrustAllSsl() {
        // Returns the same result as createPlatformSsl: a pair, or null.
        return createPlatformSsl();
    }

    public static boolean configureSslDefault(OkHttpClient.Builder builder) {
        // Debug builds pass true and so always take the platform trust-manager route in
        // configureSsl; release builds try the cached or default factory first.
        if (SdkConfig.getInstance().isDebug()) {
            return configureSsl(builder, true);
        } else {
            return configureSsl(builder, false);
        }
    }

    /**
     * Creates an {@link SSLSocketFactory} that validates the server using the OS. This is the
     * default behavior of {@link OkHttpClient}.
     */

    public static Pair createPlatformSsl() {
        try {
            SSLContext sslcontext = SSLContext.getInstance("SSL");
            sslcontext.init(null, null, new java.security.SecureRandom());
            SSLSocketFactory socketFactory = sslcontext.getSocketFactory();
            Object platform = null;
            X509TrustManager trustManager = null;
            int versionCode = Build.VERSION.SDK_INT;
            // On SDK 29 and above, Android10Platform is asked first for the trust manager behind
            // the factory; if it gives null, AndroidPlatform is asked instead.
            if (versionCode >= 29) {
                platform = new Android10Platform();
                trustManager = ((Android10Platform) platform).trustManager(socketFactory);
            }
            if (trustManager == null) {
                platform = new AndroidPlatform();
                trustManager = ((AndroidPlatform) platform).trustManager(socketFactory);
            }
            if (trustManager != null) {
                Pair ret = new Pair(socketFactory, trustManager);
                Log.i(HttpUtils.class.getSimpleName(), "cfgBuilderSsl:create factory 2.createFactory!!");
                return ret;
            }
        } catch (Throwable tr) {
            if (SdkConfig.getInstance().isDebug()) {
                Log.e(HttpUtils.class.getSimpleName(), "createFactory", tr);
            }
        }
        // Any failure, or no trust manager from either platform, returns null.
        return null;
    }

    /**
     * 以multipart方式把参数设置到requestBuilder里，支持文件、字节数组和输入流
     */
    public static void applyMultipartBody(final Request.Builder builder, final Map params) {
        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : ((Set<Map.Entry<String, Object>>) params.entrySet())) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof File) {
                File file = (File) value;
                // The part's media type comes from the file suffix, and its file name from the
                // file itself.
                RequestBody formBody = RequestBody.create(getMediaType(file), file);
                multipartBody.addFormDataPart(entry.getKey(), file.getName(), formBody);
            } else if (value instanceof byte[]) {
                RequestBody formBody = new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return markdownType;
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        sink.writeAll(Okio.source(new ByteArrayInputStream((byte[]) value)));
                    }
                };
                // Byte arrays and streams use the map key as the part's file name and the markdown
                // media type.
                multipartBody.addFormDataPart(entry.getKey(), entry.getKey(), formBody);
            } else if (value instanceof InputStream) {
                RequestBody formBody = new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return markdownType;
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        // The stream is read to its end when OkHttp writes the body, and this code
                        // does not close it.
                        sink.writeAll(Okio.source((InputStream) value));
                    }
                };
                multipartBody.addFormDataPart(entry.getKey(), entry.getKey(), formBody);
            } else {
                // Any other non-null value is cast to String, so it must be one.
                multipartBody.addFormDataPart(entry.getKey(), (String) value);
            }
        }
        builder.post(multipartBody.build());
    }

    /**
     * 将headers设置到requestBuilder里
     */

    public static void addHeaders(Request.Builder builder, Map headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) headers.entrySet())) {
                String value = entry.getValue();
                if (value != null) {
                    // addHeader appends, so a name already on the builder gets a second value
                    // instead of being replaced; null values are skipped.
                    builder.addHeader(entry.getKey(), value);
                }
            }
        }
    }

    /**
     * 请求监听类
     */
    public interface ResultListener {
        /**
         * Receives the HTTP status code and the body text.
         */
        void onSuccess(int code, String response);

        /**
         * code is the HTTP status, or -999 from ApiClient when handling the response threw before
         * onSuccess ran.
         */
        void onFailure(int code, Exception e);
    }
}
