/*
 * Shared click handling for ad views. bindClickView records touch coordinates and forwards
 * throttled clicks to a listener. handleClick reports the click, then opens either a deep link or
 * the landing page. getClickButtonText picks the call-to-action wording from the ad's apk info and
 * from whether its deep link can be forwarded. unbindClickView removes what bindClickView
 * installed.
 */
package com.ixvovo.openadsdk.click;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.common.AdDpUtils;
import com.ixvovo.openadsdk.event.click.ClickInfo;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.report.ExposeManager;
import com.ixvovo.openadsdk.util.AdUtils;
import com.ixvovo.openadsdk.util.ClickThrottle;
import com.ixvovo.openadsdk.util.PackageUtils;

/**
 * Click handling shared by the templates: touch tracking, reporting and opening the landing.
 */
public class ClickProcessor {

    public interface OnAdClickListener {
        void onClick(View view, ClickInfo clickInfo);
    }

    /**
     * Wording of the call to action, after the "点击"/"摇一摇" prefix.
     */
    public static String getClickButtonText(AdData adData, Context context) {
        // Apk ads take priority over deep links. An installed package gives "打开应用"; otherwise,
        // including when the package name is empty, the result is "下载应用".
        if (adData != null && adData.getApkInfo() != null) {
            String pkg = adData.getApkInfo().getPackageName();
            if (!TextUtils.isEmpty(pkg) && PackageUtils.getInstalledInfo(context, pkg) != null) {
                return "打开应用";
            }
            return "下载应用";
        }
        if (adData != null && AdUtils.canForwardToActivity(adData)) {
            return "跳转第三方应用";
        }
        return "查看详情";
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void bindClickView(View view, OnAdClickListener listener) {
        if (view == null) {
            return;
        }
        // The touch and click listeners share one ClickInfo per bound view, so each click carries
        // the coordinates of the latest down and up events.
        final ClickInfo clickInfo = new ClickInfo();
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clickInfo.downX = (int) event.getX();
                clickInfo.downY = (int) event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                clickInfo.upX = (int) event.getX();
                clickInfo.upY = (int) event.getY();
            }
            // Returning false leaves the event unconsumed, so the view still produces its normal
            // click.
            return false;
        });
        view.setOnClickListener(v -> {
            // Taps that ClickThrottle judges to be rapid repeats are dropped before they reach the
            // listener.
            if (!ClickThrottle.isRapidRepeat()) {
                listener.onClick(v, clickInfo);
            }
        });
    }

    public static void unbindClickView(View view) {
        if (view != null) {
            view.setOnTouchListener(null);
            view.setOnClickListener(null);
            // Also marks the view as not clickable, because setOnClickListener had made it
            // clickable.
            view.setClickable(false);
        }
    }

    /**
     * Reports the click, then opens the deep link when an app can take it, else the landing page.
     */
    public static void handleClick(Context context, AdData adData, ClickInfo clickInfo) {
        // Both click reports are sent before any navigation, so they go out even when opening
        // fails.
        ExposeManager.getInstance().reportClick(adData, clickInfo);
        ExposeManager.getInstance().reportClickCallback(adData);
        try {
            if (AdUtils.canForwardToActivity(adData)) {
                Intent intent = Intent.parseUri(adData.getDeepLink(), Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector stops the parsed intent from naming a target
                // directly, so it resolves only through browsable activities.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ExposeManager.getInstance().reportDeepLinkApp(adData, true);
                ExposeManager.getInstance().reportDpSuccess(adData);
                // Once a deep link starts, the method ends here and the landing page is not opened
                // as well.
                return;
            }
            // When a deep-link ad can't be forwarded, the miss is reported and the landing page is
            // tried instead.
            if (AdDpUtils.isDpAd(adData)) {
                ExposeManager.getInstance().reportDeepLinkApp(adData, false);
            }
            if (!TextUtils.isEmpty(adData.getLandingUrl())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.getLandingUrl()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ExposeManager.getInstance().reportH5Page(adData);
            }
        } catch (Exception e) {
            // Any failure, for example no activity to handle the intent, is logged and swallowed.
            LogUtil.error("ClickProcessor", "handleClick: " + e.getMessage());
        }
    }
}
