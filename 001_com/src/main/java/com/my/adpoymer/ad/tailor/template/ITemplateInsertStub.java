/*
 * Loads an interstitial through requestInsert, which answers via the listener; showInsert then
 * shows the delivered ad object in a container, and destroyObject releases it.
 */
package com.my.adpoymer.ad.tailor.template;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * Interstitial adapter of a network module.
 */
public interface ITemplateInsertStub {
    void requestInsert(Context context, TailorRequestForm requestForm, TailorAdRequestListener adRequestListener);

    void showInsert(Object adObject, ViewGroup container);

    void destroyObject(Object tailorObject);
}
