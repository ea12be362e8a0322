package com.my.adpoymer.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.PointReportEntry;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.util.MobProjectUtil;
import com.my.adpoymer.util.AsyncImageLoader;
import com.my.adpoymer.util.ProjectUtil;

import java.util.List;

/**
 * Small images of the extra ADX ads sent with a bid; their shows and clicks are reported to each
 * ad's own tracking.
 */
public class AdCornerMarkView extends LinearLayout {

    public AdCornerMarkView(Context context) {
        super(context);
    }

    public AdCornerMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdxFramAdvertisement(Context context, List<BidObject> bids) {
        removeAllViews();
        if (bids == null) {
            return;
        }
        int size = ProjectUtil.dip2px(context, 40);
        for (BidObject bid : bids) {
            ImageView image = new ImageView(context);
            addView(image, new LayoutParams(size, size));
            AsyncImageLoader.getInstance().loadDrawable(bid.getAdmObject().getImageurl(), new AsyncImageLoader.ImageCallback() {
                @Override
                public void onLoaded(android.graphics.drawable.Drawable drawable) {
                    image.setImageDrawable(drawable);
                }

                @Override
                public void onError(Exception e) {
                    image.setVisibility(View.GONE);
                }
            });
            image.setOnClickListener(v -> MobProjectUtil.executeClick(context, bid, new PointReportEntry()));
        }
    }

    /**
     * Reports the extra ads as shown together with the main one.
     */
    public void reportAdxDisplayNative(Context context, MobNativeInfo info, List<BidObject> bids, View view,
                                       int left, int top, int right, int bottom) {
        if (bids == null) {
            return;
        }
        PointReportEntry entry = new PointReportEntry();
        entry.setAdltx(left);
        entry.setAdlty(top);
        entry.setAdrbx(right);
        entry.setAdrby(bottom);
        for (BidObject bid : bids) {
            MobProjectUtil.pushMyStatic(bid.getIurl(), context, bid, entry);
        }
    }

    /**
     * Same as reportAdxDisplayNative, with the box of the view on screen.
     */
    public void reportAdxDisplay(Context context, MobNativeInfo info, List<BidObject> bids, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        reportAdxDisplayNative(context, info, bids, view, location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * A click on the main ad counts for the extra ads too when asked (openLanding opens the first
     * one's landing).
     */
    public void reportAdxCornerClick(Context context, List<BidObject> bids, PointReportEntry entry, boolean openLanding) {
        if (bids == null || bids.isEmpty()) {
            return;
        }
        for (BidObject bid : bids) {
            MobProjectUtil.pushMyStatic(bid.getCurl(), context, bid, entry);
        }
        if (openLanding) {
            MobProjectUtil.executeClick(context, bids.get(0), entry);
        }
    }
}
