/*
 * Any message on its looper starts one requestAd call on the controller unless the controller's
 * cancelled flag is set; the message's what and data are not read.
 */
package com.pelvavik.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Sends the controller's next request when its timer fires.
 */
public class TimerHandler extends Handler {
    public final TimedAdController controller;

    public TimerHandler(TimedAdController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!controller.cancelled) {
            controller.requestAd();
        }
    }
}
