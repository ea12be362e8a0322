package com.pelvavik.sdk.ads.notice;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * The host's notification builder for download notices.
 */
public class CommonNotificationCompat {
    public static class Builder extends NotificationCompat.Builder {
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
