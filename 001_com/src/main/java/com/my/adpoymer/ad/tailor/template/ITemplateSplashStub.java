/*
 * Loads a template splash with requestSplash, whose result comes through the listener. showSplash
 * then puts the delivered object into a parent view, and destroySplash releases it.
 */
package com.my.adpoymer.ad.tailor.template;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;

/**
 * Splash adapter of a network module (template ads).
 */
public interface ITemplateSplashStub {
    void requestSplash(Context context, TailorRequestForm request, TailorAdRequestListener adRequestListener);

    void showSplash(Object object, ViewGroup parent);

    void destroySplash(Object object);
}
