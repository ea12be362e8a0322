/*
 * Works out a file name for an APK download URL. It prefers the server's Content-Disposition
 * header, then the URL's own path segment, then an MD5 hash of the URL. downloadApkName first
 * looks in KeyValueCache under the URL's MD5, where values are stored Base64-encoded through
 * CryptoUtils. On a miss it sends one asynchronous OkHttp GET and passes a name to the callback on
 * OkHttp's callback thread. Every outcome, failure included, is written back to that cache.
 * allNotEmpty doubles as the empty-input guard that CryptoUtils uses.
 */
package ad.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.seldenix.ssp.ad.callback.ValueConsumer;

import ad.alliance.util.AdLogger;
import app.hashing.HashUtils;
import storage.KeyValueCache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ApkDownloadUtils {

    /**
     * 根据下载地址获取Apk文件名
     */
    public static String getApkFileName(String downloadUrl) {
        // Any exception during extraction falls through to the same hash-based name that the
        // no-match path uses.
        try {
            // 检查URL是否包含.apk文件名，如果不包含则使用MD5处理
            if (downloadUrl.contains(".apk")) {
                // 提取文件名，找到最后一个斜杠和第一个.apk之间的内容
                int lastSlashIndex = downloadUrl.lastIndexOf('/', downloadUrl.indexOf(".apk"));
                // A URL with no slash before ".apk", such as a bare "app.apk", gives -1 here and
                // gets the hash name instead.
                if (lastSlashIndex != -1) {
                    // The end index is that same first ".apk" occurrence, so the example yields
                    // "app". Re-appending ".apk" gives "app.apk" and drops the query string.
                    String fileName = downloadUrl.substring(lastSlashIndex + 1, downloadUrl.indexOf(".apk", lastSlashIndex + 1));
                    return fileName + ".apk";
                }
            }

            // 如果无法提取文件名，使用MD5生成
            String md5 = HashUtils.md5(downloadUrl);
            return md5 + ".apk";
        } catch (Exception e) {
            // 异常情况下也使用MD5
            String md5 = HashUtils.md5(downloadUrl);
            return md5 + ".apk";
        }
    }

    public static String parseFileName(Response response, String downloadUrl) {
        // 从 Content-Disposition 中获取文件名
        String contentDisposition = response.header("Content-Disposition");
        String fileName = null;

        if (contentDisposition != null) {
            // Group 1 takes the value after "filename=" or "filename*=". Its first alternative
            // runs up to the next semicolon, and the result is trimmed.
            Pattern pattern = Pattern.compile("filename\\*?=([^;]+|'[^']*'\"[^\"]+\"|[^;\\s]+)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(contentDisposition);
            if (matcher.find()) {
                fileName = matcher.group(1).trim();

                // 处理 RFC 5987 编码的文件名
                if (fileName.startsWith("UTF-8''") || fileName.startsWith("utf-8''")) {
                    try {
                        fileName = URLDecoder.decode(fileName.substring(7), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // 解码失败，使用原始值
                        fileName = fileName.substring(7);
                    }
                } else if (fileName.startsWith("''")) {
                    // A value that starts with two quotes and names no charset only loses those
                    // two characters; it is not decoded.
                    fileName = fileName.substring(2);
                }

                // 清理文件名
                fileName = fileName.replaceAll("", "");
                // Keeps only what follows the last '/' or '\\', so "a/b\\c.apk" becomes "c.apk".
                // With neither present, max(-1, -1) + 1 = 0 keeps the whole string.
                fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
                if (fileName.equals(".") || fileName.equals("..")) {
                    fileName = null;
                }
            }
        }

        // No header, no match, or a value stripped to nothing (such as "dir/") all fall back to
        // the URL-derived name.
        if (fileName == null || fileName.isEmpty()) {
            // 如果无法获取文件名，根据下载地址生成
            return getApkFileName(downloadUrl);
        }
        return fileName;
    }

    /**
     * The callback runs synchronously on the caller's thread on a cache hit, and later on an
     * OkHttp thread otherwise.
     */
    public static void downloadApkName(String downloadUrl, final ValueConsumer callback) {

        String cacheKey = HashUtils.md5(downloadUrl);
        // An absent or empty stored string decodes to "" through decryptBase64's guard, so an
        // empty result counts as a miss.
        String cachedValue = CryptoUtils.decryptBase64(KeyValueCache.getInstance().store.getString(cacheKey));
        if (allNotEmpty(cachedValue)) {
            callback.accept(cachedValue);
            AdLogger.info("", "download_apk_name from cache" + cachedValue);
            return;
        }

        OkHttpClient client = new OkHttpClient();

        // Only the response headers are used; the body is never read before close.
        Request request = new Request.Builder().url(downloadUrl).get().build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure still yields the URL-derived name. It is cached like any other
                // result, so later calls for this URL reuse it without a request.
                String downloadApkName = getApkFileName(downloadUrl);
                callback.accept(downloadApkName);
                KeyValueCache.getInstance().store.put(cacheKey, CryptoUtils.encryptBase64(downloadApkName));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String downloadApkName = "";
                // A non-2xx status ignores the headers and uses the URL-derived name.
                if (!response.isSuccessful()) {
                    downloadApkName = getApkFileName(downloadUrl);
                    callback.accept(downloadApkName);
                } else {
                    downloadApkName = parseFileName(response, downloadUrl);
                    callback.accept(downloadApkName);
                }
                // Both branches reach this write. An empty name would encode to "" and read back
                // as a miss next time.
                KeyValueCache.getInstance().store.put(cacheKey, CryptoUtils.encryptBase64(downloadApkName));
                response.close();
            }
        });
    }

    /**
     * Returns false as soon as any argument is null or empty. Called with no arguments, it returns
     * true.
     */
    public static boolean allNotEmpty(String... args) {

        for (String arg : args) {
            if (arg == null || arg.isEmpty()) {
                return false;
            }
        }

        return true;
    }

}
