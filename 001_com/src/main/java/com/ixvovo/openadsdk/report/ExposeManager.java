/*
 * Sends tracking URLs for an ad's lifecycle events. Most methods take a URL list stored on the
 * AdData and fill placeholders such as __MTYPE__ with an event name, or the auction price
 * encrypted and URL-encoded. sendUrls then builds one TrackingRequest per URL and sends it through
 * InsightProxy's network proxy with no callback. Methods that take an INativeAd return silently
 * for anything that is not an AdData. Exposure is flagged on the AdData, and clicks are posted
 * through a Handler so they follow the exposure.
 */
package com.ixvovo.openadsdk.report;

import android.os.Handler;

import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.common.AdDpUtils;
import com.ixvovo.openadsdk.common.ProgressUrl;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.net.AdNetRequest;
import com.ixvovo.openadsdk.net.request.RequestInfo;
import com.ixvovo.openadsdk.net.request.impl.TrackingRequest;
import com.ixvovo.openadsdk.event.click.ClickInfo;
import com.ixvovo.openadsdk.proxy.InsightProxy;
import com.ixvovo.openadsdk.util.Encryptor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：曝光管理类
 **/

public class ExposeManager {

    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private volatile static ExposeManager instance;

    /**
     * A Handler built with no Looper binds to the thread that first calls getInstance. That thread
     * must have a Looper, and delayed click reports run on it.
     */
    private final Handler handler = new Handler();

    private ExposeManager() {
    }

    public static ExposeManager getInstance() {
        if (instance == null) {
            synchronized (ExposeManager.class) {
                if (instance == null) {
                    instance = new ExposeManager();
                }
            }
        }
        return instance;
    }

    public void reportDeepLinkApp(AdData adData, final boolean hasApp) {
        LogUtil.debug("ExposeManager", "reportDeepLinkAppEvent ... hasApp = " + hasApp);

        // The deeplink result goes out through the generic event URLs, with "deeplink_has_app" or
        // "deeplink_no_app" in place of __MTYPE__.
        reportCustomEvent(adData, hasApp ? "deeplink_has_app" : "deeplink_no_app");
    }


    public void reportDownloadStart(final List<String> urls) {
        LogUtil.debug("ExposeManager", "reportDownloadStartEvent ...");
        // The given URLs are sent as they are, except that sendUrls fills the price macro.
        sendUrls(urls);
    }

    public void reportDownloadFinish(List<String> urls) {
        LogUtil.debug("ExposeManager", "reportDownloadFinishEvent ...");
        sendUrls(urls);
    }

    public void reportClose(INativeAd data) {
        if (!(data instanceof AdData)) {
            return;
        }
        reportCustomEvent((AdData) data, "close");
    }

    public void reportDpSuccess(INativeAd data) {
        if (!(data instanceof AdData)) {
            return;
        }
        LogUtil.debug("ExposeManager", "reportDpSuccessEvent ... ");
        sendUrls(((AdData) data).getDpSuccessUrls());
    }

    public void reportSkip(INativeAd data) {
        if (!(data instanceof AdData)) {
            return;
        }
        reportCustomEvent((AdData) data, "skip");
    }

    public void reportFinish(INativeAd data) {
        if (!(data instanceof AdData)) {
            return;
        }
        reportCustomEvent((AdData) data, "finish");
    }

    public void reportPlay(int pos, INativeAd data) {
        if (!(data instanceof AdData)) {
            return;
        }
        // Only entries whose position equals pos are sent. For example, with entries at 0, 25 and
        // 25, pos 25 sends two URLs and pos 30 sends none.
        List<ProgressUrl> progressUrlList = ((AdData) data).getPlayProgressUrls();
        List<String> urls = new ArrayList<>();
        if (progressUrlList != null) {
            for (ProgressUrl progressUrl : progressUrlList) {
                if (pos == progressUrl.getPosition()) {
                    String url = progressUrl.getUrl();
                    urls.add(url);
                    LogUtil.debug("ExposeManager", "reportPlayEvent ... pos = " + pos + " , url = " + url);
                }
            }
        }
        sendUrls(urls);
    }

    /**
     * Turns the price into its default string form ("0.0" for 0), encrypts it with Encryptor and
     * URL-encodes the result for use in a URL. An encoding failure is rethrown as an unchecked
     * exception.
     */
    private String encryptPrice(double bidPrice) {
        try {
            return URLEncoder.encode(Encryptor.encrypt(bidPrice + "", "REPLACE_WITH_KEY"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public void reportWin(INativeAd data, double winPrice) {
        if (!(data instanceof AdData)) {
            return;
        }
        LogUtil.debug("ExposeManager", "reportWinEvent ... winPrice = " + winPrice);

        List<String> urls = ((AdData) data).getWinUrls();
        List<String> cacheUrls = new ArrayList<>();
        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                // replaceAll treats its first argument as a regex, so the auction macro escapes $
                // and the braces. The encrypted price is URL-encoded, so it holds no $ or
                // backslash that the replacement would treat specially.
                cacheUrls.add(url
                        .replaceAll("__MTYPE__", "win")
                        .replaceAll("\\$\\{AUCTION_PRICE\\}", encryptPrice(winPrice))
                );
            }
        }
        sendUrls(cacheUrls);
    }

    public void reportLoss(INativeAd data, String reason, double lossPrice) {
        if (!(data instanceof AdData)) {
            return;
        }
        LogUtil.debug("ExposeManager", "reportLossEvent ... ");

        List<String> urls = ((AdData) data).getLossUrls();
        List<String> cacheUrls = new ArrayList<>();
        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                // The loss reason is also put in place of __LOSSREASON__, as given.
                cacheUrls.add(url
                        .replaceAll("__MTYPE__", "loss")
                        .replaceAll("__LOSSREASON__", reason)
                        .replaceAll("\\$\\{AUCTION_PRICE\\}", encryptPrice(lossPrice))
                );
            }
        }
        sendUrls(cacheUrls);
    }

    public void reportExpose(INativeAd data) {
        if (data instanceof AdData) {
            LogUtil.debug("ExposeManager", "reportExposeEvent ... ");

            boolean hasExposure = ((AdData) data).isExposed();
            // A non-deeplink ad that is already exposed returns here. Deeplink ads, as judged by
            // AdDpUtils, report on every call.
            if (!AdDpUtils.isDpAd((AdData) data)) {
                if (hasExposure) {
                    return;
                }
            } else {
                // deeplink广告每次都上报曝光
            }
            ((AdData) data).setExposed(true);
            sendUrls(((AdData) data).getExposeUrls());
        }
    }

    public void reportClick(INativeAd data, ClickInfo clickInfo) {
        if (!(data instanceof AdData)) {
            return;
        }
        LogUtil.debug("ExposeManager", "reportClickEvent ... ");

        AdData adData = (AdData) data;
        // The delay is in milliseconds: 50 when the ad is already exposed. Otherwise the exposure
        // is sent first and the click waits 1500, so the exposure trackers are sent before the
        // click trackers.
        int time = 50;
        if (!adData.isExposed()) {
            reportExpose(data);
            // 未曝光时先上报曝光，点击延迟1500上报
            time = 1500;
        }

        handler.postDelayed(() -> reportClickEvent(adData, clickInfo), time);
    }

    public void reportClickCallback(INativeAd data) {
        if (!(data instanceof AdData)) {
            return;
        }
        reportCustomEvent((AdData) data, "on_click_callback");
    }

    private void reportClickEvent(AdData adData, ClickInfo clickInfo) {
        List<String> clickUrls = adData.getClickUrls();
        sendClickUrls(clickUrls, clickInfo);
    }

    public void reportH5Page(AdData adData) {
        LogUtil.debug("ExposeManager", "reportH5PageEvent ...");

        reportCustomEvent(adData, "web_success");
    }

    public void reportPlayStart(AdData adData) {
        reportCustomEvent(adData, "play_start");
    }

    public void reportPlayEnd(AdData adData) {
        reportCustomEvent(adData, "play_end");
    }

    public void reportRewardSuccess(AdData adData) {
        reportCustomEvent(adData, "reward_success");
    }

    public void reportRewardFailed(AdData adData) {
        reportCustomEvent(adData, "reward_failed");
    }

    public void reportDestroy(AdData adData) {
        reportCustomEvent(adData, "destroy_ad");
    }

    public void reportRegisterView(AdData adData){
        reportCustomEvent(adData,"register_view_for_interaction");
    }

    public void reportRenderFailed(AdData adData){
        reportCustomEvent(adData,"render_failed");
    }

    public void reportRenderSuccess(AdData adData){
        reportCustomEvent(adData,"render_success");
    }

    public void reportStartRender(AdData adData){
        reportCustomEvent(adData,"start_render");
    }

    public void reportLoadSuccess(AdData adData){
        reportCustomEvent(adData,"load_success");
    }

    public void reportShowAd(AdData adData){
        reportCustomEvent(adData,"show_ad");

    }

    /**
     * Puts eventName in place of __MTYPE__ in each event URL. For example, ".../e?t=__MTYPE__"
     * with "close" becomes ".../e?t=close". Exceptions, including a null adData, are logged rather
     * than passed to the caller.
     */
    public void reportCustomEvent(AdData adData, String eventName) {
        try {
            List<String> urls = adData.getEventUrls();
            List<String> cacheUrls = new ArrayList<>();
            if (urls != null && !urls.isEmpty()) {
                for (String url : urls) {
                    cacheUrls.add(url
                            .replaceAll("__MTYPE__", eventName)
                    );
                }
            }
            LogUtil.debug("ExposeManager", "reportCustomEvent ... " + eventName + " , size : " + cacheUrls.size());

            sendUrls(cacheUrls);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Any auction macro still present is filled with the encrypted value of 0. Win and loss URLs
     * were already filled, so they keep their price, and other URLs get 0.
     */
    private void sendUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            AdNetRequest adRequest;
            TrackingRequest trackingRequest = new TrackingRequest();
            RequestInfo requestInfo = new RequestInfo();
            url = url
                    .replaceAll("\\$\\{AUCTION_PRICE\\}", encryptPrice(0));

            trackingRequest.setUrl(url);
            adRequest = trackingRequest.buildRequest(requestInfo);
            InsightProxy.getInstance().getNetworkProxy().request(adRequest, null);
        }
    }

    /**
     * Also fills the click coordinates from ClickInfo. clickInfo must be non-null whenever click
     * URLs exist, or a NullPointerException is thrown inside the delayed runnable.
     */
    private void sendClickUrls(List<String> urls, ClickInfo clickInfo) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            AdNetRequest adRequest;
            TrackingRequest trackingRequest = new TrackingRequest();
            RequestInfo requestInfo = new RequestInfo();
            url = url
                    .replaceAll("\\$\\{AUCTION_PRICE\\}", encryptPrice(0))
                    .replaceAll("__DOWN_X__", String.valueOf(clickInfo.downX))
                    .replaceAll("__DOWN_Y__", String.valueOf(clickInfo.downY))
                    .replaceAll("__UP_X__", String.valueOf(clickInfo.upX))
                    .replaceAll("__UP_Y__", String.valueOf(clickInfo.upY));

            trackingRequest.setUrl(url);
            adRequest = trackingRequest.buildRequest(requestInfo);
            InsightProxy.getInstance().getNetworkProxy().request(adRequest, null);
        }
    }

    /**
     * Delegates to ReportManager, so no tracking URL is used here.
     */
    public void reportLoadAdFailed(boolean isError, String errorMsg, AdSlot slot, INativeAd nativeAd) {
        ReportManager.getInstance().reportLoadAdFailed(isError, errorMsg, slot, nativeAd);
    }

}
