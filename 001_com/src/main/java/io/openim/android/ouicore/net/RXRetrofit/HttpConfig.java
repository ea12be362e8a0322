/*
 * Collects the base URL, debug flag and interceptors through setters that return this, so calls
 * can be chained. The fields are package-private, and ImRetrofit in the same package reads baseUrl
 * and the interceptors when it builds the client.
 */
package io.openim.android.ouicore.net.RXRetrofit;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/** Settings of the IM modules' HTTP client. */
public class HttpConfig {
    String baseUrl;
    boolean debug;
    /**
     * Interceptors keep the order they were added in, and ImRetrofit installs them in that order.
     */
    final List<Interceptor> interceptors = new ArrayList<>();

    public HttpConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public HttpConfig addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }
}
