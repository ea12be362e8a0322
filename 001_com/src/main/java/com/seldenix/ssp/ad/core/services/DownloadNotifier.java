/*
 * Shows and updates download notifications on a silent low-importance channel, one notification
 * per integer id. showProgress reuses a cached builder per id, so repeated progress updates edit
 * the same notification. showComplete posts a fresh auto-cancelling notification and cancel
 * removes it, and both drop the cached builder so a later progress call starts anew. The enabled
 * flag, set once in the constructor, gates the show and cancel calls. Taps and dismissals of a
 * progress notification go back to YTSDKDownloadService as intents that carry the id.
 */
package com.seldenix.ssp.ad.core.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;

import cache.ApkInstaller;
import ad.util.ApkDownloadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class DownloadNotifier {
    /**
     * Builders keyed by notification id; getBuilder adds entries and showComplete and cancel
     * remove them.
     */
    public Map builders = new HashMap<>();
    /**
     * Stays false when no context is found, or on Android O and later when there is no
     * NotificationManager; the show and cancel methods do nothing while it is false.
     */
    public boolean enabled = false;
    public NotificationManager notificationManager;
    public NotificationChannel channel;

    public DownloadNotifier() {
        Context appContext = getAppContext();
        if (appContext != null) {
            this.notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O, and the id "download_channel_id" must match the
            // channel id given to every builder below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.channel = new NotificationChannel("download_channel_id", "Download Channel", NotificationManager.IMPORTANCE_LOW);
                this.channel.enableLights(false);
                this.channel.enableVibration(false);
                // Lights, vibration and sound are turned off so frequent progress updates stay
                // silent.
                this.channel.setSound(null, null);
                NotificationManager notificationManager = this.notificationManager;
                if (notificationManager == null) {
                    // Returning here skips setting enabled, so the notifier stays disabled.
                    return;
                }
                notificationManager.createNotificationChannel(this.channel);
            }
            this.enabled = true;
        }
    }

    public static Context getAppContext() {
        Context context = SDKApplicationUtils.getInstance().getApplication();
        return context == null ? SDKApplicationUtils.getInstance().getContext() : context;
    }

    /**
     * Returns the cached builder for the id, creating and caching one on first use; returns null
     * only when no context is available. The small icon is looked up by resource name, so a
     * missing drawable yields id 0.
     */
    public final NotificationCompat.Builder getBuilder(int notificationId) {
        if (!this.builders.containsKey(Integer.valueOf(notificationId))) {
            Context appContext = getAppContext();
            if (appContext == null) {
                return null;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "download_channel_id").setSmallIcon(appContext.getResources().getIdentifier("nmadssp_icon_shuffle_on", "drawable", appContext.getPackageName())).setPriority(NotificationCompat.PRIORITY_MAX).setOnlyAlertOnce(true).setSound(null).setVibrate(null).setAutoCancel(false).setOngoing(false);
            this.builders.put(Integer.valueOf(notificationId), builder);
            return builder;
        }
        return (NotificationCompat.Builder) this.builders.get(Integer.valueOf(notificationId));
    }

    /**
     * A negative progress or max leaves the previous bar as it was, e.g. showProgress(7, -1, 100,
     * null, "x") changes only the text. An empty title or text likewise keeps what the cached
     * builder already holds.
     */
    public final void showProgress(int notificationId, int progress, int max, String title, String text) {
        NotificationCompat.Builder builder;
        if (!this.enabled || this.notificationManager == null || (builder = getBuilder(notificationId)) == null) {
            return;
        }
        if (progress >= 0 && max >= 0) {
            builder.setProgress(max, progress, false);
        }
        if (ApkDownloadUtils.allNotEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (ApkDownloadUtils.allNotEmpty(text)) {
            builder.setContentText(text);
        }
        Intent clickIntent = new Intent(getAppContext(), YTSDKDownloadService.class);
        clickIntent.setAction("SA_TARGET_YT_NOTIFICATION_CLICK");
        clickIntent.putExtra("NOTIFICATION_ID", notificationId);
        // The notification id serves as request code, which keeps each download's PendingIntents
        // apart; FLAG_UPDATE_CURRENT refreshes their extras when one is reused.
        PendingIntent clickPendingIntent = PendingIntent.getService(getAppContext(), notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent deleteIntent = new Intent(getAppContext(), YTSDKDownloadService.class);
        deleteIntent.setAction("SA_TARGET_YT_NOTIFICATION_CANCEL");
        deleteIntent.putExtra("NOTIFICATION_ID", notificationId);
        PendingIntent deletePendingIntent = PendingIntent.getService(getAppContext(), notificationId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setPriority(NotificationCompat.PRIORITY_MAX).setContentIntent(clickPendingIntent).setDeleteIntent(deletePendingIntent);
        this.notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Builds the final notification from scratch, so no progress bar carries over from the cached
     * builder. With a non-null file, tapping it fires the install PendingIntent from ApkInstaller.
     */
    public final void showComplete(int notificationId, File file, String title, String text) {
        if (this.enabled && this.notificationManager != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getAppContext(), "download_channel_id").setSmallIcon(getAppContext().getResources().getIdentifier("nmadssp_icon_shuffle_on", "drawable", getAppContext().getPackageName())).setPriority(NotificationCompat.PRIORITY_MAX).setOnlyAlertOnce(true).setSound(null).setVibrate(null).setAutoCancel(false).setOngoing(false);
            if (builder != null) {
                builder.setContentTitle(title).setContentText(text);
                if (file != null) {
                    builder.setContentIntent(ApkInstaller.getInstance().createInstallPendingIntent(file));
                }
                Notification notification = builder.build();
                // Clearing the ongoing flag lets the user swipe the notification away, and
                // auto-cancel makes a tap dismiss it.
                notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                this.notificationManager.notify(notificationId, notification);
                this.builders.remove(Integer.valueOf(notificationId));
            }
        }
    }

    /**
     * Removes the notification and its cached builder, so a later showProgress for the same id
     * starts with a new builder.
     */
    public final void cancel(int notificationId) {
        if (this.enabled) {
            NotificationManager notificationManager = this.notificationManager;
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
                this.builders.remove(Integer.valueOf(notificationId));
            }
        }
    }
}
