/*
 * Requests self-rendered KS ads through the listener and frees a delivered ad object with
 * destroyRendering.
 */
package com.my.adpoymer.ad.tailor.rendering.ks;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * Self-rendered ad adapter of the KS module.
 */
public interface IKSRenderingStub {
    void requestRendering(Context context, TailorRequestForm requestForm, TailorAdRequestListener adRequestListener);

    void destroyRendering(Object object);
}
