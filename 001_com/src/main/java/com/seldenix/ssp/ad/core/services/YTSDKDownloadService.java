package com.seldenix.ssp.ad.core.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives the download notification's click and cancel intents and relays each as a broadcast
 * with the same action and NOTIFICATION_ID, which the download manager listens for.
 */
public class YTSDKDownloadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            BroadcastRegistry.sendBroadcastWithId(intent.getAction(), intent.getIntExtra("NOTIFICATION_ID", -1));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
