/*
 * Carries one ad from request to display. requestAd posts encrypted JSON with OkHttp, and a
 * response with material fills adData, the image URLs and the landing, interaction and media
 * types. renderTemplate fills the macros of the server or local template and renders it into an
 * AdViewHolder. initView binds the holder's events to a TemplateEventDispatcher whose three
 * listeners are this object, reports the show once and starts a 250 ms tick of elapsed show time.
 * Events fan out by instanceof checks to adListener, or to videoCallback for video events, so one
 * listener object can receive calls for several interfaces.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.bean.SAAllianceAdData;
import com.seldenix.ssp.ad.callback.SuccessFailureCallback;
import com.seldenix.ssp.ad.core.base.AdEventCallback;
import com.seldenix.ssp.ad.core.base.AdEventListener;
import com.seldenix.ssp.ad.core.base.DownloadStatusListener;
import com.seldenix.ssp.ad.core.base.SplashAdListener;
import com.seldenix.ssp.ad.core.base.type.AdInteractionType;
import com.seldenix.ssp.ad.core.base.type.AdLdpType;
import com.seldenix.ssp.ad.core.base.type.AdStatus;
import com.seldenix.ssp.ad.core.base.type.AdType;
import com.seldenix.ssp.ad.core.base.type.DownloadStatus;
import com.seldenix.ssp.ad.core.base.type.MediaType;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;
import com.seldenix.ssp.ad.core.internal.SDKManager;
import com.seldenix.ssp.ad.core.log.SDKLogStage;
import com.seldenix.ssp.ad.core.template.TemplateEventDispatcher;
import com.seldenix.ssp.ad.core.template.TemplateEventFactory;
import com.seldenix.ssp.ad.core.template.TemplateListeners;
import com.seldenix.ssp.ad.core.template.TemplateManager;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.network.AdRequester;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ad.alliance.util.AdLogger;
import adrequest.AdScene;
import app.ad.TemplateAdSdk;
import app.ad.AdViewHolder;
import app.log.LogReporter;
import app.log.SdkLogEntry;
import net.RequestCrypto;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 一次广告请求及其展示过程：向广告服务器请求广告，用模板渲染出视图，把模板事件（点击、关闭、跳过、
 * 展示时长）转给对应的广告对象（adListener），并上报展示、关闭与竞价结果。
 */
public class BaseAd implements TemplateListeners.InteractionListener, TemplateListeners.ShowListener,
        TemplateListeners.VideoListener {
    /**
     * Endpoint requestAd posts to; the body is encrypted JSON.
     */
    private static final String GET_AD_URL = "https://de.ad.sdk-vendor.example/delivery/request/getad";
    /** 展示计时的间隔。 */
    private static final long TICK_MS = 250L;

    public final AdScene adScene;
    public final AdType adType;
    /**
     * Generated once per instance and sent with the request, its tag and every log entry, so
     * request, show, click, close and bid records of one ad share it.
     */
    public final String requestId = UUID.randomUUID().toString();

    /**
     * Null until a response with material arrives; renderTemplate, applyMacros, openLanding and
     * the AdViewUtils binders all depend on it.
     */
    public SAAllianceAdData adData;
    /**
     * Filled by onAdData; only the first entry is used, by the image macro and by
     * AdViewUtils.bindVideoAndImage.
     */
    public List<String> imageUrls = new ArrayList<>();
    /** 由具体广告对象设置：开屏为 SplashAdListener，信息流 / 插屏 / 激励为 AdEventCallback，原生为 AdEventListener。 */
    public Object adListener;
    /**
     * Receives only video events (ready, playing, pause, finish, error, play time), through the
     * same kind of instanceof checks as adListener.
     */
    public Object videoCallback;
    /**
     * Gets every status passed to onDownloadStatus when set.
     */
    public DownloadStatusListener downloadListener;
    /**
     * The last holder rendered or bound; both renderTemplate and initView overwrite it.
     */
    public AdViewHolder adRenderer;

    /**
     * Starts at LOADED even before the request; becomes RENDER_FAIL after a render exception and
     * DESTROYED after destroy, which stops initView and the tick.
     */
    public AdStatus adStatus = AdStatus.LOADED;
    /**
     * These three keep their defaults until onAdData maps the server values.
     */
    public AdInteractionType interactionType = AdInteractionType.CLICK;
    public AdLdpType ldpType = AdLdpType.WEB;
    public MediaType mediaType = MediaType.ONE_IMAGE;
    public DownloadStatus downloadStatus;
    public Object adEventData;
    /**
     * Consulted by onAreaClick before any click is counted.
     */
    public final ClickGuard clickGuard = new ClickGuard();

    /**
     * Set once onAdData has copied the material.
     */
    public boolean materialReady;
    public boolean isShown;
    /**
     * Kept as a string, "0" until initView sets "1".
     */
    public String exposed = "0";
    public boolean isVideoEnded;
    public boolean isDestroy;
    /** 落地页在返回后关闭时由 WebViewActivity 置位。 */
    public static boolean isAdLoading;

    /**
     * Bound to the main looper, so tickTask and the onTimeChanged calls it makes run on the UI
     * thread, whatever thread called initView.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TemplateEventDispatcher dispatcher = new TemplateEventDispatcher();
    /**
     * Each flag makes its report happen at most once per instance.
     */
    private boolean showReported;
    private boolean closeReported;
    /**
     * Zero means not shown yet; tickTask does nothing while it is zero.
     */
    private long showStartTime;
    /**
     * Reports elapsed show time every 250 ms; with a show start at 10,000 ms of uptime, the first
     * run at 10,250 passes 250 and the next passes about 500.
     */
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling after destroy or before any show, so the loop ends on its own.
            if (adStatus == AdStatus.DESTROYED || showStartTime == 0) {
                return;
            }
            onTimeChanged(SystemClock.elapsedRealtime() - showStartTime, null);
            mainHandler.postDelayed(this, TICK_MS);
        }
    };

    public BaseAd(AdScene adScene, AdType adType) {
        this.adScene = adScene;
        this.adType = adType;
        // This object takes all three listener roles, so every dispatched template event lands in
        // the methods below.
        dispatcher.interactionListener = this;
        dispatcher.showListener = this;
        dispatcher.videoListener = this;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdSlotId() {
        // Empty string when there is no scene.
        return adScene == null ? "" : adScene.getPosId();
    }

    // ------------------------------------------------------------------ 请求

    /**
     * 向广告服务器请求一条广告；有填充时准备素材后回调 onSuccess(this)，否则回调 onFailure。
     */
    public void requestAd(SuccessFailureCallback callback) {
        // Copied into a new map so the puts below leave the shared common parameters unchanged.
        Map<String, Object> params = new HashMap<>(SDKManager.getInstance().getCommonParams());
        params.put("posid", getAdSlotId());
        params.put("adtype", adType.name());
        params.put("requestid", requestId);
        params.put("width", adScene.getExpressViewWidth());
        params.put("height", adScene.getExpressViewHeight());
        params.put("userid", adScene.getUserId());
        // Parameters become Gson JSON, are encrypted by RequestCrypto and sent as the POST body;
        // the request is tagged with requestId under the String key.
        Request request = new Request.Builder().url(GET_AD_URL).tag(String.class, requestId)
                .post(RequestCrypto.toRequestBody(RequestCrypto.encrypt(new Gson().toJson(params)))).build();
        // The request stage is logged before the call is queued.
        LogReporter.getInstance().push(new SdkLogEntry(SDKLogStage.YTAdAdRequestStage, requestId, buildReportParams(), null, null));
        // Runs asynchronously; OkHttp calls back on one of its worker threads, so the
        // SuccessFailureCallback is also invoked there.
        AdRequester.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures, such as no connection or a timeout, land here and are handed
                // to AdRequester.notifyFailure.
                LogReporter.getInstance().push(new SdkLogEntry(SDKLogStage.YTAdAdResponseFailureStage, requestId, buildReportParams(), null, null));
                AdRequester.notifyFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                SAAllianceAdData data = null;
                // try-with-resources closes the body; a parse exception is only logged, so
                // malformed JSON falls through to the no-fill branch below.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        String text = body.string();
                        // An empty body counts as no ad, like an unsuccessful status.
                        data = text.isEmpty() ? null : new Gson().fromJson(text, SAAllianceAdData.class);
                    }
                } catch (Exception e) {
                    AdLogger.errorWithTag("BaseAd", "invalid ad response: " + e);
                }
                // A parsed ad without material is also treated as no fill; a successful response
                // reports 8193, while an HTTP error reports its own status code, for example 500.
                if (data == null || data.getMaterial() == null) {
                    LogReporter.getInstance().push(new SdkLogEntry(SDKLogStage.YTAdAdResponseFailureStage, requestId, buildReportParams(), null, null));
                    // 无填充：204 或空响应
                    callback.onFailure(response.isSuccessful() ? 8193 : response.code(), "暂无广告填充");
                    return;
                }
                // Runs before onSuccess, so adData and the derived fields are ready when the
                // caller receives this object.
                onAdData(data);
                LogReporter.getInstance().push(new SdkLogEntry(SDKLogStage.YTAdAdResponseSuccessStage, requestId, buildReportParams(), null, null));
                callback.onSuccess(BaseAd.this);
            }
        });
    }

    private void onAdData(SAAllianceAdData data) {
        adData = data;
        Material material = data.getMaterial();
        // A non-null image list takes priority even when it is empty, in which case the single
        // image URL is not added and imageUrls stays empty.
        if (material.getImageList() != null) {
            imageUrls.addAll(material.getImageList());
        } else if (!TextUtils.isEmpty(material.getImageUrl())) {
            imageUrls.add(material.getImageUrl());
        }
        // 1 maps to APP_DOWNLOAD, 2 to DEEP_LINK, and any other value to WEB.
        ldpType = data.ldpType == 1 ? AdLdpType.APP_DOWNLOAD : data.ldpType == 2 ? AdLdpType.DEEP_LINK : AdLdpType.WEB;
        // The server value is clamped to a valid ordinal: with three constants, -1 maps to the
        // first and 7 to the last.
        interactionType = AdInteractionType.values()[Math.max(0, Math.min(data.interactionType, AdInteractionType.values().length - 1))];
        // 2 maps to VIDEO, 1 to GROUP_IMAGE, and any other value to ONE_IMAGE.
        mediaType = data.mediaType == 2 ? MediaType.VIDEO : data.mediaType == 1 ? MediaType.GROUP_IMAGE : MediaType.ONE_IMAGE;
        // 图片由模板的图片组件按地址加载，视图可立即渲染。
        materialReady = true;
    }

    // ------------------------------------------------------------------ 渲染与展示

    /**
     * 用广告下发的模板（没有时用本地模板 templateId）渲染视图，尺寸单位 dp；失败时返回 null 并标记渲染失败。
     */
    public AdViewHolder renderTemplate(Context context, int widthDp, int heightDp) {
        // Before a successful request there is nothing to render.
        if (adData == null) {
            return null;
        }
        String template = adData.getTemplate();
        // The local template is loaded only when the ad has no template string but does carry a
        // template id.
        if (TextUtils.isEmpty(template) && !TextUtils.isEmpty(adData.getTemplateId())) {
            template = TemplateManager.getInstance().loadTemplate("", adData.getTemplateId(), "", null);
        }
        try {
            // Any exception from macro filling or rendering marks RENDER_FAIL and returns null; on
            // success the holder is kept as adRenderer.
            AdViewHolder holder = TemplateAdSdk.createViewRenderer().render(applyMacros(template), context, widthDp, heightDp, null);
            adRenderer = holder;
            return holder;
        } catch (Exception e) {
            AdLogger.errorWithTag("BaseAd", "render template failed: " + e);
            adStatus = AdStatus.RENDER_FAIL;
            return null;
        }
    }

    /** 把模板里的素材宏替换成这条广告的内容。 */
    private String applyMacros(String template) {
        // A null template passes through unchanged.
        if (template == null) {
            return null;
        }
        // adData is non-null here because renderTemplate checked it first.
        Material m = adData.getMaterial();
        String[][] macros = {
                {"__macro_title_text__", m.getTitle()},
                {"__macro_desc_text__", m.getDescription()},
                {"__macro_cta_text__", m.getButtonText()},
                {"__macro_image_url__", imageUrls.isEmpty() ? m.getImageUrl() : imageUrls.get(0)},
                {"__macro_video_url__", m.getVideoUrl()},
                {"__macro_app_icon_image_url__", m.getIconUrl()},
                {"__macro_app_name__", m.getAppName()},
                {"__macro_app_version__", m.getAppVersion()},
                {"__macro_app_author__", m.getAuthorName()},
                {"__macro_app_privacy_url__", m.getPrivacyUrl()},
        };
        // Each pair is applied in table order.
        String result = template;
        for (String[] macro : macros) {
            // String.replace swaps every occurrence, and a null value becomes an empty string, so
            // no macro text is left in the template.
            result = result.replace(macro[0], macro[1] == null ? "" : macro[1]);
        }
        return result;
    }

    /** 视图已加入容器：绑定事件并开始展示。 */
    public void bindAndShow(Activity activity, AdViewHolder holder) {
        // Always passes fullScreen as true.
        initView(activity, holder, true);
    }

    /**
     * 绑定模板视图的事件并开始展示计时，通知广告对象已展示。
     */
    public void initView(Activity activity, AdViewHolder holder, boolean fullScreen) {
        // A destroyed ad or a missing holder is neither bound nor shown.
        if (holder == null || adStatus == AdStatus.DESTROYED) {
            return;
        }
        adRenderer = holder;
        holder.bind(false, activity, (type, value, extras) -> {
            // Template events may arrive without extras; an empty Bundle keeps bundle reads such
            // as onAreaClick's getString from seeing null.
            if (extras == null) {
                extras = new Bundle();
            }
            dispatcher.dispatch(TemplateEventFactory.create(type, value, extras));
        });
        isShown = true;
        exposed = "1";
        // Repeat calls to initView report the show only once.
        reportShowOnce();
        // The three checks are independent, so a listener that implements several interfaces gets
        // the calls for each of them.
        if (adListener instanceof SplashAdListener) {
            ((SplashAdListener) adListener).onAdRenderSucceed();
            ((SplashAdListener) adListener).onAdLoadFinished();
        }
        if (adListener instanceof AdEventCallback) {
            ((AdEventCallback) adListener).onAttach();
            ((AdEventCallback) adListener).notifyShow();
        }
        if (adListener instanceof AdEventListener) {
            ((AdEventListener) adListener).onAdShown();
            ((AdEventListener) adListener).onAdExposed();
        }
        // The show timer restarts on each initView; removing the queued task first keeps a single
        // tick loop.
        showStartTime = SystemClock.elapsedRealtime();
        mainHandler.removeCallbacks(tickTask);
        mainHandler.postDelayed(tickTask, TICK_MS);
    }

    public void releaseShake() {
    }

    public void destroy() {
        // Setting DESTROYED also makes any tick already running stop rescheduling.
        adStatus = AdStatus.DESTROYED;
        mainHandler.removeCallbacks(tickTask);
    }

    public void onDownloadStatus(DownloadStatus status, int progress, long currentSize, long totalSize) {
        // Stored even when no download listener is set.
        downloadStatus = status;
        if (downloadListener != null) {
            downloadListener.onStatusChanged(status, progress, currentSize, totalSize);
        }
    }

    // ------------------------------------------------------------------ 模板事件

    @Override
    public void onAreaClick(String name, Point down, Point up, Bundle bundle) {
        // 一次轻触先后送来 touch_down 与 touch_click，只按后者算一次点击。
        if (!clickGuard.isClickable() || "touch_down".equals(bundle.getString("touchType"))) {
            return;
        }
        // The click log carries both the base and the extra parameters (ecpm, template id).
        LogReporter.getInstance().push(new SdkLogEntry(SDKLogStage.YTAdAdClickAdStage, requestId, buildReportParams(), buildExtraParams(), null));
        if (adListener instanceof SplashAdListener) {
            ((SplashAdListener) adListener).onAdClick();
        }
        if (adListener instanceof AdEventCallback) {
            ((AdEventCallback) adListener).notifyClick();
        }
        if (adListener instanceof AdEventListener) {
            ((AdEventListener) adListener).onAdClick();
        }
        // The landing page opens after every listener has been notified.
        openLanding();
    }

    /** 打开落地页或深链。 */
    private void openLanding() {
        // Without a landing URL the click is reported but nothing opens.
        String url = adData == null ? null : adData.getLandingUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // NEW_TASK is needed because the activity is started from the application context
            // rather than an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SDKApplicationUtils.getInstance().getContext().startActivity(intent);
            // Only a splash listener hears about deep links, and only after startActivity returned
            // without throwing.
            if (ldpType == AdLdpType.DEEP_LINK && adListener instanceof SplashAdListener) {
                ((SplashAdListener) adListener).onDeeplinkCalled();
            }
        } catch (Exception e) {
            // Exceptions such as a missing handler for the URL are logged, and the click is still
            // counted.
            AdLogger.errorWithTag("BaseAd", "open landing failed: " + e);
        }
    }

    @Override
    public void onClose(Bundle bundle) {
        // A splash listener receives onAdSkip on close, the same call it gets from onSkip.
        if (adListener instanceof AdEventCallback) {
            ((AdEventCallback) adListener).onClose();
        }
        if (adListener instanceof AdEventListener) {
            ((AdEventListener) adListener).onAdClose();
        }
        if (adListener instanceof SplashAdListener) {
            ((SplashAdListener) adListener).onAdSkip();
        }
    }

    @Override
    public void onSkip(Bundle bundle) {
        if (adListener instanceof SplashAdListener) {
            ((SplashAdListener) adListener).onAdSkip();
        }
        if (adListener instanceof AdEventCallback) {
            ((AdEventCallback) adListener).onSkip();
        }
        if (adListener instanceof AdEventListener) {
            ((AdEventListener) adListener).onAdSkip();
        }
    }

    @Override
    public void onElementClick(String sub) {
        // Element clicks pass an empty Bundle, so touchType is null and they count as clicks,
        // subject to clickGuard.
        onAreaClick(sub, new Point(), new Point(), new Bundle());
    }

    @Override
    public void onMute(boolean muted) {
    }

    @Override
    public void onReplay() {
    }

    @Override
    public void onShown(Bundle bundle) {
        // Visible again: the callback type gets onResume and an end-card check, the listener type
        // gets onResume.
        if (adListener instanceof SplashAdListener) {
            ((SplashAdListener) adListener).onAdShow();
        }
        if (adListener instanceof AdEventCallback) {
            ((AdEventCallback) adListener).onResume();
            ((AdEventCallback) adListener).checkEndCard();
        }
        if (adListener instanceof AdEventListener) {
            ((AdEventListener) adListener).onResume();
        }
    }

    @Override
    public void onHidden() {
        // Hidden: every listener type gets its hide or pause call.
        if (adListener instanceof SplashAdListener) {
            ((SplashAdListener) adListener).onAdHide();
        }
        if (adListener instanceof AdEventCallback) {
            ((AdEventCallback) adListener).onPause();
        }
        if (adListener instanceof AdEventListener) {
            ((AdEventListener) adListener).onPause();
        }
    }

    /** 已展示时长（毫秒）。 */
    @Override
    public void onTimeChanged(long time, Bundle bundle) {
        // Called by tickTask with a null Bundle and possibly by the template; only splash and
        // callback listeners take ticks.
        if (adListener instanceof SplashAdListener) {
            ((SplashAdListener) adListener).onCountdownTick(time);
        }
        if (adListener instanceof AdEventCallback) {
            ((AdEventCallback) adListener).onTick(time);
        }
    }

    @Override
    public void onVisibleRatioChanged(float ratio) {
    }

    @Override
    public void onReady(Bundle bundle) {
        // Video events go to videoCallback, not adListener.
        if (videoCallback instanceof AdEventCallback) {
            ((AdEventCallback) videoCallback).onAdReady();
        }
        if (videoCallback instanceof AdEventListener) {
            ((AdEventListener) videoCallback).onVideoReady();
        }
    }

    @Override
    public void onPlaying() {
        if (videoCallback instanceof AdEventCallback) {
            ((AdEventCallback) videoCallback).onAdStart();
        }
        if (videoCallback instanceof AdEventListener) {
            ((AdEventListener) videoCallback).onVideoStart();
        }
    }

    @Override
    public void onPause() {
        if (videoCallback instanceof AdEventListener) {
            ((AdEventListener) videoCallback).onVideoPause();
        }
    }

    @Override
    public void onFinish() {
        // Set before notifying, so a listener reading isVideoEnded already sees true.
        isVideoEnded = true;
        if (videoCallback instanceof AdEventCallback) {
            ((AdEventCallback) videoCallback).onPlayComplete();
        }
        if (videoCallback instanceof AdEventListener) {
            ((AdEventListener) videoCallback).onVideoEnd();
        }
    }

    @Override
    public void onError(int errorCode) {
        if (videoCallback instanceof AdEventListener) {
            ((AdEventListener) videoCallback).onVideoError(errorCode);
        }
    }

    @Override
    public void onPlayTimeChanged(int time) {
        // Play time goes only to an AdEventCallback, through the same onTick used for show time.
        if (videoCallback instanceof AdEventCallback) {
            ((AdEventCallback) videoCallback).onTick(time);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onVideoClick() {
        onAreaClick("video", new Point(), new Point(), new Bundle());
    }

    // ------------------------------------------------------------------ 上报

    public Map<String, Object> buildReportParams() {
        // Base keys shared by every log entry; a null adType gives an empty string.
        Map<String, Object> params = new HashMap<>();
        params.put("posid", getAdSlotId());
        params.put("adtype", adType == null ? "" : adType.name());
        params.put("requestid", requestId);
        return params;
    }

    public Map<String, Object> buildExtraParams() {
        // Empty until adData is set.
        Map<String, Object> extra = new HashMap<>();
        if (adData != null) {
            extra.put("ecpm", adData.getEcpm());
            extra.put("templateid", adData.getTemplateId());
        }
        return extra;
    }

    public void reportShowOnce() {
        if (showReported) {
            return;
        }
        showReported = true;
        LogReporter.getInstance().push(new SdkLogEntry(SDKLogStage.YTAdAdShowAdStage, requestId, buildReportParams(), buildExtraParams(), null));
    }

    /**
     * Not guarded, so every call pushes a separate failure entry with its code and message.
     */
    public void reportShowFailure(int code, String message) {
        Map<String, Object> value = new HashMap<>();
        value.put("code", code);
        value.put("msg", message);
        LogReporter.getInstance().push(new SdkLogEntry(SDKLogStage.YTAdAdShowAdFailureStage, requestId, buildReportParams(), buildExtraParams(), value));
    }

    public void reportAdClosed() {
        if (closeReported) {
            return;
        }
        closeReported = true;
        LogReporter.getInstance().push(new SdkLogEntry(SDKLogStage.YTAdAdCloseAdStage, requestId, buildReportParams(), buildExtraParams(), null));
    }

    public void reportBidResult(boolean win, String price, CurrencyEnum currency, AdnTypeEnum adnType, String loseReason) {
        Map<String, Object> value = new HashMap<>();
        value.put("win", win);
        value.put("price", price);
        // currency and adnType must be non-null because name() is called on them.
        value.put("currency", currency.name());
        value.put("adn", adnType.name());
        value.put("reason", loseReason);
        LogReporter.getInstance().push(new SdkLogEntry(SDKLogStage.YTAdAdBidResultStage, requestId, buildReportParams(), buildExtraParams(), value));
    }

    /**
     * 点击保护：展示后的一段时间内不响应点击。
     */
    public static final class ClickGuard {
        /**
         * Starts at 0, so clicks are allowed until scheduleTimeout sets a later time.
         */
        private long clickableAt;

        public void scheduleTimeout(long delayMs) {
            // Called at 5,000 ms of uptime with 1,000, it blocks clicks until 6,000 ms.
            clickableAt = SystemClock.elapsedRealtime() + delayMs;
        }

        public void startCountdown(long delayMs) {
            scheduleTimeout(delayMs);
        }

        public boolean isClickable() {
            // Uses uptime since boot, so changes to the wall clock do not shift the window.
            return SystemClock.elapsedRealtime() >= clickableAt;
        }
    }
}
