/*
 * Runs a repeating task on the main thread that, every five minutes after start, asks the log
 * upload manager to upload while the app is in the foreground. The started flag lets start post
 * the task only once, however often it is called.
 */
package app.logupload;

import android.os.Handler;
import android.os.Looper;

import com.renvivo.vshare.common.log.LogUploadManager;
import com.blankj.utilcode.util.AppUtils;

public final class LogUploadScheduler {
    public static final LogUploadScheduler INSTANCE = new LogUploadScheduler();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static boolean started;
    public static final LogUploadScheduler.UploadTask task = new LogUploadScheduler.UploadTask();

    // Uploads logs when the check passes, then reschedules itself every five minutes
    private static final class UploadTask implements Runnable {
        @Override
        public void run() {
            if (AppUtils.isAppForeground()) {
                LogUploadManager.INSTANCE.uploadIfForeground();
            }
            // The task reposts itself whether or not the app was in the foreground, so the cycle
            // keeps running through background periods.
            LogUploadScheduler.getHandler().postDelayed(this, 300000L);
        }
    }

    public static final Handler getHandler() {
        return handler;
    }

    public final void start() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(task, 300000L);
    }
}
