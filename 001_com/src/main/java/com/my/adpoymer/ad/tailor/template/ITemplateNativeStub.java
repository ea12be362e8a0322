/*
 * Requests template native ads from a network module through the listener and releases a delivered
 * ad object with destroyObject.
 */
package com.my.adpoymer.ad.tailor.template;

import android.content.Context;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * Native (template) adapter of a network module.
 */
public interface ITemplateNativeStub {
    void requestNative(Context context, TailorRequestForm requestForm, TailorAdRequestListener adRequestListener);

    void destroyObject(Object tailorObject);
}
