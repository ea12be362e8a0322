/*
 * SharedPreferences and its Editor combined in one type, with checked put methods, defaulted
 * getters, key tests and removal. initWith binds it to a named store, and migrateFrom copies from
 * an existing SharedPreferences, returning an int.
 */
package com.seldenix.ssp.ad.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public interface PrefsEditor extends SharedPreferences, SharedPreferences.Editor {
    int migrateFrom(SharedPreferences sharedPreferences);

    void initWith(Context context, String name);

    boolean isValid(String key);

    boolean putBooleanChecked(String key, boolean value);

    boolean putLongChecked(String key, long value);

    boolean putStringChecked(String key, String value);

    long getLongOr(String key, long defaultValue);

    String getStringValue(String key);

    String getStringOr(String key, String defaultValue);

    Set getStringSet(String key);

    boolean hasKey(String key);

    void removeKey(String key);
}
