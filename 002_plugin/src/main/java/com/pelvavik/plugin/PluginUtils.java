/*
 * Static helpers for reading a content uri's size and forwarding an event to EventLogger.
 */
package com.pelvavik.plugin;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.util.Map;

public class PluginUtils {
    /**
     * The size the content provider gives for the uri, or 0 when it gives none.
     */
    public static long getContentLength(Uri uri) {
        // Needs SeekOperationToken.appContext set beforehand; the query asks for every column.
        Cursor cursor = SeekOperationToken.appContext.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return 0L;
        }
        try {
            int column = cursor.getColumnIndex(OpenableColumns.SIZE);
            // No SIZE column (index -1) or an empty cursor gives 0.
            return column >= 0 && cursor.moveToFirst() ? cursor.getLong(column) : 0L;
        } finally {
            cursor.close();
        }
    }

    public static void reportEvent(String eventName, Map params) {
        EventLogger.log(eventName, params);
    }
}
