/*
 * Requests self-rendered CSJ ads through the listener; showRender then renders a loaded ad object
 * and reports its kind through ICSJRenderListener, and destroyRendering releases it.
 */
package com.my.adpoymer.ad.tailor.rendering.csj;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.rendering.csj.listener.ICSJRenderListener;

/**
 * Self-rendered ad adapter of the CSJ module.
 */
public interface ICSJRenderingStub {
    void requestRendering(Context context, TailorRequestForm requestForm, TailorAdRequestListener adRequestListener);

    void showRender(Object adObject, ICSJRenderListener listener);

    void destroyRendering(Object object);
}
