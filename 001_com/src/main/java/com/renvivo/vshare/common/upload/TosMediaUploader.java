/*
 * Uploads local images, videos and arbitrary files to Volcengine TOS object storage and hands back
 * public URLs through listener callbacks. The asynchronous entry points queue work on a shared
 * two-thread pool. Each one checks the static token provider, may shrink the media (bitmap
 * resampling for images, FFmpeg re-encoding for videos), fetches one upload token, builds a
 * per-user object key and calls putObjectWithRetry, which creates a fresh client per attempt. The
 * static providers must be set before uploading: a missing token provider is reported up front,
 * while a missing user directory provider surfaces as a generic error when the key is built.
 * Temporary files made during an upload are deleted in finally blocks.
 */
package com.renvivo.vshare.common.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.blankj.utilcode.util.AppUtils;
import com.volcengine.tos.TOSV2;
import com.volcengine.tos.TOSV2ClientBuilder;
import com.volcengine.tos.TosClientException;
import com.volcengine.tos.TosServerException;
import com.volcengine.tos.comm.event.DataTransferListener;
import com.volcengine.tos.comm.event.DataTransferType;
import com.volcengine.tos.model.object.ObjectMetaRequestOptions;
import com.volcengine.tos.model.object.PutObjectFromFileInput;
import com.volcengine.tos.transport.TransportConfig;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.logupload.AppLogger;
import upload.VolcengineUploadToken;

public abstract class TosMediaUploader {
    /**
     * Shared by uploadFile, uploadImage and uploadVideo, so at most two uploads run at once and
     * further calls queue. A video upload holds its thread for the whole FFmpeg run because
     * compressVideo blocks on a latch.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Read at the start of every asynchronous upload; if it is null the upload fails with an error
     * callback before any file work. getToken runs on the executor thread, and a null result is
     * also reported as an error.
     */
    public static volatile TokenProvider tokenProvider;
    /**
     * Consulted by buildUserObjectKey each time a key is generated. When unset, key generation
     * throws IllegalStateException, which the upload methods catch and report as a generic
     * failure.
     */
    public static volatile UserDirectoryProvider userDirectoryProvider;
    /**
     * Optional directory for compressed images, video snapshots and FFmpeg output; when null,
     * getTempDir falls back to the java.io.tmpdir system property, then /tmp.
     */
    public static String tempDir;

    public interface MultipartUploadListener {}

    public interface TokenProvider {
        VolcengineUploadToken getToken();
    }

    public interface UserDirectoryProvider {
        String getUserDirectory();
    }

    /**
     * Used internally by putObjectWithRetry for progress and by uploadImage for its public
     * results; for images, onSuccess receives the public URL, not the bare key, in its first
     * argument.
     */
    public interface UploadProgressListener {
        void onCompressing();
        void onUploadProgress(int progress);
        void onSuccess(String objectKey, int width, int height);
        void onError(String message);
    }

    /**
     * Progress for video runs from 0 to 49 during compression and from 50 to 100 during the video
     * upload. Duration is reported in whole seconds, and dimensions are already swapped for 90 or
     * 270 degree rotation.
     */
    public interface VideoUploadListener {
        void onCompressing();
        void onUploadProgress(int progress);
        void onSuccess(String videoUrl, String snapshotUrl,
                       long duration, int width, int height, int snapshotWidth, int snapshotHeight);
        void onError(String message);
    }

    /**
     * fileSize passed to onSuccess is the local file length in bytes, read after the upload
     * finishes.
     */
    public interface FileUploadListener {
        void onUploadProgress(int progress);
        void onSuccess(String url, String fileName, long fileSize);
        void onError(String message);
    }

    public interface CompressProgressCallback {
        void onProgress(int progress);
    }

    public static void setTempDir(String dir) {
        tempDir = dir;
    }

    public static void setTokenProvider(TokenProvider provider) {
        tokenProvider = provider;
    }

    public static void setUserDirectoryProvider(UserDirectoryProvider provider) {
        userDirectoryProvider = provider;
    }

    /**
     * Chooses the pipeline by lowercase extension, so photo.GIF and photo.gif both take the raw
     * file path.
     */
    public static void uploadFileAuto(String filePath, UploadProgressListener listener) {
        String ext = getFileExtension(filePath).toLowerCase(Locale.US);
        // GIF files skip compressImage, which would re-encode a single decoded bitmap as PNG or
        // JPEG; the bytes are uploaded unchanged through uploadFile instead.
        if ("gif".equals(ext)) {
            uploadFile(filePath, null, new FileUploadListener() {
                @Override
                public void onUploadProgress(int progress) {
                    listener.onUploadProgress(progress);
                }

                @Override
                public void onSuccess(String url, String fileName, long fileSize) {
                    // No dimensions are measured on this path, so the caller receives 0 for width
                    // and height along with the public URL.
                    listener.onSuccess(url, 0, 0);
                }

                @Override
                public void onError(String message) {
                    listener.onError(message);
                }
            });
        } else {
            uploadImage(filePath, listener);
        }
    }

    /**
     * Uploads the file as is, without compression, on the shared executor. Every failure,
     * including a missing user directory provider or an exhausted retry loop, is caught below and
     * reported through onError with a generic message.
     */
    public static void uploadFile(String filePath, String fileName, FileUploadListener listener) {
        executor.execute(() -> {
            try {
                if (tokenProvider == null) {
                    listener.onError("未设置 TokenProvider");
                    return;
                }
                File file = new File(filePath);
                // A missing or zero-length file is rejected before a token is requested.
                if (!file.exists() || file.length() == 0L) {
                    listener.onError("文件不存在或为空");
                    return;
                }

                String name = fileName;
                if (name == null || name.isEmpty()) {
                    name = file.getName();
                }

                // Extension comes from the display name, then the path, then bin. Example:
                // fileName report with path /sdcard/a.pdf gives pdf from the path; if neither has
                // a dot, the key ends in .bin.
                String ext = getFileExtension(name);
                if (ext.isEmpty()) {
                    ext = getFileExtension(filePath);
                }
                if (ext.isEmpty()) {
                    ext = "bin";
                }

                AppLogger logger = AppLogger.INSTANCE;
                logger.info("TosMediaUploader", "开始上传文件, size=" + file.length());
                VolcengineUploadToken token = tokenProvider.getToken();
                if (token == null) {
                    listener.onError("获取上传凭证失败");
                    return;
                }

                String objectKey = generateObjectKey(ext);
                // Progress is forwarded unchanged from 0 to 100 through
                // FileUploadProgressListener; if the upload still fails after its retries, the
                // exception lands in the catch below.
                putObjectWithRetry(token, file, objectKey, new FileUploadProgressListener(listener));
                String url = buildPublicUrl(token, objectKey);
                logger.info("TosMediaUploader", "文件上传成功, key=" + objectKey);
                listener.onSuccess(url, name, file.length());
            } catch (Exception e) {
                AppLogger.INSTANCE.error("TosMediaUploader", "文件上传异常, type=" + e.getClass().getSimpleName());
                listener.onError("上传失败");
            }
        });
    }

    /**
     * Compresses the image when that makes it smaller, uploads the result and reports its pixel
     * size. Steps run in a fixed order: provider check, onCompressing, compression, token fetch,
     * key generation and upload, so a token failure comes only after a full compression.
     */
    public static void uploadImage(String filePath, UploadProgressListener listener) {
        executor.execute(() -> {
            CompressedImage compressed = null;
            try {
                if (tokenProvider == null) {
                    listener.onError("未设置 TokenProvider");
                    return;
                }

                AppLogger logger = AppLogger.INSTANCE;
                logger.info("TosMediaUploader", "开始压缩图片, size=" + new File(filePath).length());
                listener.onCompressing();
                compressed = compressImage(filePath);
                if (compressed == null) {
                    listener.onError("图片压缩失败");
                    return;
                }

                logger.info("TosMediaUploader",
                        "图片压缩完成, size=" + compressed.file.length() + ", dimensions="
                                + compressed.width + "x" + compressed.height);
                logger.info("TosMediaUploader", "获取TOS凭证");
                VolcengineUploadToken token = tokenProvider.getToken();
                if (token == null) {
                    listener.onError("获取上传凭证失败");
                    return;
                }

                logger.info("TosMediaUploader", "TOS凭证获取成功");
                String ext = getFileExtension(filePath);
                // A path different from the input means compressImage wrote a new file, which is
                // PNG for png and webp sources and JPEG otherwise; the key extension is chosen to
                // match. Example: a compressed photo.webp gets a .png key.
                if (!compressed.file.getAbsolutePath().equals(filePath)) {
                    String lowerExt = ext.toLowerCase(Locale.US);
                    ext = ("png".equals(lowerExt) || "webp".equals(lowerExt)) ? "png" : "jpg";
                }
                // When the original file is kept and has no extension, the key falls back to jpg.
                String objectKey = generateObjectKey(ext.isEmpty() ? "jpg" : ext);
                logger.info("TosMediaUploader", "开始上传图片, key=" + objectKey);
                putObjectWithRetry(token, compressed.file, objectKey, listener);
                String url = buildPublicUrl(token, objectKey);
                logger.info("TosMediaUploader", "图片上传成功, key=" + objectKey);
                listener.onSuccess(url, compressed.width, compressed.height);
            } catch (Exception e) {
                AppLogger.INSTANCE.error("TosMediaUploader", "图片上传异常, type=" + e.getClass().getSimpleName());
                listener.onError("上传失败");
            } finally {
                // Only the temporary file is deleted; when compressImage returned the original,
                // the user's file is left in place.
                if (compressed != null && !compressed.file.getAbsolutePath().equals(filePath)) {
                    compressed.file.delete();
                }
            }
        });
    }

    /**
     * Probes the source duration, re-encodes with FFmpeg, uploads a first-frame JPEG snapshot and
     * then the video, and reports both URLs and the metadata in one onSuccess. The snapshot is
     * uploaded before the video, and a failure there fails the whole upload.
     */
    public static void uploadVideo(Context context, String filePath, VideoUploadListener listener) {
        executor.execute(() -> {
            String compressedPath = null;
            try {
                if (tokenProvider == null) {
                    listener.onError("未设置 TokenProvider");
                    return;
                }

                AppLogger.INSTANCE.info("TosMediaUploader", "开始处理视频, size=" + new File(filePath).length());
                long duration = 0L;
                listener.onCompressing();

                // The source duration in milliseconds only scales compression progress; if it
                // cannot be read it stays 0, and compression still runs but reports no progress.
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(filePath);
                        duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception ignored) {
                }

                // Compression fills the first half of the progress range
                compressedPath = compressVideo(filePath, duration,
                        progress -> listener.onUploadProgress(Math.min(progress / 2, 49)));

                AppLogger logger = AppLogger.INSTANCE;
                logger.info("TosMediaUploader", "获取TOS凭证");
                VolcengineUploadToken token = tokenProvider.getToken();
                if (token == null) {
                    listener.onError("获取上传凭证失败");
                    return;
                }

                // compressVideo returns null whenever its output is not kept, so in that case the
                // original file is uploaded.
                String uploadPath = compressedPath != null ? compressedPath : filePath;
                logger.info("TosMediaUploader", "视频压缩结果=" + (compressedPath != null ? "使用压缩文件" : "使用原文件")
                        + ", uploadSize=" + new File(uploadPath).length());
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(uploadPath);

                // Metadata is read from the file actually uploaded. Duration is converted from
                // milliseconds to whole seconds, so 65432 becomes 65, and any unreadable value
                // becomes 0.
                long uploadDuration;
                try {
                    uploadDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    uploadDuration /= 1000L;
                } catch (Exception ignored) {
                    uploadDuration = 0L;
                }
                int width;
                try {
                    width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                } catch (Exception ignored) {
                    width = 0;
                }

                int height;
                try {
                    height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (Exception ignored) {
                    height = 0;
                }

                int rotation;
                try {
                    rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                } catch (Exception ignored) {
                    rotation = 0;
                }

                // Reported dimensions follow display orientation: a 1920x1080 stream tagged with
                // rotation 90 is reported as 1080x1920.
                if (rotation == 90 || rotation == 270) {
                    int temp = width;
                    width = height;
                    height = temp;
                }

                // Takes the sync frame closest to time zero. A null frame leaves snapshotUrl empty
                // and its dimensions 0 rather than failing the upload.
                Bitmap bitmap = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                retriever.release();
                String snapshotUrl = "";
                int snapshotWidth = 0;
                int snapshotHeight = 0;

                if (bitmap != null) {
                    snapshotWidth = bitmap.getWidth();
                    snapshotHeight = bitmap.getHeight();
                    File tempSnapshot = new File(getTempDir(), UUID.randomUUID().toString().substring(0, 8) + "_thumb.jpg");
                    tempSnapshot.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(tempSnapshot);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.close();
                    bitmap.recycle();
                    String snapshotKey = generateObjectKey("jpg");
                    try {
                        // Uploaded with putObjectSync, so snapshot bytes produce no progress
                        // callbacks; any exception propagates to the outer catch after the
                        // temporary JPEG is deleted.
                        putObjectSync(token, tempSnapshot, snapshotKey);
                        snapshotUrl = buildPublicUrl(token, snapshotKey);
                    } finally {
                        tempSnapshot.delete();
                    }
                }

                String videoObjectKey = generateObjectKey("mp4");
                // VideoUploadProgressListener maps upload progress p to p / 2 + 50, so 0 becomes
                // 50 and 100 becomes 100, continuing after the compression half.
                putObjectWithRetry(token, new File(uploadPath), videoObjectKey,
                        new VideoUploadProgressListener(listener));
                String videoUrl = buildPublicUrl(token, videoObjectKey);
                AppLogger.INSTANCE.info("TosMediaUploader",
                        "视频上传成功, videoKey=" + videoObjectKey + ", hasSnapshot=" + !snapshotUrl.isEmpty());
                listener.onSuccess(videoUrl, snapshotUrl, uploadDuration, width, height, snapshotWidth, snapshotHeight);
            } catch (Exception e) {
                AppLogger.INSTANCE.error("TosMediaUploader", "视频上传异常, type=" + e.getClass().getSimpleName());
                listener.onError("视频上传失败");
            } finally {
                // Deletes the FFmpeg output on every exit path, including a failed token fetch
                // after compression.
                if (compressedPath != null && !compressedPath.equals(filePath)) {
                    new File(compressedPath).delete();
                }
            }
        });
    }

    /**
     * Decodes the image bounds first, then decodes at a power-of-two sample size, scales down to
     * fit within 1080x1920 and writes a temporary PNG or JPEG. The temporary file is returned only
     * if it is smaller than the original; otherwise it is deleted and the original file is
     * returned with its bounds. Returns null when the bounds cannot be read, decoding fails or any
     * exception occurs.
     */
    public static CompressedImage compressImage(String filePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (width <= 0 || height <= 0) {
                return null;
            }

            // The sample size doubles only while both halved dimensions divided by it stay at or
            // above 1080 and 1920. Example: 4320x7680 gives halves 2160x3840, the loop stops at 4,
            // and the decode is about 1080x1920.
            int inSampleSize = 1;
            if (width > 1080 || height > 1920) {
                int halfWidth = width / 2;
                int halfHeight = height / 2;
                while ((halfWidth / inSampleSize) >= 1080 && (halfHeight / inSampleSize) >= 1920) {
                    inSampleSize *= 2;
                }
            }

            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap == null) {
                return null;
            }

            int scaledWidth = bitmap.getWidth();
            int scaledHeight = bitmap.getHeight();
            // Finishes the fit with one uniform scale. Example: 3000x4000 samples at 2 to a
            // 1500x2000 decode, then min(0.72, 0.96) = 0.72 gives a 1080x1440 bitmap.
            if (scaledWidth > 1080 || scaledHeight > 1920) {
                float scale = Math.min(1080.0F / scaledWidth, 1920.0F / scaledHeight);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) (scaledWidth * scale), (int) (scaledHeight * scale), true);
                bitmap.recycle();
                bitmap = scaledBitmap;
            }

            // The temporary name is eight UUID characters plus _compressed.jpg, even when PNG
            // bytes are written; uploadImage chooses the key extension separately.
            File tempFile = new File(getTempDir(), UUID.randomUUID().toString().substring(0, 8) + "_compressed.jpg");
            tempFile.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(tempFile);
            String ext = getFileExtension(filePath).toLowerCase(Locale.US);
            if ("png".equals(ext) || "webp".equals(ext)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            out.close();

            CompressedImage result = new CompressedImage();
            result.file = tempFile;
            result.width = bitmap.getWidth();
            result.height = bitmap.getHeight();
            bitmap.recycle();

            // Keeps the re-encoded file only when it is strictly smaller. The fallback reports the
            // original bounds, not the scaled size.
            File originalFile = new File(filePath);
            if (tempFile.length() < originalFile.length()) {
                return result;
            }
            tempFile.delete();
            result.file = originalFile;
            result.width = width;
            result.height = height;
            return result;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Runs FFmpeg asynchronously but waits for it on the calling thread, capping width at 1080
     * with an even, aspect-preserving height and re-encoding to H.264 and AAC. Returns the output
     * path only when FFmpeg succeeds and the result is smaller than the source; otherwise it
     * deletes the output and returns null, which callers treat as use the original.
     */
    public static String compressVideo(String filePath, long duration, CompressProgressCallback callback) {
        try {
            File outputFile = new File(getTempDir(), System.currentTimeMillis() + "_compressed.mp4");
            outputFile.getParentFile().mkdirs();
            String outputPath = outputFile.getAbsolutePath();

            // Passed as separate arguments so paths are never parsed as options
            String[] cmd = {
                    "-y", "-i", filePath,
                    "-vf", "scale='min(1080,iw)':-2",
                    "-c:v", "libx264", "-crf", "18", "-preset", "ultrafast",
                    "-movflags", "+faststart",
                    "-c:a", "aac", "-b:a", "128k",
                    outputPath};

            AppLogger.INSTANCE.info("TosMediaUploader", "开始FFmpeg视频压缩");
            long startTime = System.currentTimeMillis();
            // The completion callback writes the return code into single-element arrays and then
            // counts the latch down, so the values are visible here after await returns.
            CountDownLatch latch = new CountDownLatch(1);
            ReturnCode[] returnCodeHolder = new ReturnCode[1];
            String[] failStackHolder = new String[1];

            FFmpegKit.executeWithArgumentsAsync(cmd, session -> {
                returnCodeHolder[0] = session.getReturnCode();
                failStackHolder[0] = session.getFailStackTrace();
                latch.countDown();
            }, (Log log) -> {
            }, (Statistics statistics) -> {
                // Progress is elapsed encode time over source duration, capped at 99 until
                // success. Example: time 30000 with duration 60000 gives 50. Nothing is reported
                // when duration is 0.
                if (duration > 0L && callback != null) {
                    callback.onProgress(
                            Math.min((int) ((statistics.getTime() * 100.0) / duration), 99));
                }
            });

            latch.await();
            long elapsedTime = System.currentTimeMillis() - startTime;
            AppLogger logger = AppLogger.INSTANCE;
            if (ReturnCode.isSuccess(returnCodeHolder[0])) {
                File originalFile = new File(filePath);
                logger.info("TosMediaUploader", "FFmpeg压缩完成, elapsedMs=" + elapsedTime +
                        ", originalSize=" + originalFile.length() + ", compressedSize=" + outputFile.length());

                // 100 is sent only for a kept output; in every other case the last reported value
                // stands and the caller moves on with the original file.
                if (outputFile.exists() && outputFile.length() < originalFile.length()) {
                    if (callback != null) {
                        callback.onProgress(100);
                    }
                    return outputPath;
                }

                logger.info("TosMediaUploader", "压缩后文件更大，使用原文件");
                outputFile.delete();
                return null;
            }

            logger.error("TosMediaUploader", "FFmpeg压缩失败, returnCode=" + returnCodeHolder[0]);
            outputFile.delete();
            return null;
        } catch (Exception e) {
            AppLogger.INSTANCE.error("TosMediaUploader", "视频压缩异常, type=" + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Builds chat/<day>/<8 hex chars>.<ext> from the current date in the default time zone and a
     * random UUID, then adds the user path through buildUserObjectKey. Example: ext jpg can yield
     * shopping/prod/android/u1/chat/<day>/1a2b3c4d.jpg. Throws IllegalStateException when the user
     * directory is unavailable.
     */
    public static String generateObjectKey(String ext) {
        String dateDir = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        return buildUserObjectKey("chat/" + dateDir + "/" + uuid + "." + ext);
    }

    public static String getTempDir() {
        return tempDir != null ? tempDir : System.getProperty("java.io.tmpdir", "/tmp");
    }

    /**
     * Uploads one file to the token's bucket under objectKey, trying up to three times. Only a
     * TosClientException with a network cause in its chain is retried, after 500 ms and then 1000
     * ms. A server error is rethrown at once with its HTTP status, while a non-retriable client
     * error or an interrupted backoff ends the loop with a generic exception.
     */
    public static void putObjectWithRetry(VolcengineUploadToken token, File file,
            String objectKey, UploadProgressListener progressListener) throws Exception {
        final long fileSize = file.length();

        // Progress is consumed bytes over the local file length, held at 99 until the success
        // event sends 100. Example: 5 MB of 10 MB gives 50. An empty file gets no byte-based
        // progress.
        DataTransferListener dataTransferListener = status -> {
            if (status.getType() == DataTransferType.DATA_TRANSFER_RW && fileSize > 0L) {
                progressListener.onUploadProgress((int) Math.min(
                        (status.getConsumedBytes() * 100L) / fileSize, 99L));
            } else if (status.getType() == DataTransferType.DATA_TRANSFER_SUCCEED) {
                progressListener.onUploadProgress(100);
            }
        };

        int maxRetries = 3;
        Exception lastException = null;

        for (int attempt = 1; attempt <= maxRetries; attempt++) {
            // A new client is built from the same token on every attempt; the transport config
            // also sets its own client-level retry count.
            TOSV2 tosClient = createTosClient(token);

            try {
                PutObjectFromFileInput input = (new PutObjectFromFileInput())
                        .setBucket(token.getBucket())
                        .setKey(objectKey)
                        .setFilePath(file.getAbsolutePath())
                        .setDataTransferListener(dataTransferListener);

                // Content type comes from the key suffix; unknown suffixes send no content type
                // option.
                String contentType = getContentType(objectKey);
                if (contentType != null) {
                    ObjectMetaRequestOptions options = new ObjectMetaRequestOptions();
                    options.setContentType(contentType);
                    input.setOptions(options);
                }

                tosClient.putObjectFromFile(input);
                if (attempt > 1) {
                    AppLogger.INSTANCE.info("TosMediaUploader",
                            "上传重试成功, attempt=" + attempt + ", key=" + objectKey);
                }
                return;
            } catch (TosClientException e) {
                // Replaced by a generic exception that is thrown if no later attempt succeeds.
                lastException = new Exception("TOS客户端错误");
                if (isRetriableError(e) && attempt != maxRetries) {
                    AppLogger.INSTANCE.warn("TosMediaUploader",
                            "上传超时，准备重试, attempt=" + attempt + "/" + maxRetries + ", key=" + objectKey
                                    + ", causeType=" + (e.getCause() == null ? "unknown" : e.getCause().getClass().getSimpleName()));
                    try {
                        Thread.sleep(500L * attempt);
                        continue;
                    } catch (InterruptedException interrupted) {
                        // Restores the interrupt flag and falls through to break, so an
                        // interrupted wait ends the retries with the generic client error.
                        Thread.currentThread().interrupt();
                    }
                }
                break;
            } catch (TosServerException e) {
                // Server-side errors are never retried here.
                throw new Exception("TOS服务端错误(" + e.getStatusCode() + ")");
            }
        }

        if (lastException != null) {
            throw lastException;
        }
    }

    /**
     * Uses the same three-attempt loop and backoff as putObjectWithRetry, without a progress
     * listener and with detailed debug and error logging. Used for the video snapshot and by
     * uploadFileSync.
     */
    public static void putObjectSync(VolcengineUploadToken token, File file,
            String objectKey) throws Exception {
        AppLogger.INSTANCE.debug("TosMediaUploader", "sync upload prepare, key=" + objectKey
                + ", fileSize=" + (file == null ? -1L : file.length())
                + ", bucket=" + (token == null ? "" : token.getBucket()));

        int maxRetries = 3;
        Exception lastException = null;

        for (int attempt = 1; attempt <= maxRetries; attempt++) {
            AppLogger.INSTANCE.debug("TosMediaUploader", "sync upload attempt start, attempt="
                    + attempt + "/" + maxRetries + ", key=" + objectKey);
            TOSV2 tosClient = createTosClient(token);

            try {
                PutObjectFromFileInput input = (new PutObjectFromFileInput())
                        .setBucket(token.getBucket())
                        .setKey(objectKey)
                        .setFilePath(file.getAbsolutePath());

                String contentType = getContentType(objectKey);
                if (contentType != null) {
                    ObjectMetaRequestOptions options = new ObjectMetaRequestOptions();
                    options.setContentType(contentType);
                    input.setOptions(options);
                }

                AppLogger.INSTANCE.debug("TosMediaUploader", "sync upload putObjectFromFile start, attempt="
                        + attempt + "/" + maxRetries + ", key=" + objectKey + ", contentType=" + (contentType == null ? "" : contentType));
                tosClient.putObjectFromFile(input);
                AppLogger.INSTANCE.debug("TosMediaUploader", "sync upload putObjectFromFile success, attempt="
                        + attempt + "/" + maxRetries + ", key=" + objectKey);
                return;
            } catch (TosClientException e) {
                lastException = new Exception("TOS客户端错误");
                boolean retriable = isRetriableError(e);
                AppLogger.INSTANCE.error("TosMediaUploader", "sync upload client error, attempt="
                        + attempt + "/" + maxRetries + ", retriable=" + retriable + ", key=" + objectKey + ", type=" + e.getClass().getSimpleName());
                if (retriable && attempt != maxRetries) {
                    try {
                        Thread.sleep(500L * attempt);
                        continue;
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        AppLogger.INSTANCE.error("TosMediaUploader", "sync upload retry interrupted, attempt="
                                + attempt + "/" + maxRetries + ", key=" + objectKey, interrupted);
                    }
                }
                break;
            } catch (TosServerException e) {
                AppLogger.INSTANCE.error("TosMediaUploader", "sync upload server error, key=" + objectKey
                        + ", statusCode=" + e.getStatusCode() + ", requestId=" + e.getRequestID());
                throw new Exception("TOS服务端错误(" + e.getStatusCode() + ")");
            }
        }

        if (lastException != null) {
            AppLogger.INSTANCE.error("TosMediaUploader", "sync upload failed after retries, key=" + objectKey, lastException);
            throw lastException;
        }
    }

    /**
     * Builds a client from the temporary credentials in the token, with 15 s connect, 60 s read
     * and 120 s write timeouts.
     */
    public static TOSV2 createTosClient(VolcengineUploadToken token) {
        AppLogger.INSTANCE.debug("TosMediaUploader", "create tos client, region=" + token.getRegion() +
                ", endpoint=" + token.getEndpoint() + ", bucket=" + token.getBucket());

        TransportConfig config = (new TransportConfig())
                .setConnectTimeoutMills(15000)
                .setReadTimeoutMills(60000)
                .setWriteTimeoutMills(120000)
                .setMaxRetryCount(2);

        return (new TOSV2ClientBuilder()).build(
                token.getRegion(), token.getEndpoint(),
                token.getAccessKeyId(), token.getSecretAccessKey(),
                token.getSessionToken(), config);
    }

    /**
     * Returns the text after the last dot, or empty when there is no dot or the dot is the final
     * character. Case is preserved: photo.JPG gives JPG, and archive. gives empty.
     */
    public static String getFileExtension(String filePath) {
        int dotIndex = filePath.lastIndexOf('.');
        return dotIndex >= 0 && dotIndex < filePath.length() - 1 ? filePath.substring(dotIndex + 1) : "";
    }

    /**
     * Blocking upload on the caller's thread under a caller-supplied key, which is used as given
     * rather than passed through buildUserObjectKey. An invalid token or file throws
     * IllegalArgumentException before any network call; on success it returns the public URL.
     */
    public static String uploadFileSync(VolcengineUploadToken token, File file,
            String objectKey) throws Exception {
        AppLogger.INSTANCE.debug("TosMediaUploader", "uploadFileWithKeySync enter, key=" + objectKey
                + ", tokenReady=" + (token != null) + ", fileExists=" + (file != null && file.exists())
                + ", fileSize=" + (file == null ? -1L : file.length()));
        if (token == null) {
            throw new IllegalArgumentException("token 为空");
        }
        if (file == null || !file.exists() || file.length() == 0L) {
            AppLogger.INSTANCE.error("TosMediaUploader", "uploadFileWithKeySync invalid file, key=" + objectKey
                    + ", fileExists=" + (file != null && file.exists()) + ", fileSize=" + (file == null ? -1L : file.length()));
            throw new IllegalArgumentException("文件不存在或为空");
        }

        putObjectSync(token, file, objectKey);
        String url = buildPublicUrl(token, objectKey);
        AppLogger.INSTANCE.debug("TosMediaUploader", "uploadFileWithKeySync success, key=" + objectKey);
        return url;
    }

    /**
     * Reads the user directory at call time, so each key reflects the provider's current value.
     */
    public static String buildUserObjectKey(String businessPath) {
        if (userDirectoryProvider == null) {
            throw new IllegalStateException("TOS UserDirectoryProvider 未设置");
        }
        return buildObjectKey(userDirectoryProvider.getUserDirectory(), businessPath);
    }

    /**
     * Composes shopping/<test or prod>/android/<user>/<business>. Example: userDirectory /a+b/ and
     * businessPath /chat/x.jpg/ give shopping/prod/android/ab/chat/x.jpg in a release build.
     * Throws when either part is empty after cleaning.
     */
    public static String buildObjectKey(String userDirectory, String businessPath) {
        String userDir = normalizeKeyPart(userDirectory);
        String businessDir = trimSlashes(businessPath);
        if (userDir.isEmpty()) {
            throw new IllegalStateException("TOS 用户目录未就绪");
        }
        if (businessDir.isEmpty()) {
            throw new IllegalArgumentException("TOS 业务目录不能为空");
        }

        // A debug build selects the test prefix; otherwise prod is used.
        String environment = AppUtils.isAppDebug() ? "test" : "prod";

        AppLogger.INSTANCE.debug("TosMediaUploader", "build object key, environment=" + environment +
                ", root=shopping, platformPath=android, businessPath=" + businessDir
                + ", userDirectoryReady=" + !userDir.isEmpty());
        return "shopping/" + environment + "/android/" + userDir + "/" + businessDir;
    }

    /**
     * Reduces the user directory to one path segment by trimming the outer slashes and then
     * removing every + and / inside, so a/b+c becomes abc.
     */
    public static String normalizeKeyPart(String value) {
        String result = trimSlashes(value);
        result = result.replace("+", "");
        result = result.replace("/", "");
        return result;
    }

    /**
     * Null becomes empty. Whitespace is trimmed first, then every leading and trailing slash, so '
     * //a/b// ' becomes a/b; inner slashes are kept.
     */
    public static String trimSlashes(String value) {
        String result = value == null ? "" : value.trim();
        while (result.startsWith("/")) {
            result = result.substring(1);
        }
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Joins the token's domain and the key with a single slash; the domain is used as given.
     */
    public static String buildPublicUrl(VolcengineUploadToken token, String objectKey) {
        String url = token.getDomain() + "/" + objectKey;
        AppLogger.INSTANCE.debug("TosMediaUploader", "build public url, key=" + objectKey +
                ", domainSet=" + (token.getDomain() != null && !token.getDomain().isEmpty()));
        return url;
    }

    /**
     * Matches the key suffix case-insensitively and returns null for anything unlisted, such as
     * the bin fallback from uploadFile.
     */
    public static String getContentType(String objectKey) {
        if (objectKey == null) {
            return null;
        }
        String lowerKey = objectKey.toLowerCase();
        if (lowerKey.endsWith(".mp4")) return "video/mp4";
        if (lowerKey.endsWith(".mov")) return "video/quicktime";
        if (lowerKey.endsWith(".avi")) return "video/x-msvideo";
        if (lowerKey.endsWith(".mkv")) return "video/x-matroska";
        if (lowerKey.endsWith(".webm")) return "video/webm";
        if (lowerKey.endsWith(".jpg") || lowerKey.endsWith(".jpeg")) return "image/jpeg";
        if (lowerKey.endsWith(".png")) return "image/png";
        if (lowerKey.endsWith(".gif")) return "image/gif";
        if (lowerKey.endsWith(".webp")) return "image/webp";
        if (lowerKey.endsWith(".m4a")) return "audio/mp4";
        if (lowerKey.endsWith(".aac")) return "audio/aac";
        if (lowerKey.endsWith(".mp3")) return "audio/mpeg";
        if (lowerKey.endsWith(".wav")) return "audio/wav";
        if (lowerKey.endsWith(".ogg")) return "audio/ogg";
        if (lowerKey.endsWith(".amr")) return "audio/amr";
        return null;
    }

    /**
     * Walks the whole cause chain, so a socket timeout wrapped several levels deep still counts;
     * only the causes are checked, not the exception itself.
     */
    public static boolean isRetriableError(TosClientException e) {
        for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
            if (cause instanceof SocketTimeoutException || cause instanceof SocketException ||
                    cause instanceof InterruptedIOException || cause instanceof EOFException) {
                return true;
            }
        }
        return false;
    }

    /**
     * Result of compressImage: the file to upload, which may be the original, and the pixel size
     * that goes with that file.
     */
    public static class CompressedImage {
        public File file;
        public int width;
        public int height;
    }
}
