/*
 * Requests self-rendered qumeng ads through the listener. show takes only a parent view, so the
 * implementation has to keep the loaded ad itself between request and show.
 */
package com.my.adpoymer.ad.tailor.rendering.qm;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * Self-rendered ad adapter of the qumeng module.
 */
public interface IQMRenderingStub {
    void requestRendering(Context context, TailorRequestForm request, TailorAdRequestListener adRequestListener);

    void show(ViewGroup parent);

    void destroyRendering(Object object);
}
