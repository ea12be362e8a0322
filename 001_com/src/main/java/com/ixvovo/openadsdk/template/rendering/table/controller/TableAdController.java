/*
 * Binds the interstitial ad's inflated layout for BaseAdController. initViews looks up the click
 * area, logo, title and close views inside rootView, wires the close button, and enables the shake
 * panel when AdUtils allows it. It then binds the bottom views and fills in the title and logo.
 * The getter overrides hand the base class the image, video, mute and DSP views by id;
 * findViewById returns null when the layout lacks an id.
 */
package com.ixvovo.openadsdk.template.rendering.table.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.render.base.BaseAdController;
import com.ixvovo.openadsdk.player.ui.InsightPlayerView;
import com.ixvovo.openadsdk.util.AdUtils;
import com.ixvovo.openadsdk.view.InsightAdView;

/**
 * 穿插广告视图控制器实现
 *
 * 该类负责穿插广告的视图绑定、交互处理及摇一摇功能的实现。
 */
public class TableAdController extends BaseAdController {

    protected boolean autoStart = true;
    protected boolean isFinished = false;
    private View closeView;
    private TextView logoText;
    protected ImageView logoImage;
    protected View clickMessageContainer;

    public TableAdController(
            Context context,
            InsightAdView rootView,
            AdSlot adSlot,
            INativeAd ad) {
        super(context, rootView, adSlot, ad);
    }

    @Override
    public void initViews() {
        // Error 20004 is reported and setup stops when there is no root view, since every lookup
        // below goes through it.
        if (rootView == null) {
            reportError(20004, "根视图为空");
            return;
        }

        clickMessageContainer = rootView
                .findViewById(R.id.fanti_ad_click_message_container_ex);
        logoImage = rootView.findViewById(R.id.fanti_logo_image_view);
        closeView = rootView.findViewById(R.id.fanti_ad_close_view);
        logoText = rootView.findViewById(R.id.fanti_logo_text_view);
        // The layout must contain the close view, because its click listener is set without a null
        // check.
        closeView.setOnClickListener(this::onCloseClicked);


        // The shake panel is set up only for ads that AdUtils.canShake accepts; for other ads that
        // part of the layout is left as inflated.
        if (AdUtils.canShake(nativeAd)) {
            setupShakeLayout();
        }

        bindBottomViews();
        bindTitleAndLogo();
    }

    public void bindBottomViews() {
        // bottomView and bottomBar are base-class fields, and each one is bound through the base
        // class's bindView.
        bindView(bottomView);
        bindView(bottomBar);
    }

    @Override
    public ImageView getImageView() {
        return rootView.findViewById(R.id.fanti_ad_image_view);
    }

    /**
     * 处理广告关闭按钮点击事件
     *
     * @param v 被点击的视图
     */
    private void onCloseClicked(View v) {
        // The whole ad view is hidden before control passes to the base class's closeAd.
        rootView.setVisibility(View.GONE);
        closeAd();
    }

    /**
     * 设置标题与Logo（图片或文字）
     *
     * 如果获取到有效的Logo URL，则尝试加载网络图片；否则隐藏Logo图像。
     * 同时设置标题文本。
     */
    private void bindTitleAndLogo() {
        String title = nativeAd.getTitle();
        // The title is shown only when it is non-empty; otherwise logoText keeps the visibility
        // given in the layout.
        if (!TextUtils.isEmpty(title)) {
            logoText.setText(title);
            logoText.setVisibility(View.VISIBLE);
        }

        // Unlike logoText, the logo image is optional, and a missing view skips the logo step.
        if (logoImage == null) {
            return;
        }

        String logoUrl = nativeAd.getAdLogoUrl();
        if (TextUtils.isEmpty(logoUrl)) {
            logoImage.setVisibility(View.GONE);
            return;
        }

        // The callback shows the logo only when the load succeeds with a non-null bitmap and hides
        // it otherwise, so a failed load leaves no empty image slot.
        loadImage(logoUrl, new ImageLoadCallback() {
            @Override
            public void onResult(boolean success, Bitmap bitmap, String error) {
                if (success && bitmap != null) {
                    logoImage.setImageBitmap(bitmap);
                    logoImage.setVisibility(View.VISIBLE);
                } else {
                    logoImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 配置摇一摇交互面板
     */
    private void setupShakeLayout() {
        // The panel container is found by id and passed to the base class's initShakeView.
        ViewGroup panelContainer = rootView.findViewById(R.id.fanti_ad_shake_layout);
        initShakeView(panelContainer);
    }

    // -------------------- Getter --------------------

    @Override
    public ImageView getDspLogo() {
        // Each getter looks its view up again on every call instead of caching it.
        return rootView.findViewById(R.id.fanti_ad_dsp_logo);
    }

    @Override
    public TextView getDspName() {
        return rootView.findViewById(R.id.fanti_ad_txt_dsp_name);
    }

    @Override
    public InsightPlayerView getVideoView() {
        return rootView.findViewById(R.id.fanti_ad_video_view);
    }

    @Override
    public ImageView getMuteView() {
        return rootView.findViewById(R.id.fanti_ad_mute_view);
    }
}
