package com.my.adpoymer.libs.qumeng.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * Process-wide holder for the Qumeng SDK. The SDK needs no init call of its own; the holder checks
 * that it is bundled and reports the outcome on the main thread.
 */
public class QumengInitHolder {
    private static volatile QumengInitHolder sInstance = null;

    public static QumengInitHolder getInstance() {
        if (sInstance == null) {
            synchronized (QumengInitHolder.class) {
                if (sInstance == null) {
                    sInstance = new QumengInitHolder();
                }
            }
        }
        return sInstance;
    }

    public interface QumengInitListener {
        void onSuccess();
        void onFailed(int code, String msg);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isPusClass() {
        try {
            // Loading the SDK entry class by name is how the presence of the optional dependency
            // is detected.
            Class.forName(AdConstant.INIT_QUMENG_SDK);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void setInitWithoutStart(final Context context, final TailorRequestForm request, final QumengInitListener initListener) {
        if (initListener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isPusClass()) {
                    initListener.onSuccess();
                } else {
                    // -100198 means the SDK classes are absent.
                    initListener.onFailed(-100198, "No specific correlation has been detecte package");
                }
            }
        });
    }
}
