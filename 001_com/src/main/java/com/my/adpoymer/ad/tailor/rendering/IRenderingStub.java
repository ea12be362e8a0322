/*
 * Contract for a network module's self-rendered ad request: the module reads the TailorRequestForm
 * and reports the outcome through the given listener.
 */
package com.my.adpoymer.ad.tailor.rendering;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * Self-rendered ad adapter of a network module.
 */
public interface IRenderingStub {
    void requestRendering(Context context, TailorRequestForm requestForm, TailorAdRequestListener adRequestListener);
}
