/*
 * Wraps one BroadcastReceiver that forwards each intent it receives to a ValueConsumer, and offers
 * static helpers that send broadcasts through the SDK context. The receiver is registered on the
 * SDK's Application with a set of actions through register and removed through unregister. The
 * registered flag tracks which state it is in, so unregister acts only after a successful
 * register. Sending, registering and unregistering all swallow exceptions.
 */
package com.seldenix.ssp.ad.core.services;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.seldenix.ssp.ad.callback.ValueConsumer;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;

import ad.util.ApkDownloadUtils;

public final class BroadcastRegistry {
    public BroadcastReceiver receiver;
    public boolean registered;

    /**
     * A null consumer is allowed; the receiver then drops each intent.
     */
    public BroadcastRegistry(ValueConsumer valueConsumer) {
        this.receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (valueConsumer != null) {
                    valueConsumer.accept(intent);
                }
            }
        };
    }

    /**
     * An empty action or a missing context makes this a no-op.
     */
    public static void sendBroadcast(String action) {
        if (ApkDownloadUtils.allNotEmpty(action)) {
            try {
                Intent intent = new Intent(action);
                Context context = getContext();
                if (context != null) {
                    context.sendBroadcast(intent);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Attaches the notification id under "NOTIFICATION_ID", so the receiving side can tell which
     * download notification the event belongs to.
     */
    public static void sendBroadcastWithId(String action, int notificationId) {
        if (ApkDownloadUtils.allNotEmpty(action)) {
            try {
                Intent intent = new Intent(action);
                intent.putExtra("NOTIFICATION_ID", notificationId);
                Context context = getContext();
                if (context != null) {
                    context.sendBroadcast(intent);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Prefers the Application object and falls back to the context stored in SDKApplicationUtils;
     * returns null when neither is set.
     */
    public static Context getContext() {
        Application application = SDKApplicationUtils.getInstance().getApplication();
        if (application != null) {
            return application;
        }
        Context context = SDKApplicationUtils.getInstance().getContext();
        if (context != null) {
            return context;
        }
        return null;
    }

    public final void unregister() {
        BroadcastReceiver broadcastReceiver = this.receiver;
        if (broadcastReceiver != null && this.registered) {
            try {
                // The flag is cleared even when unregistering throws, so a second unregister call
                // does nothing.
                SDKApplicationUtils.getInstance().getApplication().unregisterReceiver(broadcastReceiver);
                this.registered = false;
            } catch (Exception ignored) {
                this.registered = false;
            }
        }
    }

    /**
     * Builds one filter from the non-empty actions only, e.g. register("A", "", "B") listens for A
     * and B, while register("") registers nothing.
     */
    public final void register(String... actions) {
        if (this.receiver != null && actions.length != 0) {
            IntentFilter intentFilter = new IntentFilter();
            int length = actions.length;
            for (int i = 0; i < length; i++) {
                String action = actions[i];
                if (ApkDownloadUtils.allNotEmpty(action)) {
                    intentFilter.addAction(action);
                }
            }
            if (intentFilter.countActions() > 0) {
                try {
                    // Any failure here, including a missing Application, leaves registered
                    // unchanged.
                    SDKApplicationUtils.getInstance().getApplication().registerReceiver(this.receiver, intentFilter);
                    this.registered = true;
                } catch (Exception ignored) {
                }
            }
        }
    }
}
