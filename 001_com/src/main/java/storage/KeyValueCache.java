/*
 * Keeps two named string tables behind one process-wide instance. Before init each table lives
 * only in an in-memory map. init attaches both to private SharedPreferences, copying the buffered
 * entries across. From then on, reads and writes go to the preferences. Values of any type are
 * saved as their String.valueOf text and parsed back on read.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK 的键值存储：store 存配置与缓存，storage 存设备标识；init 之前只保存在内存里。
 */
public final class KeyValueCache {
    private static final KeyValueCache INSTANCE = new KeyValueCache();

    public final Store store = new Store("yt_ad_sdk_store");
    public final Store storage = new Store("yt_ad_sdk_storage");

    public static KeyValueCache getInstance() {
        return INSTANCE;
    }

    /**
     * With a null context, both tables stay memory-only.
     */
    public void init(Context context) {
        if (context != null) {
            store.attach(context.getApplicationContext());
            storage.attach(context.getApplicationContext());
        }
    }

    /** 一个命名的键值表，值都按字符串保存。 */
    public static final class Store {
        private final String name;
        private final Map<String, String> memory = new ConcurrentHashMap<>();
        private volatile SharedPreferences prefs;

        Store(String name) {
            this.name = name;
        }

        void attach(Context context) {
            SharedPreferences p = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = p.edit();
            for (Map.Entry<String, String> e : memory.entrySet()) {
                editor.putString(e.getKey(), e.getValue());
            }
            editor.apply();
            // Assigned last, after the buffered entries are applied, so readers switch to the
            // preferences only once those entries are in them.
            prefs = p;
        }

        public String get(String key) {
            return getString(key, "");
        }

        public String getString(String key) {
            return getString(key, "");
        }

        public String getString(String key, String defaultValue) {
            SharedPreferences p = prefs;
            // Reads the preferences once they are attached, otherwise the memory map; a missing
            // key yields defaultValue.
            String value = p != null ? p.getString(key, null) : memory.get(key);
            return value == null ? defaultValue : value;
        }

        public long getLong(String key, long defaultValue) {
            try {
                String value = getString(key, null);
                // Text that is not a whole number, such as "12.5", falls back to defaultValue just
                // like a missing key.
                return value == null ? defaultValue : Long.parseLong(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        public void put(String key, Object value) {
            // A null value deletes the key: putString with null removes it from SharedPreferences,
            // and the memory map drops it.
            String text = value == null ? null : String.valueOf(value);
            SharedPreferences p = prefs;
            if (p != null) {
                p.edit().putString(key, text).apply();
            } else if (text != null) {
                memory.put(key, text);
            } else {
                memory.remove(key);
            }
        }

        public void remove(String key) {
            SharedPreferences p = prefs;
            if (p != null) {
                p.edit().remove(key).apply();
            }
            // The memory entry is cleared as well, since it still holds a value buffered before
            // init.
            memory.remove(key);
        }
    }
}
