/*
 * Performs the SDK's HTTP work on OkHttp: resumable file downloads, a stat report that is retried
 * once, and a server reward request. Downloads write into a temporary file derived from the target
 * and ask for a byte range when that file already has content. The body is streamed in 4096-byte
 * chunks while progress goes to the returned DownloadTask and an optional listener, and the
 * renamed file is then handed to the caller's callback. Failures are turned into small integer
 * codes by notifyFailure, which the callback classes in this package also use. Two clients exist:
 * one built eagerly with a 3000 ms connect timeout and one built lazily with 1500 ms.
 */
package com.seldenix.ssp.ad.network;

import android.text.TextUtils;

import cache.FileUtils;

import com.seldenix.ssp.ad.cache.CacheFileManager;

import com.seldenix.ssp.ad.callback.ResultCallback;
import com.seldenix.ssp.ad.callback.SuccessFailureCallback;

import ad.alliance.util.AdLogger;

import coil.request.AdLogoRenderer;

import request.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import net.RequestCrypto;
import net.TrafficEventListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.StreamResetException;

import model.RewardInfo;

/**
 * 描述：SDK 的网络请求与文件下载类
 */
public class AdRequester{
    /**
     * Process-wide instance; the constructor stays public, so separate instances with their own
     * clients can still be made.
     */
    public static final AdRequester INSTANCE = new AdRequester();

    public static AdRequester getInstance() {
        return AdRequester.INSTANCE;
    }

    /**
     * Used for downloads and stat reports, built in the constructor with a 3000 ms connect
     * timeout; requestServerReward uses getClient instead.
     */
    public OkHttpClient client;

    public AdRequester() {
        this.client = this.createClient(3000);
    }

    /**
     * Receives the cumulative bytes written and the expected total, and for a resumed download
     * both include the bytes already on disk: 1000 resumed bytes plus a 500-byte body end at
     * (1500, 1500). OkHttp reports an unknown body length as -1, so total is then -1 for a full
     * download, or one less than the offset for a resumed one.
     */
    public interface ProgressListener {
        void onProgress(long downloaded, long total, String url);
    }


    /**
     * Returns silently for empty input or for a URL whose trimmed, lower-cased form doesn't start
     * with "http", a check that also admits "https". The lower-cased copy is used only for the
     * check; the original url is passed on, and the DownloadTask is not returned to the caller.
     */
    public final void download(String url, File outFile
            , final SuccessFailureCallback callback){
        if (TextUtils.isEmpty(url)) return;
        else {
            final String urlTemp = url.trim().toLowerCase();
            if (!urlTemp.startsWith("http")) return;
        }

        this.downloadWithListener(url, outFile, callback, null);
    }

    /**
     * Starts an asynchronous download and returns its DownloadTask at once, before any byte
     * arrives; returns null when out is null and no cache directory is available. The callbacks
     * run on an OkHttp worker thread, not on the caller's thread.
     */
    public final DownloadTask downloadWithListener(String url, File out
            , final SuccessFailureCallback callback, final ProgressListener listener){
        final Request.Builder requestBuilder = new Request.Builder().url(url);
        // Only logged; the resume offset comes from the temporary file below.
        final long beginBytes = 0;

        // With no target given, the file is named by FileUtils.buildFileName(url, true) inside the
        // default cache directory, which is created if missing.
        if(out == null){
            String path = CacheFileManager.defaultCacheDir();
            if(path != null){
                File file = new File(path);
                if(!file.exists()) file.mkdirs();
                String fileName = FileUtils.buildFileName(url, true);
                out = new File(path + "/" + fileName);
            }
            // Still null only when defaultCacheDir returned null.
            if(out == null){
                return null;
            }
        }
        final File targetFile = out;
        // Bytes go to the file FileUtils.toTmpFile derives from the target, which is renamed
        // through removeTmpSuffix only after the body has been read to the end.
        File tmpFile = FileUtils.toTmpFile(targetFile);
        AdLogger.info("SDKRequester", "download: " + tmpFile.exists() + ", length: " + tmpFile.length() + ", beginBytes: " + beginBytes);
        long begin = 0L;
        // 临时文件已有内容时，从其末尾续传
        if (tmpFile.exists() && tmpFile.length() > 0) {
            begin = tmpFile.length(); // 大于 beginBytes 才续传
        }
        // A 1000-byte temporary file gives "Range: bytes=1000-", which asks the server for
        // everything from offset 1000 onward.
        if(begin > 0L) requestBuilder.addHeader("Range", "bytes=" + begin+"-");
        // Copied into a final local so the anonymous callback can read it.
        final long finalBegin = begin;
        final Request request = requestBuilder.build();

        Call call = client.newCall(request);
        // Created before enqueue so the returned task can cancel the call; its cancelAction,
        // callback and progress hooks are read later on the worker thread.
        DownloadTask task = new DownloadTask(call, url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through the task also arrives here; that case runs cancelAction
                // instead of reporting a failure.
                boolean isCanceled = call.isCanceled();
                if (isCanceled) {
                    AdLogger.info("SDKRequester", "download canceled");
                    if(task.cancelAction != null) task.cancelAction.run();
                }
                else {
                    notifyFailure(callback, e);
                }
                AdLogger.errorWithTag("SDKRequester","onFailure failed: " + isCanceled + ", " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException{
                boolean isCanceled = call.isCanceled();
                boolean isSuccessful = response.isSuccessful();
                int code = response.code();
                String message = response.message();

                AdLogger.errorWithTag("SDKRequester","onResponse isSuccessful: " + isSuccessful + ", " +
                        "isCanceled " + isCanceled + ", " + code + ", " + message);
                // Non-2xx responses are closed at once because their body is not read.
                if(!isSuccessful){
                    response.close();
                    if(isCanceled){
                        if(task.cancelAction != null) task.cancelAction.run();
                    }else{
                        callback.onFailure(code, message);
                    }
                }else{
                    AdLogger.info("SDKRequester", "code: " + code);
                    ResponseBody body = response.body();
                    if(body == null) throw new IOException("响应体为空");
                    long contentLength = body.contentLength();
                    AdLogger.info("SDKRequester", "totalBytes: " + contentLength);
                    AdLogger.info("SDKRequester", "finalBegin: " + finalBegin);
                    // 206 means the server honoured the Range header and the body holds only the
                    // remaining bytes, so they are appended after the existing ones.
                    if(code == 206){
                        long currentBytes = finalBegin;
                        // For example, 1000 bytes on disk and a 4000-byte body give totalBytes
                        // 5000, with progress counting up from 1000.
                        long totalBytes = currentBytes + contentLength;
                        try (InputStream in = body.byteStream();
                             RandomAccessFile raf = new RandomAccessFile(tmpFile, "rw")){
                            if (finalBegin > 0) {
                                AdLogger.info("SDKRequester", "seek: " + finalBegin);
                                // Mode "rw" keeps the existing content, and seeking to the old
                                // length makes the writes continue right after it.
                                raf.seek(finalBegin);

                            }

                            byte[] buffer = new byte[4096];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                raf.write(buffer, 0, len);
                                currentBytes += len;

                                // After each chunk the task hears the progress first, then the
                                // optional listener.
                                task.onProgress(currentBytes, totalBytes, task.url);
                                if(listener != null)
                                    listener.onProgress(currentBytes, totalBytes, task.url);
                            }

                            // Closed before the rename so that every byte is in the file; the
                            // later close by try-with-resources then has no effect.
                            raf.close();

                            // The caller's callback gets the renamed file before the task's
                            // callback does.
                            File resultFile = FileUtils.removeTmpSuffix(tmpFile);
                            callback.onSuccess(resultFile);
                            if(task.callback != null) task.callback.onSuccess(resultFile);
                        }catch (IOException e) {
                            AdLogger.errorWithTag("SDKRequester", "onResponse 206 failed: 1isCanceled " + isCanceled + ", " + code + ", " + response + ", " + e);
                            // A reset stream is treated like a cancellation, but when no
                            // cancelAction is set, control falls through and both callbacks get a
                            // failure with code 0.
                            if(isCanceled || e instanceof StreamResetException){
                                if(task.cancelAction != null) {
                                    task.cancelAction.run();
                                    return;
                                }
                            }
                            callback.onFailure(0, e.getMessage());
                            if (task.callback != null)
                                task.callback.onFailure(0, e.getMessage());
                        }
                    }else if(code == 200){
                        // A 200 after a Range request means the server sent the whole file, so the
                        // temporary file is overwritten from byte 0 and progress restarts at 0.
                        long currentBytes = 0;
                        long totalBytes = contentLength;
                        try (InputStream inputStream = body.byteStream();
                             FileOutputStream fos = new FileOutputStream(tmpFile)) { // 覆盖写入
                            byte[] buffer = new byte[4096];
                            int read;
                            while ((read = inputStream.read(buffer)) != -1) {
                                fos.write(buffer, 0, read);
                                currentBytes += read;

                                task.onProgress(currentBytes, totalBytes, task.url);
                                if(listener != null)
                                    listener.onProgress(currentBytes, totalBytes, task.url);
                            }
                            fos.flush();
                            File resultFile = FileUtils.removeTmpSuffix(tmpFile);
                            callback.onSuccess(resultFile);
                            if (task.callback != null)
                                task.callback.onSuccess(resultFile);
                        }catch (IOException e){
                            AdLogger.errorWithTag("SDKRequester", "onResponse 200 failed: isCanceled " + isCanceled + ", " + code + ", " + response + ", " + e);
                            // Unlike the 206 branch, a cancel or reset with no cancelAction ends
                            // here with no callback.
                            if(isCanceled || e instanceof StreamResetException){
                                if(task.cancelAction != null) task.cancelAction.run();
                            }else{
                                callback.onFailure(0, e.getMessage());
                                if(task.callback != null) task.callback.onFailure(0, e.getMessage());
                            }
                        }
                    }
                }
            }
        });
        // Returned while the transfer is still queued or running.
        return task;
    }

    /**
     * Same flow as downloadWithListener, but results go to ResultCallback with the URL attached.
     * Here a non-null defaultCacheDir replaces out, so the given file is used only when no cache
     * directory exists; with neither, null is returned.
     */
    public final DownloadTask downloadWithResultCallback(String url, File out
            , final ResultCallback callback, final ProgressListener listener){
        final Request.Builder requestBuilder = new Request.Builder().url(url);
        final long beginBytes = 0;

        // 有缓存目录时总是下载到缓存目录
        String path = CacheFileManager.defaultCacheDir();
        if(path != null){
            File file = new File(path);
            if(!file.exists()) file.mkdirs();
            String fileName = FileUtils.buildFileName(url, true);
            out = new File(path + "/" + fileName);
        }
        if(out == null){
            return null;
        }
        final File targetFile = out;
        File tmpFile = FileUtils.toTmpFile(targetFile);
        AdLogger.info("SDKRequester", "download: " + tmpFile.exists() + ", length: " + tmpFile.length() + ", beginBytes: " + beginBytes);
        long begin = 0L;
        // 临时文件已有内容时，从其末尾续传
        if (tmpFile.exists() && tmpFile.length() > 0) {
            begin = tmpFile.length();
        }
        if(begin > 0L) requestBuilder.addHeader("Range", "bytes=" + begin+"-");
        final long finalBegin = begin;
        final Request request = requestBuilder.build();

        Call call = client.newCall(request);
        DownloadTask task = new DownloadTask(call, url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Errors get the same codes as in notifyFailure: 1 for a timeout, 2 for a refused
                // connection, 3 for an unresolved host, 0 otherwise.
                boolean isCanceled = call.isCanceled();
                if (isCanceled) {
                    AdLogger.info("SDKRequester", "download canceled");
                    if(task.cancelAction != null) task.cancelAction.run();
                }
                else if (e instanceof SocketTimeoutException) {
                    callback.onError(1, e.getMessage(), task.url);
                }
                else if (e instanceof ConnectException) {
                    callback.onError(2, e.getMessage(), task.url);
                }
                else if (e instanceof UnknownHostException) {
                    callback.onError(3, e.getMessage(), task.url);
                }
                else {
                    callback.onError(0, e.getMessage(), task.url);
                }
                AdLogger.errorWithTag("SDKRequester","onFailure failed: " + isCanceled + ", " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException{
                boolean isCanceled = call.isCanceled();
                boolean isSuccessful = response.isSuccessful();
                int code = response.code();
                String message = response.message();

                AdLogger.errorWithTag("SDKRequester","onResponse isSuccessful: " + isSuccessful + ", " +
                        "isCanceled " + isCanceled + ", " + code + ", " + message);
                if(!isSuccessful){
                    response.close();
                    if(isCanceled){
                        if(task.cancelAction != null) task.cancelAction.run();
                    }else{
                        // The HTTP status, such as 404, is passed as the error code, which keeps
                        // it apart from the 0 to 3 connection codes.
                        callback.onError(code, message, task.url);
                    }
                }else{
                    AdLogger.info("SDKRequester", "code: " + code);
                    ResponseBody body = response.body();
                    if(body == null) throw new IOException("响应体为空");
                    long contentLength = body.contentLength();
                    AdLogger.info("SDKRequester", "totalBytes: " + contentLength);
                    AdLogger.info("SDKRequester", "finalBegin: " + finalBegin);
                    // Same append-or-overwrite handling as downloadWithListener; only the callback
                    // calls differ.
                    if(code == 206){
                        long currentBytes = finalBegin;
                        long totalBytes = currentBytes + contentLength;
                        try (InputStream in = body.byteStream();
                             RandomAccessFile raf = new RandomAccessFile(tmpFile, "rw")){
                            if (finalBegin > 0) {
                                AdLogger.info("SDKRequester", "seek: " + finalBegin);
                                raf.seek(finalBegin);

                            }

                            byte[] buffer = new byte[4096];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                raf.write(buffer, 0, len);
                                currentBytes += len;

                                task.onProgress(currentBytes, totalBytes, task.url);
                                if(listener != null)
                                    listener.onProgress(currentBytes, totalBytes, task.url);
                            }

                            raf.close();

                            File resultFile = FileUtils.removeTmpSuffix(tmpFile);
                            // The task's own callback is a SuccessFailureCallback, so it gets
                            // onSuccess while the caller gets onResult.
                            callback.onResult(resultFile, task.url);
                            if(task.callback != null) task.callback.onSuccess(resultFile);
                        }catch (IOException e) {
                            AdLogger.errorWithTag("SDKRequester", "onResponse 206 failed:2 isCanceled " + isCanceled + ", " + code + ", " + response + ", " + e);
                            if(isCanceled || e instanceof StreamResetException){
                                if(task.cancelAction != null) {
                                    task.cancelAction.run();
                                    return;
                                }
                            }
                            callback.onError(0, e.getMessage(), task.url);
                            if (task.callback != null)
                                task.callback.onFailure(0, e.getMessage());
                        }
                    }else if(code == 200){
                        long currentBytes = 0;
                        long totalBytes = contentLength;
                        try (InputStream inputStream = body.byteStream();
                             FileOutputStream fos = new FileOutputStream(tmpFile)) { // 覆盖写入
                            byte[] buffer = new byte[4096];
                            int read;
                            while ((read = inputStream.read(buffer)) != -1) {
                                fos.write(buffer, 0, read);
                                currentBytes += read;

                                task.onProgress(currentBytes, totalBytes, task.url);
                                if(listener != null)
                                    listener.onProgress(currentBytes, totalBytes, task.url);
                            }
                            fos.flush();
                            File resultFile = FileUtils.removeTmpSuffix(tmpFile);
                            callback.onResult(resultFile, task.url);
                            if (task.callback != null)
                                task.callback.onSuccess(resultFile);
                        }catch (IOException e){
                            AdLogger.errorWithTag("SDKRequester", "onResponse 200 failed: isCanceled " + isCanceled + ", " + code + ", " + response + ", " + e);
                            if(isCanceled || e instanceof StreamResetException){
                                if(task.cancelAction != null) task.cancelAction.run();
                            }else{
                                callback.onError(0, e.getMessage(), task.url);
                                if(task.callback != null) task.callback.onFailure(0, e.getMessage());
                            }
                        }
                    }
                }
            }
        });
        return task;
    }

    /**
     * Each call builds a new client that reports traffic to TrafficEventListener and runs every
     * request through the AdServerAddress interceptor. ts is the connect timeout in milliseconds;
     * read and write timeouts keep OkHttp's defaults.
     */
    public final OkHttpClient createClient(int ts){
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .eventListenerFactory(TrafficEventListener.FACTORY)
                .addInterceptor(AdServerAddress.INSTANCE)
                .connectTimeout((long)ts, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        return client;
    }

    /**
     * Delegates to the platform's default HTTPS hostname verifier.
     */
    public static boolean verifyHostName(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * 上报统计数据，失败时重试一次
     *
     * @param tag      请求的 tag
     * @param params   上报的数据
     * @param callback 回调
     */
    public final void reportStat(final String tag, Map params, final SuccessFailureCallback callback) {
        // One-element array shared with RetryingCallback, so retries of the cloned call count
        // against the same total.
        final int[] attempts = new int[]{0};

        // params are form-encoded by RequestCrypto.encodeForm and must hold a "value" key, since
        // RetryingCallback reads it after a successful report.
        Request request = (new Request.Builder())
                .url("https://jp.ad.sdk-vendor.example/stat/ikanstat/adnlog").tag(String.class, tag).post(RequestCrypto.encodeForm(params)).build();
        // Uses the 3000 ms client; on failure RetryingCallback re-enqueues a clone of this call.
        this.client.newCall(request).enqueue(new RetryingCallback(this, attempts, callback, params));
    }

    /**
     * Posts the encrypted RequestParams on the 1500 ms client from getClient. On 2xx the body is
     * decrypted as RewardInfo and passed to AdLogoRenderer.onReward before the callback gets
     * onSuccess(null); otherwise the status code and message go to onFailure.
     */
    public final void requestServerReward(String tag, RequestParams requestParams, SuccessFailureCallback callback) {
        Request request = (new Request.Builder())
                .url("https://de.ad.sdk-vendor.example/delivery/request/getad/serverReward").tag(String.class, tag).post(RequestCrypto.encryptBody(requestParams)).build();
        this.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    AdLogoRenderer.onReward(RequestCrypto.decryptResponse(response, RewardInfo.class));
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(response.code(), response.message());
                    response.close();
                }
            }
        });
    }

    /**
     * Double-checked lazy initialisation. The volatile field makes the client built inside the
     * lock visible to threads that skip the lock, and the class-level lock guards creation across
     * all instances.
     */
    public final OkHttpClient getClient() {
        if (this.sharedClient == null) {
            synchronized (AdRequester.class) {
                if (this.sharedClient == null) this.sharedClient = this.createClient(1500);
            }
        }

        return this.sharedClient;
    }

    public volatile OkHttpClient sharedClient;

    /**
     * Forwards to AdLogger.logReport under the "request_log" action.
     */
    public static void reportLog(String url, Map params) {
        String action = "request_log";
        AdLogger.logReport(action, url, params);
    }

    /**
     * Maps an IOException to a code: 1 for a timeout, 2 for a refused connection, 3 for an unknown
     * host, 0 for anything else, and the first matching check wins. The message is passed along
     * unchanged and may be null.
     */
    public static void notifyFailure(SuccessFailureCallback c, IOException e) {
        if(e instanceof SocketTimeoutException) c.onFailure(1, e.getMessage());
        else if(e instanceof ConnectException) c.onFailure(2, e.getMessage());
        else if(e instanceof UnknownHostException) c.onFailure(3, e.getMessage());
        else c.onFailure(0, e.getMessage());
    }
}
