/*
 * Logs the SDK init result and stores its success value in the shared flag that init callbacks
 * later read.
 */
package com.seldenix.ssp.adapter.taku.common;

import android.util.Log;

import com.seldenix.ssp.ad.api.YTAdInitSdkListener;

public class InitSdkListener implements YTAdInitSdkListener {
    @Override
    public void onInitResult(boolean isSuccess, String msg) {
        Log.i("YTAdapter", "----优推初始化，isSuccess = " +isSuccess + "---- msg "+msg);
        YTSDKManager.getInitializedFlag().set(isSuccess);
    }
}
