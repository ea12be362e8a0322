package com.my.adpoymer.ad.tailor.rendering.jd;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * Self-rendered ad adapter of the JD module.
 */
public interface IJDRenderingStub {
    void requestRendering(Context context, TailorRequestForm requestForm, TailorAdRequestListener adRequestListener);

    void destroyRendering(Object object);

    /**
     * The eCPM the JD module reports for a loaded ad.
     */
    int getPrice(Object adObject);
}
