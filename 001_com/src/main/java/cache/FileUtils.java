/*
 * Helpers for cache files: names derived from URL hashes, temp-file naming and renaming, text
 * reading, and recursive deletion. toTmpFile and removeTmpSuffix are the pair that turn "x.mp4"
 * into "x.mp4.tmp" and back.
 */
package cache;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;

import app.hashing.HashUtils;

/**
 * 缓存文件工具
 */
public abstract class FileUtils {

    public static String buildFileName(String url, boolean withSuffix) {
        if (!withSuffix) {
            return HashUtils.md5(url);
        }
        String suffix = "";
        try {
            URL imgUrl = new URL(url);
            String path = imgUrl.getPath();
            int lastDotIndex = path.lastIndexOf(".");
            // A dot at index 0 or at the very end gives no suffix, so "/v/file." yields just the
            // hash.
            if (lastDotIndex > 0 && lastDotIndex < path.length() - 1) {
                suffix = path.substring(lastDotIndex + 1).toLowerCase();
            }
        } catch (Exception ignore) {
            // 忽略异常
        }
        if (suffix.isEmpty()) {
            return HashUtils.md5(url);
        }
        return HashUtils.md5(url) + "." + suffix;
    }

    /**
     * A missing file does nothing; the result of delete is not reported.
     */
    public static void delete(final File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                deleteRecursively(file);
            } else {
                file.delete();
            }
        }
    }

    /**
     * Lines are appended without separators, so a file holding "a" and "b" on two lines returns
     * "ab".
     */
    public static String readText(File file) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader;
        // java.nio.file is available only from API 26 (O); older devices use a plain FileInputStream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bufferedReader = new BufferedReader(Files.newBufferedReader(file.toPath()));
        } else {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        }
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } finally {
            // Closed in finally so the reader is released even when readLine throws.
            bufferedReader.close();
        }
    }

    public static File removeTmpSuffix(final File tmpFile) {
        // replace removes every ".tmp" in the name. The rename happens only if the file exists and
        // ends in ".tmp"; otherwise, or if the rename fails, the original file is returned.
        File file =  new File(tmpFile.getParent(), tmpFile.getName().replace(".tmp", ""));
        if (tmpFile.exists() && tmpFile.getName().endsWith(".tmp")) {
            if (tmpFile.renameTo(file)) {
                return file;
            }
        }
        return tmpFile;
    }

    public static File toTmpFile(final File file) {
        return new File(file.getParent(), file.getName() + ".tmp");
    }

    /**
     * 递归删除指定目录及其所有内容
     * @param directory 要删除的目录
     * @return true 如果删除成功，false 如果删除失败
     */
    public static boolean deleteRecursively(File directory) {
        // Missing paths and plain files both return false without deleting anything.
        if (!directory.exists()) {
            return false;
        }
        if (!directory.isDirectory()) {
            return false;
        }
        // 获取目录下的所有文件和目录
        File[] files = directory.listFiles();
        if (files != null) {
            // Stops at the first failed deletion, leaving the remaining entries and the directory
            // in place.
            for (File file : files) {
                if (file.isDirectory()) {
                    // 递归删除子目录
                    if (!deleteRecursively(file)) {
                        return false;
                    }
                } else {
                    // 删除文件
                    if (!file.delete()) {
                        System.err.println("Failed to delete the file: " + file.getAbsolutePath());
                        return false;
                    }
                }
            }
        }
        // 删除空目录
        if (!directory.delete()) {
            System.err.println("Failed to delete the directory: " + directory.getAbsolutePath());
            return false;
        }
        return true;
    }

}
