/*
 * Keeps a random id in a static cache and in the "utdid" key of the "fanti_utdid" preferences
 * file, so it survives restarts.
 */
package com.ixvovo.openadsdk.utdid.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device id of this install: made once and kept in preferences. Null without a context.
 */
public class UTDevice {

    private static String utdid;

    public static synchronized String getUtdid(Context context) {
        // The cached value is returned even for a null context, so only the first call needs one.
        if (utdid != null) {
            return utdid;
        }
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("fanti_utdid", Context.MODE_PRIVATE);
        utdid = prefs.getString("utdid", null);
        if (utdid == null) {
            // A random UUID with its four dashes removed: 32 hex characters.
            utdid = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background; the static cache serves this process meanwhile.
            prefs.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
