/*
 * Picks the layout of an ADX splash from its draw type by overriding layoutId of
 * MobSplashApiOneImageView. Showing, loading and reporting are left to that parent.
 */
package com.my.adpoymer.edimob.view.MobApi;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.R;
import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * ADX splash in one of the panel styles 21–33 (element, fold, recommended, sideling panels);
 * otherwise shown like MobSplashApiOneImageView.
 */
public class MobSplashChangeView extends MobSplashApiOneImageView {
    private final int drawType;

    public MobSplashChangeView(int drawType, Context context, ViewGroup container, MobNativeInfo mobNativeInfo,
                               BidObject bidObject, OptimizeObject optimizeObject, MySplashListener splashListener) {
        super(context, container, mobNativeInfo, bidObject, optimizeObject, splashListener);
        // Set only after the super constructor returns, so any layoutId call made during that
        // constructor would see 0 and get the element plate.
        this.drawType = drawType;
    }

    @Override
    protected int layoutId() {
        // Draw types 23, 24 and 31 get the fold plate, 25, 26 and 32 the recommended plate, and
        // 27, 28 and 33 the sideling panel. Every other value, such as 21, 22, 29 or 30, falls to
        // the element plate.
        switch (drawType) {
            case 23:
            case 24:
            case 31:
                return R.layout.my_splash_fold_plate_layout;
            case 25:
            case 26:
            case 32:
                return R.layout.my_recommended_plate_layout;
            case 27:
            case 28:
            case 33:
                return R.layout.my_recommended_sideling_layout;
            default:
                return R.layout.my_splash_element_plate_layout;
        }
    }
}
