/*
 * Carries one ad's display data, tracking URL lists and bidding details, filled through setters
 * annotated with JsonField. The same object is both the public INativeAd and the record that
 * templates and reporting read. registerViewForInteraction binds click views through
 * ClickProcessor and posts the exposure report, and destroy reports the teardown. The exposed flag
 * changes only through setExposed; nothing in this class sets it.
 */
package com.ixvovo.openadsdk.common;

import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.IImageInfo;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.IVideoInfo;
import com.ixvovo.openadsdk.click.ClickProcessor;
import com.ixvovo.openadsdk.entity.BaseInfo;
import com.ixvovo.openadsdk.entity.insight.AdApkInfo;
import com.ixvovo.openadsdk.entity.insight.AdConfigInfo;
import com.ixvovo.openadsdk.entity.insight.AdInteractInfo;
import com.ixvovo.openadsdk.json.annotation.JsonField;
import com.ixvovo.openadsdk.report.ExposeManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad of the server's answer, bound by JsonParser from the "data" object.
 */
public class AdData implements INativeAd, BaseInfo {

    private String title;
    private String subtitle;
    private String adLogoUrl;
    /**
     * One Media type serves as both image and video, exposed through IImageInfo or IVideoInfo.
     */
    private Media image;
    private Media video;
    private String deepLink;
    private String landingUrl;
    private int adType;
    private String adIntString;
    private boolean adFlag;
    private String rewardValidType;
    private boolean shakeDisabled;
    private String templateId;
    private AdConfigInfo configInfo;
    private AdApkInfo apkInfo;
    /**
     * Stays 0.0 when setPrice is never called, and getExtraInfo then reports 0.0.
     */
    private double price;
    private String slotId;
    private String reqId;
    private String impId;
    private String reqParams;
    /**
     * Each URL list stays null until its setter runs, and the getters return the stored list
     * itself.
     */
    private List<String> exposeUrls;
    private List<String> clickUrls;
    private List<String> eventUrls;
    private List<String> winUrls;
    private List<String> lossUrls;
    private List<String> dpSuccessUrls;
    private List<ProgressUrl> playProgressUrls;

    /**
     * Not bound to JSON; starts false and changes only through setExposed.
     */
    private boolean exposed;

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The JsonField name on each setter is the response key bound to it, so changing a name
     * changes which key fills that value.
     */
    @JsonField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @JsonField(name = "subtitle")
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    @JsonField(name = "ad_logo_url")
    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    @Override
    public IImageInfo getImageInfo() {
        return image;
    }

    @JsonField(name = "image")
    public void setImage(Media image) {
        this.image = image;
    }

    @Override
    public IVideoInfo getVideoInfo() {
        return video;
    }

    @JsonField(name = "video")
    public void setVideo(Media video) {
        this.video = video;
    }

    public String getDeepLink() {
        return deepLink;
    }

    @JsonField(name = "deep_link")
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    @JsonField(name = "landing_url")
    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public int getAdType() {
        return adType;
    }

    @JsonField(name = "ad_type")
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdIntString() {
        return adIntString;
    }

    @JsonField(name = "ad_int")
    public void setAdIntString(String adIntString) {
        this.adIntString = adIntString;
    }

    public boolean isAdFlagSet() {
        return adFlag;
    }

    @JsonField(name = "ad_flag")
    public void setAdFlag(boolean adFlag) {
        this.adFlag = adFlag;
    }

    public String getRewardValidType() {
        return rewardValidType;
    }

    @JsonField(name = "reward_valid_type")
    public void setRewardValidType(String rewardValidType) {
        this.rewardValidType = rewardValidType;
    }

    public boolean isShakeDisabled() {
        return shakeDisabled;
    }

    @JsonField(name = "shake_disabled")
    public void setShakeDisabled(boolean shakeDisabled) {
        this.shakeDisabled = shakeDisabled;
    }

    /**
     * Feed layout of a feed ad: "rl", "ss" or "tb".
     */
    public String getTemplateId() {
        return templateId;
    }

    @JsonField(name = "template")
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public AdConfigInfo getConfigInfo() {
        return configInfo;
    }

    @JsonField(name = "config")
    public void setConfigInfo(AdConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    /**
     * Reads through configInfo and returns null when the config block is missing, instead of
     * throwing.
     */
    public AdInteractInfo getInteractInfo() {
        return configInfo == null ? null : configInfo.getInteract();
    }

    public AdApkInfo getApkInfo() {
        return apkInfo;
    }

    @JsonField(name = "apk_info")
    public void setApkInfo(AdApkInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

    /**
     * Price, slot id, request id, impression id and request params have setters only; getExtraInfo
     * is how they are read.
     */
    @JsonField(name = "price")
    public void setPrice(double price) {
        this.price = price;
    }

    @JsonField(name = "slot_id")
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @JsonField(name = "req_id")
    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    @JsonField(name = "imp_id")
    public void setImpId(String impId) {
        this.impId = impId;
    }

    @JsonField(name = "req_params")
    public void setReqParams(String reqParams) {
        this.reqParams = reqParams;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        // A new map is built on each call, so changing it does not affect the ad. For example, a
        // price of 1.5 and a missing imp id give price=1.5 and imp_id=null.
        Map<String, Object> extra = new HashMap<>();
        extra.put("price", price);
        extra.put("slot_id", slotId);
        extra.put("req_id", reqId);
        extra.put("imp_id", impId);
        extra.put("req_params", reqParams);
        return extra;
    }

    public List<String> getExposeUrls() {
        return exposeUrls;
    }

    @JsonField(name = "expose_urls")
    public void setExposeUrls(List<String> exposeUrls) {
        this.exposeUrls = exposeUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    @JsonField(name = "click_urls")
    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public List<String> getEventUrls() {
        return eventUrls;
    }

    @JsonField(name = "event_urls")
    public void setEventUrls(List<String> eventUrls) {
        this.eventUrls = eventUrls;
    }

    public List<String> getWinUrls() {
        return winUrls;
    }

    @JsonField(name = "win_urls")
    public void setWinUrls(List<String> winUrls) {
        this.winUrls = winUrls;
    }

    public List<String> getLossUrls() {
        return lossUrls;
    }

    @JsonField(name = "loss_urls")
    public void setLossUrls(List<String> lossUrls) {
        this.lossUrls = lossUrls;
    }

    public List<String> getDpSuccessUrls() {
        return dpSuccessUrls;
    }

    @JsonField(name = "dp_success_urls")
    public void setDpSuccessUrls(List<String> dpSuccessUrls) {
        this.dpSuccessUrls = dpSuccessUrls;
    }

    public List<ProgressUrl> getPlayProgressUrls() {
        return playProgressUrls;
    }

    @JsonField(name = "play_progress_urls")
    public void setPlayProgressUrls(List<ProgressUrl> playProgressUrls) {
        this.playProgressUrls = playProgressUrls;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    /**
     * container must not be null: it is used for the exposure post even when clickViews is null.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        // The register report is sent first, before any click binding or exposure.
        ExposeManager.getInstance().reportRegisterView(this);
        // A null click list binds nothing, but the exposure is still reported.
        if (clickViews != null) {
            for (View view : clickViews) {
                ClickProcessor.bindClickView(view, (v, clickInfo) -> {
                    // The click is reported and the target opened before the host's onAdClicked
                    // runs.
                    ClickProcessor.handleClick(v.getContext(), this, clickInfo);
                    if (listener != null) {
                        listener.onAdClicked(this);
                    }
                });
            }
        }
        // Exposure is sent once the container has been laid out on screen.
        container.post(() -> {
            // Runs on the container's UI thread; the host's onAdShow follows the exposure report.
            ExposeManager.getInstance().reportExpose(this);
            if (listener != null) {
                listener.onAdShow(this);
            }
        });
    }

    @Override
    public void destroy() {
        // Only reports the teardown; listeners bound to the click views stay until unbindClickView
        // is called on them.
        ExposeManager.getInstance().reportDestroy(this);
    }

    /**
     * Image or video of the ad.
     */
    public static class Media implements IImageInfo, IVideoInfo, BaseInfo {
        /**
         * Width and height stay 0 when their setters are never called.
         */
        private String url;
        private int width;
        private int height;

        @Override
        public String getUrl() {
            return url;
        }

        @JsonField(name = "url")
        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @JsonField(name = "width")
        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @JsonField(name = "height")
        public void setHeight(int height) {
            this.height = height;
        }
    }
}
