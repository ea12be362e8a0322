/*
 * Adds nothing to DwSplashAdImageView: the constructor only hands its eight arguments on, in the
 * same order, so layout, reporting and the canShake and needReport flags are handled entirely by
 * the superclass.
 */
package com.my.adpoymer.view.newviews.splash.jd;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.splash.DwSplashAdImageView;

/**
 * Splash of a self-rendered JD ad in the DW style; drawn like DwSplashAdImageView.
 */
public class JDDwSplashAdImageView extends DwSplashAdImageView {
    public JDDwSplashAdImageView(Context context, ConfigResponseModel.Config config, ViewGroup viewGroup, String suffix,
            Object adData, boolean needReport, boolean canShake, SpreadListener listener) {
        super(context, config, viewGroup, suffix, adData, needReport, canShake, listener);
    }
}
