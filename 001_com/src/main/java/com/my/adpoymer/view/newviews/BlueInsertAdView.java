package com.my.adpoymer.view.newviews;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;

/**
 * Interstitial of a self-rendered network ad in the blue style; shown like OnePicInsertAdView.
 */
public class BlueInsertAdView extends OnePicInsertAdView {
    public BlueInsertAdView(Context context, ConfigResponseModel.Config config, String suffix, Object adData,
            boolean reportFlag, InsertListener listener) {
        super(context, config, suffix, adData, reportFlag, listener);
    }
}
