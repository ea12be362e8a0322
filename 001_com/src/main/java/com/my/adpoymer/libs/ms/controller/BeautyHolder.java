/*
 * Runs one-time initialization of the AdSdk library behind a lazily created singleton and reports
 * the outcome through HRMateInitListener. setInitWithoutStart first checks by reflection that the
 * SDK class can be loaded. Then, under mLock, it calls AdSdk.init with ids from the request form
 * and a custom controller backed by the form's TailorCustomControl. The isInitManger flag is
 * shared across calls, so only the first pass with a listener reaches AdSdk.init, and later calls
 * with a listener just report success.
 */
package com.my.adpoymer.libs.ms.controller;

import android.content.Context;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.controller.TailorCustomControl;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

public class BeautyHolder {

    private BeautyHolder() {
    }

    /**
     * Double-checked locking: volatile makes the fully built instance visible to threads that read
     * it outside the synchronized block.
     */
    private volatile static BeautyHolder sInstance = null;

    public static BeautyHolder getInstance() {
        if (sInstance == null) {
            synchronized (BeautyHolder.class) {
                if (sInstance == null) {
                    sInstance = new BeautyHolder();
                }
            }
        }
        return sInstance;
    }

    private final Object mLock = new Object();
    /**
     * Set once, just before AdSdk.init runs, and never cleared; it is only read and written while
     * mLock is held.
     */
    private volatile boolean isInitManger = false;

    /**
     * Returns false instead of throwing when the class named by AdConstant.INIT_MS_SDK cannot be
     * loaded.
     */
    public static boolean isBeautyPusClass() {
        try {
            Class.forName(AdConstant.INIT_MS_SDK);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isCheckBeautyPusClass() {
        return isBeautyPusClass();
    }

    public void setInitWithoutStart(Context context, final TailorRequestForm tailorRequestForm, HRMateInitListener hrMateInitListener) {
        try {
            if (isBeautyPusClass()) {
                synchronized (mLock) {
                    // A null listener skips initialization altogether and leaves the flag false,
                    // so a later call that has a listener can still initialize.
                    if (!this.isInitManger && hrMateInitListener != null) {
                        this.isInitManger = true;
                        final TailorCustomControl finalCustomControl = tailorRequestForm.getControl();
                        // The anonymous controller answers the SDK's location, Android ID and OAID
                        // queries from the captured TailorCustomControl, asking it again on each
                        // query.
                        AdSdk.init(context, new MSAdConfig.Builder()
                                .appId(tailorRequestForm.getAppId())
                                .enableDebug(false)
                                .downloadConfirm(1)
                                .setWxAppid(tailorRequestForm.getAppKey())
                                .customController(new MSAdConfig.CustomController() {
                                    @Override
                                    public boolean isCanUseLocation() {
                                        return finalCustomControl.isCanUseLocation();
                                    }

                                    @Override
                                    public String getAndroidId() {
                                        return finalCustomControl.getAndroidid();
                                    }

                                    @Override
                                    public String getOaid() {
                                        return finalCustomControl.getOaid();
                                    }

                                    @Override
                                    public boolean isCanUseAndroidId() {
                                        return finalCustomControl.isCanUseAndroidId();
                                    }
                                }).build());
                        // Success is reported as soon as AdSdk.init returns; no completion
                        // callback from the SDK is awaited.
                        hrMateInitListener.onSuccess();
                    } else if (hrMateInitListener != null) {
                        hrMateInitListener.onSuccess();
                    }

                }
            } else if (hrMateInitListener != null) {
                hrMateInitListener.onFailed(-100198, "No specific correlation has been detecte package");
            }
        } catch (Exception ex) {
            // Any exception lands here, including a null tailorRequestForm on the first
            // initializing call, and is reported with code -100199 and the exception message.
            if (hrMateInitListener != null) {
                hrMateInitListener.onFailed(-100199, ex.getMessage());
            }
        }
    }

    public interface HRMateInitListener {
        void onSuccess();

        void onFailed(int code, String msg);

    }
}
