/*
 * Holds process-wide SDK initialisation. A lazily created singleton runs each init request on a
 * new thread and checks by reflection that the class named by AdConstant.INIT_UBIX_SDK exists.
 * Under a lock it sets a static flag before calling UMNAdManager.init, so later requests get
 * onSuccess at once. Privacy answers are asked from the caller's TailorCustomControl each time the
 * SDK queries them. The flag is shared by every caller, the splash and budget adapters included.
 */
package com.my.adpoymer.libs.ubix.controller;

import android.content.Context;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.controller.TailorCustomControl;
import com.zaltelio.core.api.UMNAdConfig;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.api.UMNPrivacyConfig;

public class UbixHolder {
    /**
     * Volatile so that double-checked locking publishes a fully constructed instance to other
     * threads.
     */
    private static volatile UbixHolder sInstance = null;
    public static UbixHolder getInstance() {
        // The outer check keeps later calls lock-free. The inner check stops two threads that both
        // saw null from creating two instances.
        if (sInstance == null) {
            synchronized (UbixHolder.class) {
                if (sInstance == null) {
                    sInstance = new UbixHolder();
                }
            }
        }
        return sInstance;
    }



    /**
     * Serialises the check-and-set of isInitManger across the worker threads started by
     * setInitWithoutStart.
     */
    private final Object mLock = new Object();
    /**
     * Set to true before UMNAdManager.init runs, so requests waiting on the lock see it set and
     * only receive onSuccess.
     */
    private volatile static boolean isInitManger;
    public interface UbixInitListener {
        void onSuccess();
        void onFailed(int code, String msg);
    }

    /**
     * 判断是否集成了SDK
     */
    public static boolean isCheckOctopus() {
        return isPusClass();
    }

    /**
     * Class.forName also initialises the class. Only ClassNotFoundException maps to false, and
     * other linkage errors propagate.
     */
    public static boolean isPusClass(){
        try {
            Class.forName(AdConstant.INIT_UBIX_SDK);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
    /**
     * SDK初始化
     */
    public void setInitWithoutStart(final Context context, final String appid, final TailorCustomControl customControl, final UbixInitListener initListener) {
        try {
            // A new thread per call keeps init off the caller's thread, so every listener callback
            // runs on that worker thread.
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    if(isPusClass()){
                        synchronized (mLock) {
                            if (isInitManger) {
                                if (initListener != null) {
                                    initListener.onSuccess();
                                }
                            } else {
                                isInitManger = true;
                                final UMNAdConfig config = new UMNAdConfig.Builder()
                                        .setAppId(appid)
                                        .setDebug(false)
                                        .setPrivacyConfig(new UMNPrivacyConfig() {
                                            // Each flag is read from customControl when the SDK
                                            // asks, not when the config is built.
                                            @Override
                                            public boolean isCanUseLocation() {
                                                return customControl.isCanUseLocation();
                                            }

                                            @Override
                                            public boolean isCanUsePhoneState() {
                                                return customControl.isCanUsePhoneState();
                                            }

                                            @Override
                                            public boolean isCanUseWriteExternal() {
                                                return customControl.isCanUseWriteExternal();
                                            }

                                            @Override
                                            public boolean appList() {
                                                return customControl.isCanUseApplist();
                                            }
                                        })
                                        .build();
                                UMNAdManager.getInstance().init(context, config);
                                initListener.onSuccess();
                            }
                        }
                    }else {
                        if(initListener != null){
                            // A missing SDK class is reported as failure -100198, while the splash
                            // path catches this earlier through onSDKPusClass.
                            initListener.onFailed(-100198, "No specific correlation has been detecte package");
                        }
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            // Only a failure to create or start the thread lands here. Exceptions inside run are
            // not caught by this block.
            if (initListener != null) {
                initListener.onFailed(-100199, e.getMessage());
            }
        }
    }
}
