package com.pelvavik.plugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A preferences store whose keys may be encoded.
 */
public class PrefsStore {
    public final SharedPreferences prefs;
    public final KeyEncoder keyEncoder;

    public PrefsStore(SharedPreferences prefs, KeyEncoder keyEncoder) {
        this.prefs = prefs;
        this.keyEncoder = keyEncoder;
    }

    /**
     * Opens the named store. Mode 2 is a private store with plain keys.
     */
    public static PrefsStore get(Context context, String name, int mode) {
        return new PrefsStore(context.getSharedPreferences(name, Context.MODE_PRIVATE), null);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(keyEncoder != null ? keyEncoder.encode(key) : key, defValue);
    }

    public PrefsEditor edit() {
        return new PrefsEditor(prefs.edit(), keyEncoder);
    }
}
