/*
 * Initializes the Octopus SDK through the shared OctopusHolder and relays the outcome to the given
 * status listener. It passes the request's app ID and a controller that returns the request's
 * OAID.
 */
package com.my.adpoymer.libs.octopus.base;

import android.content.Context;

import com.my.adpoymer.ad.tailor.base.IBudgetSDKStub;
import com.my.adpoymer.ad.tailor.listener.IBaseStatusListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.libs.octopus.controller.OctopusHolder;
import com.alratec.ad.OctopusAdSdkController;

public class IBudgetAdapter implements IBudgetSDKStub {

    @Override
    public void initSDK(Context context, TailorRequestForm request, IBaseStatusListener statusListener) {
        // The request is dereferenced before OctopusHolder's try block is entered, so a null
        // request throws here instead of reaching onFailed. Initialization runs on this calling
        // thread.
        OctopusHolder.getInstance().setInitWithoutStart(context, request.getAppId(), new OctopusAdSdkController() {

            @Override
            public String getOaid() {
                return request.getOaid();
            }

        }, new OctopusHolder.OctopusInitListener() {
            @Override
            public void onSuccess() {
                if (null != statusListener) {
                    statusListener.onSuccess();
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (null != statusListener) {
                    statusListener.onFailed(code, errorMsg);
                }
            }
        });
    }
}
