package com.my.adpoymer.edimob.view.insert;

import android.content.Context;

import com.my.adpoymer.R;
import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * Interstitial of an ADX ad with draw type 2: the portrait card with the round app icon under the
 * picture; otherwise like MobOnePicInsertView.
 */
public class MobBlueCircleInsertAdView extends MobOnePicInsertView {

    public MobBlueCircleInsertAdView(Context context, MobNativeInfo mobNativeInfo, BidObject bidObject,
                                     OptimizeObject optimizeObject, MyInsertListener insertListener) {
        super(context, mobNativeInfo, bidObject, optimizeObject, insertListener);
    }

    @Override
    protected int layoutId() {
        return R.layout.my_insert_portrait_template;
    }
}
