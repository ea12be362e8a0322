package io.openim.android.ouicore.net.RXRetrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The IM modules' Retrofit, built from the last {@link #init} and dropped by {@link #reset}. */
public final class ImRetrofit {
    private static volatile Retrofit retrofit;

    private ImRetrofit() {
    }

    public static synchronized void init(HttpConfig config) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        for (okhttp3.Interceptor interceptor : config.interceptors) client.addInterceptor(interceptor);
        retrofit = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized void reset() {
        retrofit = null;
    }

    /** A service of the last configuration; throws before init. */
    public static <T> T API(Class<T> service) {
        Retrofit r = retrofit;
        if (r == null) throw new IllegalStateException("ImRetrofit.init has not run");
        return r.create(service);
    }
}
