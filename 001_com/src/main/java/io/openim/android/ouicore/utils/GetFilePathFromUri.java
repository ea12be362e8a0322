/*
 * Turns a picked Uri into a local file path. A Uri with no scheme or a file scheme returns its own
 * path, and any scheme other than content gives null. A content Uri is streamed into a "picked"
 * folder in the cache directory, under a name taken from displayName. Any failure to make the
 * folder, open the stream or copy the bytes returns null.
 */
package io.openim.android.ouicore.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** A local file path for a picked Uri: file Uris as they are, content Uris copied into the cache. */
public final class GetFilePathFromUri {
    private GetFilePathFromUri() {
    }

    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) return null;
        // A Uri without a scheme is treated as a plain path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        String name = displayName(context, uri);
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists() && !dir.mkdirs()) return null;
        // The millisecond prefix keeps two picks with the same name apart, e.g.
        // "<millis>_photo.jpg". When the provider gives no name, "file" is used.
        File out = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "file" : name));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            // Copies in 8 KB chunks until read returns zero or less.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            // Only the exception's class name is logged before returning null.
            L.e("GetFilePathFromUri", "copy failed: " + e.getClass().getSimpleName());
            return null;
        }
    }

    private static String displayName(Context context, Uri uri) {
        // A failed or empty query falls through to null, and the caller then uses the name "file".
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // getName keeps only the last path segment of the provider's name, so the copy stays
            // inside the picked folder.
            if (c != null && c.moveToFirst()) return new File(c.getString(0)).getName();
        } catch (Exception ignored) {
        }
        return null;
    }
}
