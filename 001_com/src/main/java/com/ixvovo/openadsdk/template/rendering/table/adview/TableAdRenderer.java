/*
 * Builds the interstitial ad's view and controller on top of AdTemplateFactory, whose fields
 * nativeAd, context, adView and adSlot are used here. createView makes a TableAdView and sizes it
 * from the ad's media dimensions. createController creates a TableAdController for adView and
 * inflates the close and mute layout into it. initController reads adView, so the view has to
 * exist before the controller is created.
 */
package com.ixvovo.openadsdk.template.rendering.table.adview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.IImageInfo;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.IVideoInfo;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.ixvovo.openadsdk.render.base.AdTemplateFactory;
import com.ixvovo.openadsdk.render.base.BaseAdController;
import com.ixvovo.openadsdk.template.rendering.table.TableAdView;
import com.ixvovo.openadsdk.template.rendering.table.controller.TableAdController;
import com.ixvovo.openadsdk.view.InsightAdView;

/**
 * 穿插广告模板渲染器
 */
public class TableAdRenderer extends AdTemplateFactory {

    private TableAdController controller;

    @Override
    public InsightAdView createView(Context context) {
        final TableAdView view = new TableAdView(context);
        // The view first gets wrap-content params, so adjustSize has params to overwrite; if the
        // media size is unknown, the view stays wrap-content.
        final ViewGroup.LayoutParams LLParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(LLParams);
        adjustSize(view);
        return view;
    }

    /**
     * 计算并设置穿插广告容器的尺寸，根据屏幕方向调整宽高
     *
     * @param view 当前的穿插广告视图对象
     */
    private void adjustSize(TableAdView view) {
        // When both exist, the video dimensions override the image ones; if either final dimension
        // is 0, sizing is skipped, which also prevents division by zero below.
        IVideoInfo video = nativeAd.getVideoInfo();
        IImageInfo image = nativeAd.getImageInfo();
        int width = 0;
        int height = 0;

        if (image != null) {
            width = image.getWidth();
            height = image.getHeight();
        }

        if (video != null) {
            width = video.getWidth();
            height = video.getHeight();
        }

        if (width == 0 || height == 0) {
            return;
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int viewWidth;
        int viewHeight;

        // 横屏
        if (screenWidth > screenHeight) {
            viewHeight = (int) (screenHeight * 0.8f);
            viewWidth = width * viewHeight / height;
        } else {
            viewWidth = (int) (screenWidth * 0.8f);
            viewHeight = height * viewWidth / width;
        }

        // 设置最终尺寸
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Existing params are changed in place; a fresh object is created only if the view has
        // none.
        if (params != null) {
            params.width = viewWidth;
            params.height = viewHeight;
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));
        }
    }

    public TableAdRenderer(
            Context context,
            AdSlot adSlot,
            INativeAd inad,
            ITemplateInteractionListener nativeAdInteractionListener) {
        super(context, adSlot, inad, nativeAdInteractionListener);
    }

    @Override
    public BaseAdController createController(Context context) {
        return initController();
    }

    public TableAdController initController() {
        // The controller is kept in the field and given the already-created adView as its root.
        controller = new TableAdController(
                adView.getContext(),
                adView,
                adSlot,
                nativeAd);
        // 在广告视图中添加控制模块所需的布局，如静音、关闭等
        View controllerView = LayoutInflater
                .from(context)
                .inflate(R.layout.fanti_xadsdk_layout_table_screen_ad, null);
        // The inflated controls have no parent at inflation time, so addView gives them the
        // container's default layout params.
        adView.addView(controllerView);
        return controller;
    }
}
