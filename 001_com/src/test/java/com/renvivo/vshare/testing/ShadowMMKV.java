/*
 * Replaces MMKV's native storage under Robolectric with one static map. initialize points MMKV's
 * rootDir at a folder under the app's files directory, and getDefaultMMKV hands out a fixed
 * handle. Each encode or decode call ignores its handle and reads or writes the map by key, so
 * every instance shares the same values. The resetter empties the map between tests.
 */
package com.renvivo.vshare.testing;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Robolectric host: MMKV keeps its data through a native library built for Android, which a JVM run
 * can't load; this keeps the values of the default instance in memory instead (cleared after each test).
 * Needs com.tencent.mmkv among the instrumented packages.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    /**
     * One map for all handles and value types, keyed by key alone; it accepts no null values, so
     * put turns null into removal.
     */
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    @Implementation
    protected static String initialize(Context context) {
        String dir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        // rootDir is set by reflection so that code reading it after initialize sees the path.
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", dir);
        return dir;
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // Every default instance gets handle 1; the accessors below ignore the handle.
        return 1L;
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    private static boolean put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        // Always reports success, as a completed write.
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(String key, T defaultValue) {
        Object value = values.get(key);
        // A missing key yields the default; a stored value of another type fails at the caller,
        // e.g. decodeLong on a key written by encodeInt finds an Integer.
        return value == null ? defaultValue : (T) value;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return put(key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        // The array is stored as a HashSet, so duplicates collapse and order is lost: [a, a, b]
        // reads back as two elements.
        return put(key, value == null ? null : new HashSet<>(Arrays.asList(value)));
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        HashSet<String> set = get(key, null);
        // An absent key returns null, not an empty array.
        return set == null ? null : set.toArray(new String[0]);
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return values.containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        values.remove(key);
    }

    @Resetter
    public static void reset() {
        values.clear();
    }
}
