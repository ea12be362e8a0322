/*
 * Bridges the budget SDK stub contract to BeautyHolder: initSDK hands the request form to
 * BeautyHolder.setInitWithoutStart and relays success, or failure with its code and message
 * unchanged, to the caller's status listener, dropping both when that listener is null.
 */
package com.my.adpoymer.libs.ms.base;

import android.content.Context;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.listener.IBaseStatusListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.libs.ms.controller.BeautyHolder;

public class IBudgetAdapter implements IBudgetSDKStub {

    @Override
    public void initSDK(Context context, final TailorRequestForm tailorRequestForm, final IBaseStatusListener iBaseStatusListener) {
        // A listener is always passed here, even when iBaseStatusListener is null, because
        // setInitWithoutStart skips initialization entirely when given a null listener.
        BeautyHolder.getInstance().setInitWithoutStart(context, tailorRequestForm, new BeautyHolder.HRMateInitListener() {
            @Override
            public void onFailed(int code, String msg) {
                if (iBaseStatusListener!=null){
                    iBaseStatusListener.onFailed(code,msg);
                }
            }

            @Override
            public void onSuccess() {
                if (iBaseStatusListener!=null){
                    iBaseStatusListener.onSuccess();
                }
            }
        });
    }
}
