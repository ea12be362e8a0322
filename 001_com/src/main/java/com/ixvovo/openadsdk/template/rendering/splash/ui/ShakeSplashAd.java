/*
 * A splash ad that also reacts to device shakes. initViews adds a ShakeView, tuned by the ad's
 * sensitivity info, above the bottom edge and swaps the tip text for a shake prompt. A detected
 * shake counts as a click for the countdown and then triggers the shake action, unless the ad has
 * shaking disabled.
 */
package com.ixvovo.openadsdk.template.rendering.splash.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.click.ClickProcessor;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.shake.ShakeCallback;
import com.ixvovo.openadsdk.shake.widget.ShakeView;
import com.ixvovo.openadsdk.template.rendering.splash.SplashAdContainer;
import com.ixvovo.openadsdk.util.AdUtils;
import com.ixvovo.openadsdk.util.DimenUtils;

public class ShakeSplashAd extends BaseSplashAd {

    private ShakeView shakeView;

    public ShakeSplashAd(Context context, SplashAdContainer container, AdSlot adSlot, INativeAd nativeAd) {
        super(context, container, adSlot, nativeAd);
    }

    private void onShakeDetected() {
        // Checked on every shake, so disabling shaking on the ad silences shakes without removing
        // the view. The cast requires an AdData ad.
        if (((AdData) ad).isShakeDisabled()) {
            return;
        }
        if (listener != null) {
            listener.onAdShake();
        }
        handleViewClick();
        onShakeAction(true);
    }

    private final ShakeCallback shakeListener = this::onShakeDetected;

    @Override
    public void initViews() {
        // The parent's initViews runs first so titleText exists and click wiring is done; its tip
        // text is overwritten below.
        super.initViews();
        if (getClickTipsContainer() != null) {
            getClickTipsContainer().setVisibility(View.VISIBLE);
        }
        shakeView = new ShakeView(context);
        shakeView.setShakeInfo(AdUtils.getSensitivityInfo(ad));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        params.bottomMargin = (int) DimenUtils.dp2px(context, 120f);
        shakeView.setVisibility(View.VISIBLE);
        // Kept non-clickable so the shake view does not consume taps in its area.
        shakeView.setClickable(false);
        shakeView.setShakeListener(shakeListener, true);
        container.addView(shakeView, params);
        String clickTips = context.getResources().getString(R.string.fanti_ad_splash_shake_tips_pre)
                + ClickProcessor.getClickButtonText((AdData) ad, context);
        titleText.setText(clickTips);
    }

}
