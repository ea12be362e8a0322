package com.my.adpoymer.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.my.adpoymer.R;

/**
 * Corner of an ADX view that holds the extra ADX ads (an AdCornerMarkView with id
 * adx_corner_content).
 */
public class AdCornerView extends FrameLayout {

    public AdCornerView(Context context) {
        super(context);
    }

    public AdCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the mark view in the corner the format uses: top-right for interstitials, bottom-right
     * otherwise.
     */
    public void setTypeView(Context context, String suffix) {
        removeAllViews();
        AdCornerMarkView mark = new AdCornerMarkView(context);
        mark.setId(R.id.adx_corner_content);
        int gravity = "_insert".equals(suffix) ? Gravity.TOP | Gravity.END : Gravity.BOTTOM | Gravity.END;
        addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
    }
}
