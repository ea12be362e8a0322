/*
 * Pre-initialises the SDK for the budget layer through UbixHolder and relays success or failure to
 * a status listener that may be null.
 */
package com.my.adpoymer.libs.ubix.base;

import android.content.Context;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.listener.IBaseStatusListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.libs.ubix.controller.UbixHolder;

public class IBudgetAdapter implements IBudgetSDKStub {
    @Override
    public void initSDK(Context context, TailorRequestForm tailorRequestForm, IBaseStatusListener iBaseStatusListener) {
        // Shares UbixHolder's static init flag with the splash path, so whichever runs first
        // initialises the SDK and the other only receives onSuccess, on the worker thread.
        UbixHolder.getInstance().setInitWithoutStart(context, tailorRequestForm.getAppId(),tailorRequestForm.getControl(), new UbixHolder.UbixInitListener() {
            @Override
            public void onSuccess() {
                if (iBaseStatusListener != null) {
                    iBaseStatusListener.onSuccess();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (iBaseStatusListener != null) {
                    iBaseStatusListener.onFailed(code, msg);
                }
            }
        });
    }
}
