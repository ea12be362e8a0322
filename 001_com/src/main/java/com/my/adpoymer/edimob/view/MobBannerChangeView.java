/*
 * Gives the ADX banner of MobBannerAdImageView a different layout by overriding layoutId.
 * Rendering, picture loading and all reports stay in the parent.
 */
package com.my.adpoymer.edimob.view;

import android.content.Context;

import com.my.adpoymer.R;
import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * Banner of an ADX ad with draw type 7: the title above a large picture.
 */
public class MobBannerChangeView extends MobBannerAdImageView {

    public MobBannerChangeView(Context context, MobNativeInfo mobNativeInfo, int drawType, BidObject bidObject,
                               OptimizeObject optimizeObject, MyBannerListener bannerListener) {
        super(context, mobNativeInfo, drawType, bidObject, optimizeObject, bannerListener);
    }

    @Override
    protected int layoutId() {
        // This layout needs the same view ids the parent looks up, such as img_one and icon_close,
        // or those lookups return null.
        return R.layout.mob_pic_two;
    }
}
