/*
 * Tracks APK downloads started from an ad WebView, keyed by the APK name that ApkDownloadUtils
 * resolves from the download URL. onDownloadStart resolves the name and passes it to
 * startDownload. startDownload records the name in the per-name maps and the static
 * activeDownloads list, shows a notification, and then either reports a cached APK at once or
 * starts an AdRequester download with this object as both progress listener and result callback.
 * The progress, success and error callbacks map the URL back to the name to update the
 * notification, while notification click and cancel broadcasts arrive through accept to pause,
 * resume or cancel. cleanupDownload drops a name from every map and unregisters the receiver once
 * no downloads remain.
 */
package com.seldenix.ssp.ad.core.webview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.webkit.DownloadListener;

import androidx.core.app.NotificationCompat;

import com.seldenix.ssp.ad.callback.ResultCallback;
import com.seldenix.ssp.ad.callback.ValueConsumer;
import com.seldenix.ssp.ad.core.base.type.DownloadStatus;
import com.seldenix.ssp.ad.core.services.YTSDKDownloadService;
import com.seldenix.ssp.ad.core.services.BroadcastRegistry;
import com.seldenix.ssp.ad.core.services.DownloadNotifier;
import com.seldenix.ssp.ad.network.AdRequester;
import com.seldenix.ssp.ad.network.DownloadTask;

import ad.alliance.util.AdLogger;
import ad.util.ApkDownloadUtils;
import cache.ApkInstaller;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Download listener for the ad WebView that downloads apks and shows their progress in a notification.
 */
public final class AdDownloadManager implements DownloadListener,
        ResultCallback<File>,
        ValueConsumer<Intent>, AdRequester.ProgressListener {
    /**
     * Receives START, PAUSE, CANCEL and FINISH events; it may be null, so every call site checks
     * it first.
     */
    public final StatusListener statusListener;
    /**
     * Holds the last resolved APK name, not a URL; getCurrentUrl reads it back right after
     * onDownloadStart sets it.
     */
    public String currentUrl;

    /**
     * Static, so all manager instances share it: startDownload refuses a name already listed here,
     * even if another manager started it.
     */
    public static ArrayList<String> activeDownloads = new ArrayList<>();

    /**
     * Replaced with a new DownloadNotifier on each startDownload call, so the callbacks use
     * whichever instance was created last.
     */
    public DownloadNotifier notifier;

    // broadcastReceiver
    public BroadcastRegistry notificationReceiver;

    // Maps the apkName to its downloadUrl
    public final HashMap<String, String> nameToUrl = new HashMap<String, String>();
    /**
     * Notification id per name, taken from the name's hashCode in startDownload; a missing entry
     * makes onProgress skip the update.
     */
    public final HashMap<String, Integer> nameToNotificationId = new HashMap<String, Integer>();
    /**
     * True while the user has paused the name from the notification; onError uses it to ignore
     * failures caused by the pause cancelling the task.
     */
    public final HashMap<String, Boolean> pausedStates = new HashMap<String, Boolean>();
    /**
     * Set to false on start; accept ignores further notification actions for any name whose entry
     * is true.
     */
    public final HashMap<String, Boolean> cancelledStates = new HashMap<>();
    /**
     * Current task per name; a resume replaces it with a new task.
     */
    public final HashMap<String, DownloadTask> downloadTasks = new HashMap<String, DownloadTask>();

    // last update download progress bar at millisecond
    public long lastProgressTime = 0;


    /**
     * The events sent from this class carry a progress of -1 for START, PAUSE and CANCEL.
     */
    public interface StatusListener {
        void onStatusChanged(DownloadStatus status, int progress);
    }

    public AdDownloadManager(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Scans the map linearly and returns the first key whose value equals the given one, or null;
     * with duplicate values, the key returned depends on HashMap iteration order.
     */
    public static String findKeyByValue(HashMap<String, String> hashMap, String value) {
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null; // If the value is not found, return null
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        AdLogger.debug("SDKDownloadListener", "onDownloadStart: " + url);
        // The name is resolved through a callback, and startDownload runs only inside it, using
        // the url captured from this call.
        ApkDownloadUtils.downloadApkName(url, new ValueConsumer<String>() {
            @Override
            public void accept(String apkName) {
                currentUrl = apkName;
                startDownload(AdDownloadManager.this, getCurrentUrl(AdDownloadManager.this), url);
            }
        });
    }

    public static String getCurrentUrl(AdDownloadManager adDownloadManager) {
        return adDownloadManager.currentUrl;
    }

    @Override
    public void onProgress(long downloaded, long total, String url) {
        // The callbacks carry only the URL, so the name is found by reverse lookup; an unknown URL
        // gives a null name and no id, and the method returns.
        String realName = findKeyByValue(nameToUrl, url);
        Integer realNotificationId = nameToNotificationId.get(realName);
        if (realNotificationId == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Throttles notification updates to one per 200 ms but always lets the final one
        // (downloaded equals total) through; for example, updates at 0, 150 and 260 ms draw at 0
        // and 260 ms unless the 150 ms one is complete.
        if (now - this.lastProgressTime < 200 && downloaded != total) {
            return;
        }

        // Example: 3,500 of 10,000 bytes gives a ratio of 0.35 and a progress of 35, shown as
        // "35%" against a maximum of 100.
        double ratio = (double) downloaded / (double) total;
        int progress = (int) (100 * ratio);
        this.notifier.showProgress(realNotificationId, progress, 100,
                "" + realName, "" + progress + "%");
        this.lastProgressTime = now;
    }

    @Override
    public void onResult(File file, String url) {
        onDownloadSuccess(file, url);
    }

    /**
     * Also called directly from startDownload for an APK already in the cache; in that case no
     * notification receiver was registered.
     */
    public final void onDownloadSuccess(File file, String url) {
        String realName = findKeyByValue(nameToUrl, url);
        Integer realNotificationId = nameToNotificationId.get(realName);
        AdLogger.debug("SDKDownloadListener", "onSuccess: file name" + file.getAbsolutePath() + " url  " + url + " apkName: " + realName + "" + realNotificationId);

        if (realNotificationId != null) {
            this.notifier.showComplete(realNotificationId, file, "" + realName, "");
        }

        // The install starts whether or not a notification id was found.
        ApkInstaller.getInstance().startInstall(file);

        // State is cleared before FINISH is reported, so the same name can be downloaded again
        // afterwards.
        cleanupDownload(realName);
        if (this.statusListener != null)
            this.statusListener.onStatusChanged(DownloadStatus.FINISH, -2649);
    }

    @Override
    public void onError(int code, String message, String url) {
        String realName = findKeyByValue(nameToUrl, url);
        // Determine if the download error is caused by actively pausing or canceling it instead of an actual download error.
        AdLogger.errorWithTag("SDKDownloadListener", "onFailure, code: " + code + ", message: " + message + ", url: " + url + " apkName: " + realName);
        // Pausing cancels the task, which reports back here as an error; such errors are dropped
        // and the entries kept so the user can resume.
        Boolean isPausedValue = this.pausedStates.get(realName);
        if (Boolean.TRUE.equals(pausedStates.get(realName)) || Boolean.TRUE.equals(isPausedValue)) {
            // If the download is paused, make this failure callback invalid.
            AdLogger.info("SDKDownloadListener", "onFailure: Failure ignored due to pause or user cancel.");
            return;
        }
        Integer realNotificationId = nameToNotificationId.get(realName);
        if (realNotificationId != null) {
            // Reuses showComplete with no file for the failure case.
            this.notifier.showComplete(realNotificationId, null, "" + realName, "");
        }
        cleanupDownload(realName);
    }

    /**
     * Accepts a null name; in that case only the throttle reset and the receiver check run.
     */
    public final void cleanupDownload(String realName) {
        if (realName != null) {
            AdDownloadManager.activeDownloads.remove(realName);
            this.nameToUrl.remove(realName);
            this.nameToNotificationId.remove(realName);
            this.pausedStates.remove(realName);
            this.cancelledStates.remove(realName);

            // Cancels any task still held for the name before removing it.
            DownloadTask downloadTask = downloadTasks.get(realName);
            if (downloadTask != null) {
                // If download failed or stopped,cancel download task.
                downloadTask.cancel();
            }
            downloadTasks.remove(realName);
        }
        // Resetting the shared throttle lets the next download's first progress update draw at
        // once.
        this.lastProgressTime = 0;
        // The receiver serves every name and is only released when the static list is empty, so a
        // name held by another manager keeps this receiver registered.
        if (AdDownloadManager.activeDownloads.isEmpty() && this.notificationReceiver != null) {
            this.notificationReceiver.unregister();
            this.notificationReceiver = null;
        }
    }

    /**
     * Static, and takes the manager explicitly. It returns early for an empty name or one already
     * active, so a second tap on the same link does not start a parallel download.
     */
    public static void startDownload(AdDownloadManager adDownloadManager, String apkName, String downloadUrl) {
        if (!ApkDownloadUtils.allNotEmpty(apkName) || activeDownloads.contains(apkName)) {
            return;
        }
        // Every map is filled before any callback can fire, because the cached path calls
        // onDownloadSuccess at once and that method looks these entries up.
        activeDownloads.add(apkName);
        adDownloadManager.nameToUrl.put(apkName, downloadUrl);
        // The same name always yields the same id, which also serves as the PendingIntent request
        // code below.
        int notificationId = apkName.hashCode();
        adDownloadManager.nameToNotificationId.put(apkName, notificationId);
        adDownloadManager.pausedStates.put(apkName, false);
        adDownloadManager.cancelledStates.put(apkName, false);

        //init Notifier
        adDownloadManager.notifier = new DownloadNotifier();
        if (adDownloadManager.statusListener != null)
            adDownloadManager.statusListener.onStatusChanged(DownloadStatus.START, -1);

        // A cached APK skips the network, the receiver and the progress notification, and goes
        // straight to success and install.
        if (ApkInstaller.getInstance().isDownloaded(downloadUrl)) {
            File cacheApk = ApkInstaller.getInstance().getApkFile(downloadUrl);
            adDownloadManager.onDownloadSuccess(cacheApk, downloadUrl);
            return;
        }
        // Registered only once; later downloads reuse it until cleanupDownload unregisters it.
        if (adDownloadManager.notificationReceiver == null) {
            // Listen for the notification's cancel and click actions
            adDownloadManager.notificationReceiver = new BroadcastRegistry(adDownloadManager);
            adDownloadManager.notificationReceiver.register("SA_TARGET_YT_NOTIFICATION_CANCEL", "SA_TARGET_YT_NOTIFICATION_CLICK");
        }
        // Show notification
        DownloadNotifier notifier = adDownloadManager.notifier;
        String title = "" + apkName;
        // The notification is shown only when it is enabled and a manager and app context exist;
        // the download itself starts either way.
        if (notifier.enabled && notifier.notificationManager != null) {
            Context context = DownloadNotifier.getAppContext();
            if (context != null) {
                Intent clickIntent = new Intent(context, YTSDKDownloadService.class);
                clickIntent.setAction("SA_TARGET_YT_NOTIFICATION_CLICK");
                clickIntent.putExtra("NOTIFICATION_ID", notificationId);
                PendingIntent.getService(context, notificationId, clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Intent cancelIntent = new Intent(context, YTSDKDownloadService.class);
                cancelIntent.setAction("SA_TARGET_YT_NOTIFICATION_CANCEL");
                cancelIntent.putExtra("NOTIFICATION_ID", notificationId);
                PendingIntent.getService(context, notificationId, cancelIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Notification errors are logged and swallowed, so they never stop the download
                // from starting.
                try {
                    NotificationCompat.Builder builder = notifier.getBuilder(notificationId);
                    if (builder != null) {
                        builder.setContentTitle(title).setContentText("");
                        notifier.notificationManager.notify(notificationId, builder.build());
                    }
                } catch (Exception e) {
                    AdLogger.errorWithTag("SDKNotificationManager", "showDownloadNotification error: " + e.getMessage());
                }
            }
        }
        // Passing this manager as both callbacks routes progress to onProgress and completion to
        // onResult or onError.
        DownloadTask task = AdRequester.getInstance().downloadWithResultCallback(downloadUrl, null, adDownloadManager, adDownloadManager);
        adDownloadManager.downloadTasks.put(apkName, task);
    }

    /**
     * Handles broadcasts from the registry: the NOTIFICATION_ID extra is mapped back to a name by
     * scanning nameToNotificationId, and a missing or unknown id is ignored.
     */
    @Override
    public void accept(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        int notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);
        if (notificationId == -1) {
            return;
        }

        String realName = null;
        for (String name : this.nameToNotificationId.keySet()) {
            if (this.nameToNotificationId.get(name) != null && this.nameToNotificationId.get(name).equals(notificationId)) {
                realName = name;
                break;
            }
        }
        if (realName == null) {
            return;
        }

        Boolean isCanceled = this.cancelledStates.get(realName);
        Boolean isPaused = this.pausedStates.get(realName);
        DownloadTask downloadTask = this.downloadTasks.get(realName);
        if (Boolean.TRUE.equals(isCanceled)) {
            // A cancelled download ignores further notification events.
            return;
        }

        // CLICK toggles pause: a paused name restarts as a new download from its stored URL,
        // otherwise its task is cancelled and the name is marked as paused.
        switch (intent.getAction()) {
            case "SA_TARGET_YT_NOTIFICATION_CLICK":
                // Download Task Status
                if (Boolean.TRUE.equals(isPaused)) {
                    // Cleared before the restart, so errors from the new task are no longer
                    // ignored.
                    this.pausedStates.put(realName, false);

                    String downloadUrl = this.nameToUrl.get(realName);
                    if (downloadUrl != null) {
                        // Only when a download task exists, this logic is executed. Otherwise, only the UI state will change.
                        if (downloadTask != null) {
                            // The new task replaces the old one in downloadTasks.
                            DownloadTask task = AdRequester.getInstance().downloadWithResultCallback(downloadUrl, null, this, this);
                            this.downloadTasks.put(realName, task);
                        }
                    }

                    this.notifier.showProgress(notificationId, -1, -1, "" + realName, null);
                    if (this.statusListener != null)
                        this.statusListener.onStatusChanged(DownloadStatus.START, -1);
                } else {
                    // Marked as paused before the cancel, so that onError ignores the error the
                    // cancelled task reports.
                    this.pausedStates.put(realName, true);
                    // Only when a download task exists, this logic is executed. Otherwise, only the UI state will change.
                    if (downloadTask != null) {
                        downloadTask.cancel();
                    }


                    this.notifier.showProgress(notificationId, -1, -1, "" + realName, null);
                    if (this.statusListener != null)
                        this.statusListener.onStatusChanged(DownloadStatus.PAUSE, -1);
                }
                return;
            // Cancel stops the task, removes the notification, reports CANCEL, and then drops all
            // state for the name.
            case "SA_TARGET_YT_NOTIFICATION_CANCEL":
                // Only when a download task exists, this logic is executed. Otherwise, only the UI state will change.
                if (downloadTask != null) {
                    downloadTask.cancel();
                }
                this.notifier.cancel(notificationId);
                if (this.statusListener != null)
                    this.statusListener.onStatusChanged(DownloadStatus.CANCEL, -1);

                cleanupDownload(realName);
        }
    }
}
