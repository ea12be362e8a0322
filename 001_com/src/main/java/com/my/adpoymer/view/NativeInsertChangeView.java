package com.my.adpoymer.view;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.OnePicInsertAdView;

/**
 * Interstitial of a self-rendered network ad in one of the draw types 11 to 18; shown like
 * OnePicInsertAdView.
 */
public class NativeInsertChangeView extends OnePicInsertAdView {
    public NativeInsertChangeView(int drawType, Context context, ConfigResponseModel.Config config, String suffix,
                                  Object adData, boolean reportFlag, InsertListener listener) {
        super(context, config, suffix, adData, reportFlag, listener);
    }
}
