/*
 * Adapts a template-rendered native feed ad to the SANativeFeedAdData interface the host app uses,
 * and also receives the ad engine's callbacks as its AdEventListener. The text getters read the
 * Material held in the session's ad data and return "" (or null for the image list) when there is
 * none. registerView records the host view and clickable list, marks the session WILL_SHOW,
 * renders the video template into the container when the media is video, and then posts showAd so
 * session.initView runs on the view's message queue. Engine callbacks for show, click, error,
 * video and download progress are forwarded to whichever host listeners are set, and onPause and
 * onResume share the shouldResumeVideo flag to restart playback.
 */
package com.seldenix.ssp.ad.core.impl;

import app.ad.TemplateAdSdk;
import app.ad.AdViewHolder;
import app.ad.view.AdViewUtils;
import app.ad.view.BaseAd;
import app.log.LogReporter;
import app.log.SdkLogEntry;
import adrequest.AdScene;
import display.DensityUtil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.n.SANativeFeedAdData;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.bean.SAAllianceAdData;
import com.seldenix.ssp.ad.core.base.AdEventListener;
import com.seldenix.ssp.ad.core.base.ListItemStyle;
import com.seldenix.ssp.ad.core.base.type.AdStatus;
import com.seldenix.ssp.ad.core.base.type.DownloadStatus;
import com.seldenix.ssp.ad.core.base.type.MaterialType;
import com.seldenix.ssp.ad.core.base.type.ReactionType;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;
import com.seldenix.ssp.ad.core.template.ClickEvent;
import com.seldenix.ssp.ad.core.template.LifecycleEvent;
import com.seldenix.ssp.ad.core.template.TemplateEvent;
import com.seldenix.ssp.ad.core.template.TemplateEventDispatcher;
import com.seldenix.ssp.ad.core.template.TemplateVideoEvent;
import com.seldenix.ssp.ad.core.template.TemplateManager;
import com.raldador.templatesdk.re.video.TVideoController;

import java.util.ArrayList;
import java.util.List;

/** @noinspection CallToThreadDumpStack*/
public final class TemplateNativeFeedAd extends AbstractAdImpl implements SANativeFeedAdData, AdEventListener, ListItemStyle {
    /**
     * Set by registerView; receives show, click and error notifications when non-null.
     */
    public SANativeFeedAdData.InteractionListener interactionListener;
    /**
     * Set by setVideoListener; every onVideo* callback null-checks it before forwarding.
     */
    public SANativeFeedAdData.VideoListener videoListener;
    /**
     * onStatusChanged maps the START, DOING and FINISH download states onto this listener when it
     * is non-null.
     */
    public SANativeFeedAdData.DownloadListener downloadListener;
    /**
     * Holds the last value computed by resolveMaterialType.
     */
    public MaterialType materialType = MaterialType.UNKNOW;
    public ReactionType reactionType = ReactionType.UNKNOW;
    /**
     * Wraps the host's view and clickable list; once non-null, a later registerView returns early
     * after removing the tagged self-render root.
     */
    public AdViewHolder adView2;
    /**
     * Rendered video template; later renderVideoTemplate calls move its root view into the new
     * container instead of rendering again.
     */
    public AdViewHolder videoView;
    /**
     * Created only after the video template renders, so template events can reach it only from
     * then on.
     */
    public TemplateEventDispatcher templateEventDispatcher;
    public TVideoController videoController;
    /**
     * When true, registerView adds the host view itself to the clickable list it was given.
     */
    public boolean addViewToList = true;
    /**
     * Set by onPause and cleared by onResume after the video is re-prepared; pauseVideo also
     * clears it so the next resume skips that step.
     */
    public boolean shouldResumeVideo = false;

    /**
     * Registers this object as the base ad's listener so the engine's callbacks arrive here.
     */
    public TemplateNativeFeedAd(BaseAd baseAd, AdScene scene) {
        super(baseAd, scene);
        baseAd.adListener = this;
    }


    /**
     * Maps a template callback onto an event object: ("click", "video") gives a ClickEvent named
     * "click", ("click", "button") gives one named "button", "video" and "lifecycle" give their
     * own event types, and any other type leaves the event null before it is handed to the
     * dispatcher.
     */
    private void dispatchTemplateEvent(String eventType, String element, android.os.Bundle metrics) {
        TemplateEvent event = null;
        switch (eventType) {
            case "click":
                if (element.equals("video")) {
                    event = new ClickEvent("click", metrics);
                } else {
                    event = new ClickEvent(element, metrics);
                }
                break;
            case "video":
                event = new TemplateVideoEvent(element, metrics);
                break;
            case "lifecycle":
                event = new LifecycleEvent(element, metrics);
                break;
            default:
                break;
        }
        // 派发事件
        templateEventDispatcher.dispatch(event);
    }

    @Override
    public String getAuthorName() {
        return getMaterial() != null ? getMaterial().getAuthorName() : "";
    }

    @Override
    public String getAdTitle() {
        return getMaterial() != null ? getMaterial().getTitle() : "";
    }

    @Override
    public String getSource() {
        return getMaterial() != null ? getMaterial().getSource() : "";
    }

    /**
     * Looks up the drawable named "nmadssp_logo_ad" in the SDK context's package and decodes it
     * with the application's resources, so the result does not come from the ad material.
     */
    @Override
    public Bitmap getIcon() {
        Resources resources = SDKApplicationUtils.getInstance().getApplication().getResources();
        int id = SDKApplicationUtils.getInstance().getContext().getResources().getIdentifier("nmadssp_logo_ad", "drawable", SDKApplicationUtils.getInstance().getContext().getPackageName());
        return BitmapFactory.decodeResource(resources, id);
    }

    @Override
    public String getDescription() {
        return getMaterial() != null ? getMaterial().getDescription() : "";
    }

    @Override
    public String getPrivacyUrl() {
        return getMaterial() != null ? getMaterial().getPrivacyUrl() : "";
    }

    @Override
    public String getAppName() {
        return getMaterial() != null ? getMaterial().getAppName() : "";
    }

    @Override
    public String getAppVersion() {
        return getMaterial() != null ? getMaterial().getAppVersion() : "";
    }

    @Override
    public String getIconUrl() {
        return getMaterial() != null ? getMaterial().getIconUrl() : "";
    }

    @Override
    public String getVideoUrl() {
        return getMaterial() != null ? getMaterial().getVideoUrl() : "";
    }


    /**
     * Runs from the Runnable that registerView posts, once the holder and renderer have been set.
     */
    public void showAd(Activity activity) {
        session.initView(activity, adView2, false);
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdSkip() {
    }


    @Override
    public void onAdComplete() {

    }

    @Override
    public String getButtonText() {
        return getMaterial() != null ? getMaterial().getButtonText() : "";
    }

    /**
     * Always reports 0; the material's video length is not read.
     */
    @Override
    public long getVideoDuration() {
        return 0;
    }

    @Override
    public void pauseVideo() {
        shouldResumeVideo = false;
    }

    @Override
    public void reportTouch(float x, float y) {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public String getImageUrl() {
        return getMaterial() != null ? getMaterial().getImageUrl() : "";
    }

    /**
     * Returns null rather than an empty list when there is no material.
     */
    @Override
    public List getImageList() {
        return getMaterial() != null ? getMaterial().getImageList() : null;
    }

    @Override
    public void unregisterView() {

    }

    @Override
    public void startDownload() {

    }

    /**
     * Does nothing unless the container is non-null and the session media type is VIDEO; the first
     * successful call renders the template at the container's size, and later calls only reattach
     * the existing view.
     */
    public void renderVideoTemplate(Activity activity, ViewGroup adContainer) {
        if (adContainer == null) {
            return;
        }

        if (resolveMaterialType() == MaterialType.VIDEO) {
            if (videoView != null) {
                View root = videoView.getRootView();
                // A view can have only one parent, and addView throws IllegalStateException if the
                // root is still attached elsewhere.
                if (root.getParent() != null && root.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) root.getParent();
                    viewGroup.removeView(root);
                }

                adContainer.addView(root);
            } else {
                // The template payload comes from the session's ad data, and the returned id is
                // what the renderer needs.
                String templateId = TemplateManager.getInstance().loadTemplate("", "template_native_video", session.adData.getTemplateData(), null);
                // Falls back to the container's own context when no activity is given.
                Context context = activity == null ? adContainer.getContext() : activity;
                try {
                    // Sizes are converted from pixels to dp; a container that has not been laid
                    // out yet reports 0 for both.
                    videoView = TemplateAdSdk.createViewRenderer().render(templateId, context, DensityUtil.pxToDp(context, adContainer.getWidth()), DensityUtil.pxToDp(context, adContainer.getHeight()), null);
                } catch (Exception e) {
                    SdkLogEntry logEntry = SdkLogEntry.createErrorLog(e, "NativeVideo", "template_native_video");
                    LogReporter.getInstance().push(logEntry);
                    e.printStackTrace();
                }

                if (videoView != null) {
                    AdViewUtils.bindAllViews(videoView, session);
                    AdViewUtils.bindVideoAndImage(videoView, session);

                    // The template root fills the container.
                    adContainer.addView(videoView.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    // 初始化事件派发器
                    templateEventDispatcher = new TemplateEventDispatcher();
                    // The session receives both the video and the interaction events that the
                    // dispatcher sends.
                    templateEventDispatcher.videoListener = session;
                    templateEventDispatcher.interactionListener = session;

                    // Registers this object as the session's video callback.
                    session.videoCallback = this;

                    // 绑定事件回调
                    videoView.bind(false, activity, this::dispatchTemplateEvent);

                    // 解析视频控制器
                    if (videoView.getVideoView() != null) {
                        // Stays null when the template has no video view.
                        videoController = videoView.getVideoView().getVideoController();
                    }
                }
            }
        }
    }

    /**
     * Call order matters: the tagged self-render child is removed first, then only the first call
     * wraps the views, sets the status and renderer, renders video and posts showAd.
     */
    @Override
    public void registerView(Activity activity, View self, ViewGroup adContainer, ArrayList list, SANativeFeedAdData.InteractionListener listener) {
        this.interactionListener = listener;

        // When the tagged child exists, self is cast to ViewGroup to remove it.
        if (self.findViewWithTag("yt_native_self_render_ad_root") != null) {
            View selfView = self.findViewWithTag("yt_native_self_render_ad_root");
            ((ViewGroup) self).removeView(selfView);
        }

        if (adView2 != null) {
            return;
        }

        // The list must be mutable, because the host view is appended to it.
        if (addViewToList) {
            list.add(self);
        }

        adView2 = new AdViewHolder(self, list);
        // Status and renderer are set before rendering so that the session already sees the holder
        // when showAd runs.
        session.adStatus =  AdStatus.WILL_SHOW;
        session.adRenderer = adView2;

        renderVideoTemplate(activity, adContainer);

        // Posting defers initView until the view's queued message runs, after registerView has
        // returned.
        self.post(() -> {
            showAd(activity);
        });

    }

    @Override
    public void setVideoListener(SANativeFeedAdData.VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * The session is destroyed first, and then both holders are released, including ones that are
     * still null because registration or rendering never happened.
     */
    @Override
    public void destroy() {
        if (session != null) {
            session.destroy();
        }

        AdViewUtils.releaseView(adView2);
        AdViewUtils.releaseView(videoView);
    }

    @Override
    public void onWillShow(long delay) {
    }

    /**
     * Starts the click guard countdown only when the show config's delay is positive; for example,
     * 1.5 seconds gives (long) 1500.0 = 1500 ms, while 0 or a missing config skips it.
     */
    @Override
    public void onAdShown() {
        session.adStatus = AdStatus.SHOWING;
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }

        // 曝光后开始计时
        if (session.adData.getAdConfig() != null && session.adData.getAdConfig().getShowConfig() != null && session.adData.getAdConfig().getShowConfig().getDelaySeconds() > 0f) {
            long delay = (long) (session.adData.getAdConfig().getShowConfig().getDelaySeconds() * 1000);
            session.clickGuard.startCountdown(delay);
        }
    }

    /**
     * The session's shake handling is released as soon as the ad starts.
     */
    @Override
    public void onAdStart() {
        session.releaseShake();
    }

    /**
     * Prepares the video again only if onPause ran since the last resume and the video has not
     * ended.
     */
    @Override
    public void onResume() {
        if (!session.isVideoEnded && shouldResumeVideo) {
            AdViewUtils.prepareVideo(videoView);
            shouldResumeVideo = false;
        }
    }

    /**
     * Warms up the video and marks it to be prepared on the next onResume.
     */
    @Override
    public void onPause() {
        AdViewUtils.warmUpVideo(videoView);
        shouldResumeVideo = true;
    }

    @Override
    public void onAdError(int errorCode, String errorMsg) {
        if (interactionListener != null) {
            interactionListener.onAdError(errorCode, errorMsg);
        }
    }

    @Override
    public void onAdClick() {
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    @Override
    public void onAdExposed() {
        exposeAd();
    }

    @Override
    public void onVideoReady() {
        if (videoListener != null) {
            videoListener.onVideoReady();
        }
    }

    @Override
    public void onVideoStart() {
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoEnd() {
        if (videoListener != null) {
            videoListener.onVideoEnd();
        }
    }

    /**
     * Only the code is passed on; the host receives a null message.
     */
    @Override
    public void onVideoError(int errorCode) {
        if (videoListener != null) {
            videoListener.onVideoError(errorCode, null);
        }
    }

    /**
     * The duration is dropped; only the current position reaches the host.
     */
    @Override
    public void onVideoProgress(int currentPosition, int duration) {
        if (videoListener != null) {
            videoListener.onVideoProgressChange(currentPosition);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    /**
     * The base class handles the status first; states other than START, DOING and FINISH reach no
     * listener.
     */
    @Override
    public void onStatusChanged(DownloadStatus status, int percent, long receivedSize, long totalSize) {
        super.onStatusChanged(status, percent, receivedSize, totalSize);
        if (downloadListener != null) {
            switch (status) {
                case START: {
                    downloadListener.onDownloadStart();
                    break;
                }
                case DOING: {
                    downloadListener.onDownloadProgress(percent);
                    break;
                }
                case FINISH: {
                    downloadListener.onDownloadFinish();
                    break;
                }
            }
        }
    }

    /**
     * Maps the session media type onto the material type and caches it: VIDEO gives VIDEO,
     * ONE_IMAGE gives SINGLE_IMG, GROUP_IMAGE gives GROUP_IMG, and anything else gives UNKNOW.
     */
    public MaterialType resolveMaterialType() {
        switch (session.mediaType) {
            case VIDEO:
                // 视频
                materialType = MaterialType.VIDEO;
                break;
            case ONE_IMAGE:
                // 单图
                materialType = MaterialType.SINGLE_IMG;
                break;
            case GROUP_IMAGE:
                // 组图
                materialType = MaterialType.GROUP_IMG;
                break;
            default:
                materialType = MaterialType.UNKNOW;
        }
        return materialType;
    }

    /**
     * Returns null when there is no session or it has no ad data yet.
     */
    public SAAllianceAdData getAdData() {
        if (session != null && session.adData != null) {
            return session.adData;
        }
        return null;
    }

    /**
     * Returns null when either the ad data or its material is missing, so callers only need one
     * check.
     */
    public Material getMaterial() {
        return getAdData() != null && getAdData().getMaterial() != null ? getAdData().getMaterial() : null;
    }
}
