/*
 * Wraps one static Gson instance, so every caller of toJson and fromJson shares the same default
 * settings.
 */
package io.openim.android.ouicore.net.bage;

import com.google.gson.Gson;

/** The IM modules' shared Gson. */
public final class GsonHel {
    private static final Gson GSON = new Gson();

    private GsonHel() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
