package com.my.adpoymer.ad.tailor.base;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.IBaseStatusListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * Initialises a network SDK before its first request.
 */
public interface IBudgetSDKStub {
    void initSDK(Context context, TailorRequestForm request, IBaseStatusListener statusListener);
}
