package com.my.adpoymer.view.qumeng;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame a qumeng template ad is bound into once it is attached to a window.
 */
public class QMExpressAdView extends FrameLayout {

    public interface ViewListener {
        void onAttachedToWindow();
    }

    private ViewListener viewListener;

    public QMExpressAdView(Context context) {
        super(context);
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewListener != null) {
            viewListener.onAttachedToWindow();
        }
    }
}
