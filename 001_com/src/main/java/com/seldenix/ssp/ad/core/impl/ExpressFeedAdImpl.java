/*
 * Wraps a loaded BaseAd as an express feed ad that the host places itself, and plays a video
 * ending card. The constructor registers this object as the BaseAd's ad listener and video
 * callback, so lifecycle and playback events arrive through the callback methods here. render()
 * moves to the main thread and builds the view with createAdView. It then polls every 100 ms on a
 * main-looper Handler until session.materialReady is set, which reports render success and
 * attaches the view, or until a timeout passes, which gives error 8199. The visible and shown
 * flags, set by onPlayComplete and onResume, decide when showEndingView builds the ending template
 * or shows it again.
 */
package com.seldenix.ssp.ad.core.impl;

import app.ad.TemplateAdSdk;
import app.ad.AdViewHolder;
import app.ad.view.AdViewUtils;
import app.ad.view.BaseAd;
import app.log.LogReporter;
import app.log.SdkLogEntry;
import display.DensityUtil;

import adrequest.AdScene;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.n.SAExpressFeedAd;
import com.seldenix.ssp.ad.core.base.AdEventCallback;
import com.seldenix.ssp.ad.core.base.AdRenderable;
import com.seldenix.ssp.ad.core.base.type.AdInteractionType;
import com.seldenix.ssp.ad.core.base.type.AdStatus;
import com.seldenix.ssp.ad.core.base.type.DownloadStatus;
import com.seldenix.ssp.ad.core.internal.AppExecutors;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;
import com.seldenix.ssp.ad.core.internal.SDKDeviceInfoManager;
import com.seldenix.ssp.ad.core.template.TemplateEvent;
import com.seldenix.ssp.ad.core.template.TemplateEventDispatcher;
import com.seldenix.ssp.ad.core.template.TemplateEventFactory;
import com.seldenix.ssp.ad.core.template.TemplateManager;

import java.util.HashMap;
import java.util.Map;

import ad.alliance.util.AdLogger;

public final class ExpressFeedAdImpl extends AbstractAdImpl implements SAExpressFeedAd, AdEventCallback, AdRenderable {
    public InteractionListener interactionListener;
    public boolean visible;
    public boolean shown;
    public boolean materialLoadFailed;
    public TemplateEventDispatcher templateEvent;
    public AdViewHolder endingView;
    public Runnable renderTask;
    public Handler handler;
    public String logTag3 = "NativeExpressAd";

    /**
     * Registering here means BaseAd events reach this object as soon as it is built, before render
     * is called.
     */
    public ExpressFeedAdImpl(BaseAd baseAd, AdScene adScene) {
        super(baseAd, adScene);
        baseAd.adListener = this;
        baseAd.videoCallback = this;
    }
    @Override
    public void destroy() {
        // Cancels any pending poll so that renderTask cannot run against a destroyed session. A
        // new handler is created on the next render.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        renderTask = null;
        session.destroy();
        AdViewUtils.destroyViewHolder(adView);
        AdViewUtils.destroyViewHolder(endingView);
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public View getAdView() {
        // Returns null until render has created the view holder.
        return adView == null ? null : adView.getRootView();
    }

    @Override
    public void onStatusChanged(DownloadStatus status, int progress, long downloadedLength, long totalLength) {
        super.onStatusChanged(status, progress, downloadedLength, totalLength);
        // The parent handles the main view; the ending card's download button is kept in step here
        // as well.
        AdViewUtils.updateDownloadButton(endingView, status, downloadedLength, totalLength);
    }

    @Override
    public void onResume() {
        // shown is set on resume and never cleared in this class. After the first resume, a
        // finished video is enough to bring up the ending card.
        shown = true;
        showEndingView();
        session.releaseShake();
        AdViewUtils.resetInteraction(adView);
    }

    @Override
    public void onPlayComplete() {
        // Marks the video as finished. The ending card appears now only if the ad was resumed
        // before or its interaction type is NONE.
        visible = true;
        showEndingView();
    }

    @Override
    public void onHide() {
        // Hides the ending card without removing it, so the next showEndingView only makes it
        // visible again instead of rendering it again.
        visible = false;
        if (endingView != null) {
            endingView.getRootView().setVisibility(View.INVISIBLE);
        }
        if (adView.getMuteButton() != null) {
            adView.getMuteButton().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach() {
        exposeAd();
    }

    @Override
    public void notifyShow() {
        // Only a call made while the status is WILL_SHOW moves it to SHOWING and fires onAdShow.
        // Later calls, and calls in any other status, do nothing.
        if (session.adStatus == AdStatus.WILL_SHOW) {
            session.adStatus = AdStatus.SHOWING;
            // A positive delay in the ad info arms the click guard, for example 2 seconds gives a
            // 2000 ms timeout. Missing ad info, missing delay info or a zero delay skips this
            // step.
            if (session.adData.getAdInfo() != null && session.adData.getAdInfo().getDelayInfo() != null && session.adData.getAdInfo().getDelayInfo().getSeconds() > 0) {
                final long secondsToMilles = (long) (session.adData.getAdInfo().getDelayInfo().getSeconds() * 1000);
                session.clickGuard.scheduleTimeout(secondsToMilles);
            }
            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
        }
    }

    @Override
    public void notifyClick() {
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    @Override
    public void onError(int code, String msg) {
        session.reportShowFailure(code, msg);
        if (interactionListener != null) {
            interactionListener.onRenderError(code, msg);
        }
    }

    @Override
    public void onMaterialLoadFail(int code, String msg) {
        // The failure is only recorded here. startRender checks the flag and fails with 8198
        // before it builds a view.
        materialLoadFailed = true;
    }

    @Override
    public void onClose() {
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
        session.reportAdClosed();
    }
    @Override
    public void render() {
        // Rendering touches views, so it always runs on the main thread, whatever thread calls
        // render.
        AppExecutors.getInstance().runOnMainThread(() -> startRender());
    }

    private void startRender() {
        // A session already in RENDER_FAIL, or one whose material failed, fails at once with 8198
        // and no view is created.
        if (session.adStatus == AdStatus.RENDER_FAIL) {
            onError(8198, "渲染失败，请检查网络状态。");
            return;
        }
        if (materialLoadFailed) {
            onError(8198, "素材加载失败");
            return;
        }
        // Without a positive express width, the raw screen width is converted to dp and used
        // instead, for example 1080 px at density 3 gives 360 dp. The height is WRAP_CONTENT.
        int featWidth = eventListener.getExpressViewWidth() <= 0 ? DensityUtil.pxToDp(SDKApplicationUtils.getInstance().getContext(), SDKDeviceInfoManager.getInstance().getResolutionWidthRaw())
                : eventListener.getExpressViewWidth();
        createAdView(SDKApplicationUtils.getInstance().getContext(), featWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (adView != null) {
            final long startTime = System.currentTimeMillis();
            // The poll budget is the ad data's timeout when that is positive; otherwise it is 1500
            // ms.
            final long timeout = session.adData.getTimeout() > 0 ? session.adData.getTimeout() : 1500;
            // Reusing the handler clears any poll left over from an earlier render, so only one
            // renderTask is pending at a time.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            } else {
                handler.removeCallbacksAndMessages(null);
            }
            // 轮询素材是否就绪，超时则放弃展示
            renderTask = new Runnable() {
                @Override
                public void run() {
                    AdLogger.info(logTag3, "素材等待加载");
                    // When the material is ready, render success is reported first. The view is
                    // then attached in a later message on its root view's queue, which runs
                    // exposure and session.initView.
                    if (session.materialReady) {
                        AdLogger.info(logTag3, "素材已就绪，开始执行渲染 addView");

                        if (interactionListener != null) {
                            interactionListener.onAdRenderSuccess();
                        }
                        adView.getRootView().post(() -> addView());
                        return;
                    }
                    // While the material is not ready, the task posts itself again after 100 ms.
                    // With the 1500 ms default, it gives up with 8199 on the first check after
                    // more than 1500 ms have passed.
                    long elapsedTime = System.currentTimeMillis() - startTime;
                    AdLogger.info(logTag3, "素材未就绪，已等待 " + elapsedTime + "ms，准备 100ms 后再次检查...");
                    if (elapsedTime > timeout) {
                        AdLogger.errorWithTag(logTag3, "素材加载超时，放弃展示");
                        onError(8199, "素材加载失败");
                    } else {
                        handler.postDelayed(this, 100);
                    }
                }

                private void addView() {
                    reportExposure();
                    session.initView(null, adView, false);
                }
            };
            handler.post(renderTask);
        } else {
            // createAdView produced no holder, so rendering fails with 8194.
            onError(8194, "渲染失败。");
        }
    }

    private void showEndingView() {
        // Proceeds only while the video is marked visible and either the ad has been resumed or
        // its interaction type is NONE.
        if ((session.interactionType == AdInteractionType.NONE && visible) || (shown && visible)) {
            if (adView.getMuteButton() != null) {
                adView.getMuteButton().setVisibility(View.INVISIBLE);
            }

            // An ending card built earlier is only made visible again.
            if (endingView != null) {
                endingView.getRootView().setVisibility(View.VISIBLE);
                return;
            }

            String templatePath = "";
            Map<String, Object> params = new HashMap<>();
            String templateId;
            // Template types 1 and 5 use ending template 1. All other types use template 0, which
            // also receives an icon-style parameter resolved from the ad's template id.
            if ("1".equals(session.adData.getTemplateType()) || "5".equals(session.adData.getTemplateType())) {
                templateId = "template_native_video_ending_1";
            } else {
                templateId = "template_native_video_ending_0";
                String iconStyle = AdViewUtils.resolveTemplateName("ad_text_icon_style", session.adData.getTemplateId());
                params.put("__ad_text_icon_style__", iconStyle);
            }
            templatePath = TemplateManager.getInstance().loadTemplate(templatePath, templateId, session.adData.getTemplateId(), params);
            // The card is sized in dp from the video view's current pixel size and added to the
            // same parent as the video view.
            Context adCtx = adView.getRootView().getContext();
            View videoView = adView.getVideoView();
            ViewGroup contentView = (ViewGroup) videoView.getParent();
            // If rendering throws, the error is logged to LogReporter and endingView stays null,
            // so nothing is added and the next call tries again.
            try {
                endingView = TemplateAdSdk.createViewRenderer().render(templatePath, adCtx, DensityUtil.pxToDp(adCtx, videoView.getWidth()), DensityUtil.pxToDp(adCtx, videoView.getHeight()), null);
            } catch (Exception e) {
                LogReporter.getInstance().push(SdkLogEntry.createErrorLog(e, "NativeVideoEnding", templateId));
                e.printStackTrace();
            }
            if (endingView != null) {
                contentView.addView(endingView.getRootView());
                // Events from the card pass through dispatchTemplateEvent to this dispatcher,
                // whose listener is the session.
                templateEvent = new TemplateEventDispatcher();
                templateEvent.interactionListener = session;

                AdViewUtils.bindIcon(endingView, session);
                AdViewUtils.bindTitle(endingView, session, false);
                AdViewUtils.bindActionText(endingView, session);
                endingView.bindWithFlags(true, null, 1, (name, data, ext) -> dispatchTemplateEvent(name, data, ext));

                // A paused download is shown on the new card at once, because the card did not
                // exist when that status was last reported.
                if (session.downloadStatus == DownloadStatus.PAUSE) {
                    AdViewUtils.updateDownloadButton(endingView, DownloadStatus.PAUSE, 0, 0);
                }
            }
        }
    }

    /**
     * templateEvent is assigned just before the card is bound, so it is set when the card's
     * callback reaches here.
     */
    private void dispatchTemplateEvent(String eventName, String templateId, Bundle extras) {
        TemplateEvent event = TemplateEventFactory.create(eventName, templateId, extras);
        this.templateEvent.dispatch(event);
    }

    /**
     * The remaining callbacks have no work to do for an express feed ad.
     */
    @Override
    public void onSkip() {
    }

    @Override
    public void onRenderFinish() {

    }

    @Override
    public void checkEndCard() {

    }

    @Override
    public void onPlayStart(int times) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onTick(long currentPositionMills) {

    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onAdStart() {

    }

    @Override
    public void onSizeChanged(int w, int h) {

    }
}
