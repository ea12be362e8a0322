/*
 * Reports whether a path names an existing file or directory; a null or empty path counts as
 * absent.
 */
package com.ixvovo.openadsdk.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    public static boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }
}
