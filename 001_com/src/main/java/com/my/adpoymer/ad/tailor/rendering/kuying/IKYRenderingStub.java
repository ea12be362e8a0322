/*
 * Contract for the kuying module's self-rendered request: the module reads the form and answers
 * through the listener.
 */
package com.my.adpoymer.ad.tailor.rendering.kuying;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * Self-rendered ad adapter of the kuying module.
 */
public interface IKYRenderingStub {
    void requestRendering(Context context, TailorRequestForm requestForm, TailorAdRequestListener adRequestListener);
}
