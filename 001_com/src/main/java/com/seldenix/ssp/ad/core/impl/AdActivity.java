/*
 * A full-screen host activity for a registered ad. onCreate finds the ad by the "uuid" intent
 * extra in AdRegistry and finishes at once when none is found or the instance has been collected.
 * Otherwise it fills the window with a FrameLayout and posts renderAd, so the container already
 * has its laid-out size. renderAd converts that size to dp, builds the view and hands the
 * container to renderWhenReady. The Back key is consumed, and ActivityMonitor close requests
 * finish the activity on the UI thread.
 */
package com.seldenix.ssp.ad.core.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.seldenix.ssp.ad.utils.ActivityMonitor;

import display.DensityUtil;

public class AdActivity extends Activity implements ActivityMonitor.ActivityListener {
    @Override
    public void finish() {
        super.finish();
        // Zero animation ids remove the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registration is undone in onDestroy, so close requests only reach a live activity.
        ActivityMonitor.getInstance().register("ActivityDes", this);

        String requestId = getIntent().getStringExtra("uuid");
        AbstractAdImpl impl = AdRegistry.getInstance().getAd(requestId);
        if (impl == null) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
        container.setFitsSystemWindows(true);

        setContentView(container);
        // Posting lets layout run first; otherwise getWidth and getHeight would still be 0.
        container.post(() -> renderAd(impl, container));
    }

    public final void renderAd(AbstractAdImpl impl, FrameLayout container) {
        int viewWidth = container.getWidth();
        int viewHeight = container.getHeight();

        // Pixel sizes are converted to dp because createAdView takes dp.
        impl.createAdView(this, DensityUtil.pxToDp(this, viewWidth), DensityUtil.pxToDp(this, viewHeight));

        if (impl.adView == null) {
            // A failed render both reports 8194 and closes the activity.
            impl.onError(8194, "渲染失败。");
            finish();
            return;
        }

        impl.renderWhenReady(container, this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityMonitor.getInstance().unregister("ActivityDes", this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the user cannot leave with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 刻意忽略返回事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onCloseRequested() {
        // Close requests may arrive off the main thread, so finish is marshalled to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AdActivity.this.finish();
            }
        });
    }


}
