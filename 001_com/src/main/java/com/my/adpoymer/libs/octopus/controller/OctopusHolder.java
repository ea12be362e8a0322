/*
 * Guards one-time, process-wide initialization of the Octopus SDK. A static volatile flag records
 * that initialization started. Both entry points test it, then test it again under mLock, so only
 * the first caller to take the lock runs the SDK init and later callers get onSuccess. The
 * three-argument form does its work on a new thread and calls i.e. The four-argument form runs on
 * the caller's thread and calls i.f with an OAID controller. Before either init, isOctoPusClass
 * checks by reflection that the SDK class named in AdConstant is present.
 */
package com.my.adpoymer.libs.octopus.controller;

import android.content.Context;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.alratec.ad.OctopusAdSdkController;
import com.alratec.ad.i;

public class OctopusHolder {

    /**
     * Created lazily by getInstance with double-checked locking. volatile makes the fully built
     * instance visible to other threads.
     */
    private volatile static OctopusHolder sInstance = null;
    /**
     * Set to true just before the SDK init call and never cleared here.
     */
    private volatile static boolean isInitManger = false;
    private final Object mLock = new Object();

    public void setInitWithoutStart(Context context, String appid, OctopusInitListener initListener) {
        try {
            // A fast check outside the lock. If two callers race past it, the re-check inside
            // run() still limits the SDK init to one call.
            if (!isInitManger) {
                // Listener callbacks on this path arrive on the new thread, not on the caller's.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (isOctoPusClass()) {
                            synchronized (mLock) {
                                if (isInitManger) {
                                    if (initListener != null) {
                                        initListener.onSuccess();
                                    }
                                    return;
                                }
                                isInitManger = true;
                                i.e(context, appid);
                                if (initListener != null) {
                                    initListener.onSuccess();
                                }
                            }
                        } else {
                            if (null != initListener) {
                                initListener.onFailed(-100198, "No specific correlation has been detecte package");
                            }
                        }
                    }
                }).start();
            } else {
                if (initListener != null) {
                    initListener.onSuccess();
                }
            }
        } catch (Exception e) {
            // -100199 carries the exception message. This catch covers only creating and starting
            // the thread, since run() executes later on the new thread.
            if (null != initListener) {
                initListener.onFailed(-100199, e.getMessage());
            }
        }
    }

    public void setInitWithoutStart(Context context, String appid, OctopusAdSdkController mController, OctopusInitListener initListener) {
        try {
            if (isInitManger) {
                if (initListener != null) {
                    initListener.onSuccess();
                }
                return;
            }
            if (isOctoPusClass()) {
                // Holding mLock during the SDK call makes concurrent callers wait until init
                // returns before they see the flag and get onSuccess.
                synchronized (this.mLock) {
                    if (isInitManger) {
                        if (initListener != null) {
                            initListener.onSuccess();
                        }
                        return;
                    }
                    isInitManger = true;
                    i.f(context, appid, mController);
                    initListener.onSuccess();
                }
            } else if (null != initListener) {
                initListener.onFailed(-100198, "No specific correlation has been detecte package");
            }
        } catch (Exception e) {
            if (null != initListener) {
                initListener.onFailed(-100199, e.getMessage());
            }
        }
    }

    public interface OctopusInitListener {
        void onSuccess();

        void onFailed(int code, String errorMsg);
    }

    public static OctopusHolder getInstance() {
        if (sInstance == null) {
            synchronized (OctopusHolder.class) {
                if (sInstance == null) {
                    sInstance = new OctopusHolder();
                }
            }
        }
        return sInstance;
    }

    public static boolean isCheckOctopus() {
        return isOctoPusClass();
    }

    /**
     * Returns true only if Class.forName can load the class named by AdConstant.INIT_OCTOPUS_SDK.
     * Loading this way also initializes that class.
     */
    public static boolean isOctoPusClass() {
        try {
            Class.forName(AdConstant.INIT_OCTOPUS_SDK);
            return true;
        } catch (ClassNotFoundException localClassNotFoundException) {
            return false;
        }
    }
}
