/*
 * Posts one delayed message on a Handler bound to the main looper and calls
 * MonitorListener.onResponseSuccess on the main thread when that message arrives. A Builder fills
 * in the message or message code, the delay and the listener, then build() posts it. If a Message
 * was supplied it takes precedence and its code replaces any code set earlier. A zero delay
 * becomes 200 ms. If neither a message nor a code was set, nothing is posted and the listener is
 * never called.
 */
package com.my.adpoymer.config;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public class HandlerConstant {
    private long delayMillis;
    private Message message;
    /**
     * -1 means no message code has been chosen; build() posts nothing while it is still -1 and no
     * Message is set.
     */
    private int what = -1;
    private boolean isMonitorReport;
    private final Handler mHandler;
    private MonitorListener mMonitorListener;

    public interface MonitorListener {
        void onResponseSuccess();
    }

    public HandlerConstant(Context mContext) {
        // The handler is created per instance on the main looper, so the listener always runs on
        // the UI thread whatever thread called build().
        mHandler = new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Only a message whose code equals the configured what fires the listener; any
                // other code this handler receives is ignored.
                if (msg.what == what) {
                    if (mMonitorListener != null) {
                        mMonitorListener.onResponseSuccess();
                    }
                }
            }
        };
    }

    public static class Builder {
        private final HandlerConstant handlerConstant;

        public Builder(Context mContext) {
            handlerConstant = new HandlerConstant(mContext);
        }

        public Builder sendEmptyMessageDelayed(int what, long delayMillis, MonitorListener mMonitorListener) {
            handlerConstant.what = what;
            handlerConstant.delayMillis = delayMillis;
            handlerConstant.mMonitorListener = mMonitorListener;
            return this;
        }

        public Builder sendMessageDelayed(Message message, long delayMillis, MonitorListener mMonitorListener) {
            handlerConstant.message = message;
            handlerConstant.delayMillis = delayMillis;
            handlerConstant.mMonitorListener = mMonitorListener;
            return this;
        }

        public Builder setMonitorReport(boolean isMonitorReport) {
            handlerConstant.isMonitorReport = isMonitorReport;
            return this;
        }

        public HandlerConstant build() {
            // A delay left at 0 is replaced by 200 ms, e.g. 0 becomes 200 and 1500 stays 1500.
            long delayMillis = handlerConstant.delayMillis == 0 ? 200 : handlerConstant.delayMillis;
            if (handlerConstant.message != null) {
                // The Message's own code is copied into what so that handleMessage recognises it
                // when it arrives.
                handlerConstant.what = handlerConstant.message.what;
                handlerConstant.mHandler.sendMessageDelayed(handlerConstant.message, delayMillis);
            } else {
                if (handlerConstant.what != -1) {
                    handlerConstant.mHandler.sendEmptyMessageDelayed(handlerConstant.what, delayMillis);
                }
            }
            return handlerConstant;
        }
    }
}
