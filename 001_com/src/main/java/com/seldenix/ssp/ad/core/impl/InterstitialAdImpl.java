/*
 * Wraps a loaded BaseAd as an interstitial shown in a full-screen activity. show() chooses a
 * portrait or landscape activity class, using separate classes when SDK_INT equals O, and passes
 * the session's request id as "uuid". renderWhenReady later receives the host activity and arms
 * the click guard. Skip, close, a tick that reaches the duration, and checkEndCard all end in
 * dismiss. That method finishes the activity, reports the close, destroys the ad and notifies the
 * listener. The resumed and paused flags set by lifecycle callbacks let checkEndCard dismiss an ad
 * of info type 1 whose landing page is not an app download.
 */
package com.seldenix.ssp.ad.core.impl;

import app.ad.view.AdViewUtils;
import app.ad.view.BaseAd;

import adrequest.AdScene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.n.SAInterstitialAd;
import com.seldenix.ssp.ad.core.base.AdEventCallback;
import com.seldenix.ssp.ad.core.base.type.AdLdpType;
import com.seldenix.ssp.ad.core.base.type.AdStatus;
import com.seldenix.ssp.ad.core.internal.AuthOverlayState;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;
import com.seldenix.ssp.ad.utils.ActivityMonitor;

import ad.alliance.util.AdLogger;

public final class InterstitialAdImpl extends AbstractAdImpl implements SAInterstitialAd, AdEventCallback {
    public boolean materialLoadFailed;
    public SAInterstitialAd.InteractionListener interactionListener;
    public boolean resumed;
    public boolean paused;
    public Activity activity;

    public InterstitialAdImpl(BaseAd baseAd, AdScene adScene) {
        super(baseAd, adScene);
        // Only the ad listener is registered here; no video callback is set.
        baseAd.adListener = this;
    }
    @Override
    public void destroy() {
        AdViewUtils.destroyViewHolder(adView);
        session.destroy();
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void show(Activity activity) {
        // This report is made before the checks below, so it happens even when the show then
        // fails.
        session.reportShowOnce();

        // A null or finishing activity falls back to the application context. If that context is
        // not an Activity, activity keeps its null or finishing value and the check below fails
        // with 8198, which is reported both to the listener and to AuthOverlayState.
        Context c = (activity == null || activity.isFinishing()) ? SDKApplicationUtils.getInstance().getContext() : activity;
        if (c instanceof Activity) {
            activity = (Activity) c;
        }
        if (activity == null || activity.isFinishing()) {
            final int renderFail = 8198;
            onError(renderFail, "渲染失败，请检查Activity状态。");
            AuthOverlayState.reportShowError(session.requestId, eventListener.getPosId(), renderFail, "渲染失败，请检查Activity状态。");
            return;
        }
        // Orientation 2 selects a landscape activity. When SDK_INT equals O, the Oreo classes are
        // used for either orientation.
        Class fullScreenVideoActivityClass = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? AdOreoActivity.class : AdActivity.class;
        Class actInst = session.adData.getOrientation() == 2 ? (Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? AdOreoLandscapeActivity.class : AdLandscapeActivity.class) : fullScreenVideoActivityClass;
        Intent it = new Intent(activity, actInst);
        it.putExtra("uuid", session.requestId);
        activity.startActivity(it);
        // Passing zero for both animations makes the activity appear without a transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void checkEndCard() {
        // Dismisses only after both a resume and a pause have been seen, and only for ad info type
        // 1 whose landing page type is not APP_DOWNLOAD.
        if (this.resumed && this.paused) {
            if (session.adData.getAdInfo() != null && session.adData.getAdInfo().getType() == 1) {
                if (session.ldpType != AdLdpType.APP_DOWNLOAD) {
                    this.dismiss();
                }
            }
        }
    }

    @Override
    public void onPause() {
        this.paused = true;
    }

    @Override
    public void onResume() {
        this.resumed = true;
    }

    @Override
    public void onAttach() {
        exposeAd();
    }

    @Override
    public void notifyShow() {
        // Only the first call in WILL_SHOW moves the status to SHOWING and fires onAdShow.
        if (session.adStatus == AdStatus.WILL_SHOW) {
            session.adStatus = AdStatus.SHOWING;
            if (this.interactionListener != null) {
                this.interactionListener.onAdShow();
            }
        }
    }

    @Override
    public void notifyClick() {
        if (this.interactionListener != null) {
            this.interactionListener.onAdClick();
        }
    }

    @Override
    public void onError(int code, String msg) {
        session.reportShowFailure(code, msg);
        // Code 8201 is only reported and logged. The listener is not called and the activity flag
        // is not cleared.
        if (code == 8201) {
            AdLogger.errorWithTag("InterstitialAd", "曝光后素材加载失败: " + code);
            return;
        }
        // 清除activity状态的标记
        ActivityMonitor.getInstance().clearFlag("ActivityDes");
        if (interactionListener != null) {
            interactionListener.onAdError(code, msg);
        }
    }

    @Override
    public void onMaterialLoadFail(int code, String msg) {
        this.materialLoadFailed = true;
    }

    @Override
    public void onSkip() {
        this.dismiss();
    }

    @Override
    public void onClose() {
        this.dismiss();
    }

    private void dismiss() {
        // The DESTROYED check keeps dismiss from repeating its steps on an ad already in that
        // status.
        if (session.adStatus != AdStatus.DESTROYED) {
            if (this.activity != null) {
                this.activity.finish();
            }

            session.reportAdClosed();
            this.destroy();
            if (this.interactionListener != null) {
                this.interactionListener.onAdDismiss();
            }
        }
    }
    @Override
    public void onRenderFinish() {
    }

    @Override
    public void renderWhenReady(ViewGroup parent, Activity activity) {
        if (session.adStatus == AdStatus.RENDER_FAIL) {
            onError(8198, "渲染失败，请检查网络状态。");
            return;
        }
        // When the material failed, the status becomes RENDER_FAIL and 8198 is sent only if a
        // listener is set. Without a listener, the method ends with no activity stored and no
        // click guard armed.
        if (materialLoadFailed) {
            session.adStatus = AdStatus.RENDER_FAIL;
            // 插全屏需要在onError中回调素材加载失败错误码：8198
            if (interactionListener != null) {
                onError(8198, "素材加载失败");
                return;
            }
        } else {
            super.renderWhenReady(parent, activity);
            // Stored so that dismiss can finish this activity later.
            this.activity = activity;

            // 倒计时计算间隔
            long timeout = 0;
            // A positive duration arms the click guard for duration × 1000 ms, for example 15
            // gives 15000 ms. Only without a duration does a positive delay arm it instead, for
            // example 3 seconds gives 3000 ms.
            if (session.adData.getAdInfo() != null && session.adData.getAdInfo().getDuration() > 0) {
                timeout = session.adData.getAdInfo().getDuration() * 1000L;
            }
            if (timeout > 0) {
                session.clickGuard.scheduleTimeout(timeout);
            } else {
                if (session.adData.getAdInfo() != null && session.adData.getAdInfo().getDelayInfo() != null && session.adData.getAdInfo().getDelayInfo().getSeconds() > 0) {
                    final long secondsToMilles = (long) (session.adData.getAdInfo().getDelayInfo().getSeconds() * 1000);
                    session.clickGuard.scheduleTimeout(secondsToMilles);
                }
            }
        }
    }

    @Override
    public void onTick(long positionMillis) {
        long timeout = 0;
        // Closes automatically once the position reaches duration × 1000. For example, duration 15
        // closes at positionMillis ≥ 15000.
        if (session.adData.getAdInfo() != null && session.adData.getAdInfo().getDuration() > 0) {
            timeout = session.adData.getAdInfo().getDuration() * 1000L;
        }
        if (timeout > 0 && positionMillis >= timeout) {
            session.isDestroy = true;
            this.dismiss();
        }

        final int validMillis = 3000;
        // For any orientation other than 2, the interaction is stopped on every tick from 3000 ms
        // onward.
        if (session.adData.getOrientation() != 2 && positionMillis >= validMillis) {
            AdViewUtils.stopInteraction(adView);
        }
    }
}
