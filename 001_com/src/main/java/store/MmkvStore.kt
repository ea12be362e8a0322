/*
 * Wraps the default MMKV instance in typed get and put helpers and fetches that instance on every
 * call instead of holding it. Getters fall back to false, zero or empty, and the string getters
 * turn a null result into an empty value. The put methods return the SharedPreferences.Editor that
 * MMKV gives back, while putObject turns the value into JSON with Gson and returns the Boolean
 * result of encode.
 */
package store

import android.content.SharedPreferences
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object MmkvStore {

    fun defaultStore(): MMKV = MMKV.defaultMMKV()

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return defaultStore().getBoolean(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        return defaultStore().getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return defaultStore().getLong(key, defaultValue)
    }

    fun getString(key: String): String {
        return defaultStore().getString(key, "") ?: ""
    }

    fun getStringSet(key: String, defaultValues: Set<String> = emptySet()): Set<String> {
        return defaultStore().getStringSet(key, defaultValues) ?: emptySet()
    }

    fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
        return defaultStore().putBoolean(key, value)
    }

    fun putInt(key: String, value: Int): SharedPreferences.Editor {
        return defaultStore().putInt(key, value)
    }

    fun putLong(key: String, value: Long): SharedPreferences.Editor {
        return defaultStore().putLong(key, value)
    }

    /**
     * Gson turns a null value into the JSON text null, so a string is still stored under the key.
     */
    fun putObject(key: String, value: Any?): Boolean {
        return Gson().toJson(value).let { defaultStore().encode(key, it) }
    }


    fun putString(key: String, value: String): SharedPreferences.Editor {
        return defaultStore().putString(key, value)
    }

    fun putStringSet(key: String, value: Set<String>): SharedPreferences.Editor {
        return defaultStore().putStringSet(key, value)
    }
}
