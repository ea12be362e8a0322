package io.openim.android.ouicore.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Media type by file extension, and saving bitmaps. */
public final class MediaFileUtil {
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mov", "mkv", "avi", "webm", "m4v", "ts");

    private MediaFileUtil() {
    }

    private static String extension(String path) {
        if (path == null) return "";
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImageType(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isVideoType(String path) {
        return VIDEO.contains(extension(path));
    }

    /**
     * Writes the bitmap into the folder under a new name, as JPEG when jpg is set, else PNG.
     * Returns the file's path, or null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, boolean jpg) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return null;
        File file = new File(folder, System.currentTimeMillis() + (jpg ? ".jpg" : ".png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            L.e("MediaFileUtil", "saveBitmap: " + e.getMessage());
            return null;
        }
    }
}
