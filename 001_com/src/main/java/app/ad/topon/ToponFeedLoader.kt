/*
 * Loads, shows and tears down one native feed ad through the AnyThink ad SDK for the shared feed
 * base loader. loadFeed or preloadFeed builds an ATNative request and stores it in atNative.
 * showFeed then takes a NativeAd from it and hands the callback an empty ATNativeAdView. After
 * that it renders either a template ad or one of three self-rendered layouts into that view. The
 * fill methods bind material into those layouts. The impression callback preloads the next ad, and
 * destroyFeed releases the request, ad and view held in the three fields.
 */
package app.ad.topon

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import app.util2.DisplayUtils
import app.util2.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import app.logupload.AppLogger
import com.renvivo.vshare.ad.R
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.ad.base.BaseFeedLoader
import com.renvivo.vshare.ad.interfaces.InformationFlowListener
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.core.api.IATThirdPartyMaterial
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils

/**
 * Keeps one request object, one shown ad and its container view at a time; each new load or
 * preload replaces atNative, so later isAdReady and showFeed calls act on the newest request.
 */
class ToponFeedLoader : BaseFeedLoader() {
    private val logTag = "ToponFeedLoader-AdUtils"
    /**
     * Set once by loadAd and never cleared, so the closed report fires at most once per loader
     * instance.
     */
    private var requested = false

    /**
     * Called from the dislike callback; the flag makes repeated close clicks report the closed
     * event for AdType.NATIVE only on the first one.
     */
    private fun loadAd() {
        if (!requested) {
            requested = true
            reportClosed(AdType.NATIVE)
        }
    }

    /**
     * Request handle created by loadFeed or preloadFeed; null before the first load and after
     * destroyFeed.
     */
    private var atNative: ATNative? = null
    /**
     * Container passed to the callback in showFeed and rendered into afterwards; destroyed in
     * destroyFeed.
     */
    private var adView: ATNativeAdView? = null
    /**
     * The ad taken from atNative in the latest showFeed call, or null when none was ready.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Used only by the vertical layout when the SDK gives no media view but the material has a
     * video URL; playback is requested at once, before the view is attached.
     */
    private fun createVideoView(context: Context, videoUrl: String): View {
        val videoView = VideoView(context)
        videoView.setVideoURI(Uri.parse(videoUrl))
        videoView.setOnPreparedListener { mediaPlayer: MediaPlayer ->
            onVideoPrepared(
                mediaPlayer
            )
        }
        videoView.start()
        return videoView
    }

    /**
     * False when no request exists yet or the SDK returns no status, so showFeed treats both cases
     * as nothing to show.
     */
    override val isAdReady: Boolean
        get() {
            val adStatus: ATAdStatusInfo? = atNative?.checkAdStatus()
            val isReady = adStatus != null && adStatus.isReady
            AppLogger.debug(logTag, "isReady: $isReady")
            return isReady
        }

    /**
     * Entry point after a load succeeds; it must run on the UI thread because it builds views and
     * posts a delayed UI check.
     */
    override fun showFeed() {
        val activity = mRefActivity?.get()
        // An ad is pulled from the request only when it reports ready; with a scene id the show
        // config carries that scenario, otherwise the plain getter is used.
        nativeAd = if (isAdReady) {
            if (mSceneId.isNotBlank()) {
                val config = ATShowConfig.Builder().scenarioId(mSceneId)
                    .build()
                atNative?.getNativeAd(config)
            } else {
                atNative?.getNativeAd()
            }
        } else {
            null
        }

        // Computed only for the log line below; the real gate is the check after the material
        // dump.
        val isValid: Boolean = nativeAd != null && nativeAd!!.isValid()

        AppLogger.debug(
            logTag,
            "show. isValid: $isValid, mSpaceId: $mPlacementId, mSceneId: $mSceneId" +
                    ", mSceneType: $mSceneType, mTriggerType: $mTriggerType" +
                    ", mPosition: $mPosition, mSceneId: $mSceneId" +
                    ", mRefActivity: " + mRefActivity?.get()?.javaClass?.simpleName
        )

        // Logs every material field of the ad, when it has material, so layout problems can be
        // matched against what the ad network sent.
        nativeAd?.let {
            val adMaterial: IATThirdPartyMaterial? = it.getAdMaterial()
            if (adMaterial != null) {
                AppLogger.debug(logTag,
                    "adMaterial title: " + adMaterial.getTitle() +
                            ", descriptionText: " + adMaterial.getDescriptionText() +
                            ", adFrom: " + adMaterial.getAdFrom() +
                            ", adChoiceIconUrl: " + adMaterial.getAdChoiceIconUrl() +
                            ", adType: " + adMaterial.getAdType() +
                            ", advertiserName: " + adMaterial.getAdvertiserName() +
                            ", mainImageUrl: " + adMaterial.getMainImageUrl() +
                            ", mainImageWidth: " + adMaterial.getMainImageWidth() +
                            ", mainImageHeight: " + adMaterial.getMainImageHeight() +
                            ", nativeExpressWidth: " + adMaterial.getNativeExpressWidth() +
                            ", nativeExpressHeight: " + adMaterial.getNativeExpressHeight() +
                            ", videoUrl: " + adMaterial.getVideoUrl() +
                            ", videoWidth: " + adMaterial.getVideoWidth() +
                            ", videoHeight: " + adMaterial.getVideoHeight() +
                            ", videoDuration: " + adMaterial.getVideoDuration() +
                            ", callToActionText: " + adMaterial.getCallToActionText() +
                            ", domain: " + adMaterial.getDomain() +
                            ", warning: " + adMaterial.getWarning() +
                            ", appPrice: " + adMaterial.getAppPrice()
                )
            }
        }

        // Fails fast when the activity is gone or the ad is missing or invalid; nothing is created
        // or reported in that case, only onAdFailedLoad.
        if (activity == null || nativeAd?.isValid() != true) {
            mAdCallback?.onAdFailedLoad()
            return
        }

        // Enters the scenario before rendering so the SDK can tie this show to the same scene id
        // used when fetching the ad.
        if (mSceneId.isNotBlank()) {
            atNative?.entryAdScenario(mSceneId)
        }

        // Falls back to the full screen width when no width was set; for example mAdWidth 0 on a
        // 1080 px screen gives 1080.
        val adWidth: Int = if (mAdWidth > 0) mAdWidth else ScreenUtils.getScreenWidth()
        // Horizontal margin subtracted from the content width in two of the self-render branches;
        // at a density of 3 this is 30 px, so a 1080 px ad gets 1050 px content.
        var insets = SizeUtils.dp2px(10f)
        adView = ATNativeAdView(activity)
        val layoutParams: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        adView!!.setLayoutParams(layoutParams)

        // The container is handed to the caller while still empty; rendering below fills it in
        // place after the caller has attached it.
        adView!!.removeAllViews()
        mAdCallback?.onAdLoaded(mutableListOf<View>(adView!!))
        reportRequested(AdType.NATIVE)

        // Cleared before listeners are set so the delayed check at the end can tell whether this
        // show produced an impression.
        adInfo = null
        // Listeners are attached before renderAdContainer and prepare so no impression or click
        // from this render is missed.
        nativeAd!!.setNativeEventListener(object : ATNativeEventListener {
            // The impression is the point this loader treats as a real success: it stores adInfo
            // to stop the failure timer, tells the callback it is ready, reports the show, and
            // starts a preload for the next request.
            override fun onAdImpressed(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                AppLogger.debug(
                    logTag,
                    "onAdImpressed networkName: " + (if (atAdInfo != null) atAdInfo.getNetworkName() else null) + " atAdInfo :" + atAdInfo
                )
                adInfo = atAdInfo
                mAdCallback?.onAdLoaderReady(this@ToponFeedLoader)
                reportShowed(AdType.NATIVE)
                preloadFeed(mPlacementId)
            }

            // Forwards clicks to the callback and reports them for AdType.NATIVE; no view state
            // changes here.
            override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                AppLogger.debug(
                    logTag,
                    "onAdClicked networkName: " + if (atAdInfo != null) atAdInfo.getNetworkName() else null
                )
                mAdCallback?.onAdClicked()
                reportClicked(AdType.NATIVE)
            }

            // Video progress is ignored; start and end are only logged.
            override fun onAdVideoStart(view: ATNativeAdView?) {
                AppLogger.debug(logTag, "onAdVideoStart")
            }

            override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
            }

            override fun onAdVideoEnd(view: ATNativeAdView?) {
                AppLogger.debug(logTag, "onAdVideoEnd")
            }
        })

        // A close click notifies the callback first, then records the close once through loadAd.
        nativeAd!!.setDislikeCallbackListener(object : ATNativeDislikeListener {
            override fun onAdCloseButtonClick(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                AppLogger.debug(
                    logTag,
                    "onAdCloseButtonClick networkName: " + if (atAdInfo != null) atAdInfo.getNetworkName() else null
                )
                mAdCallback?.onAdClosed()
                loadAd()
            }
        })

        // Template ads keep this default instance; each self-render branch replaces it with a new
        // one that its fill method populates.
        var atNativePrepareInfo: ATNativePrepareInfo? = ATNativePrepareInfo()

        // Template ads render themselves into the container, so no layout is inflated and no views
        // are bound.
        if (nativeAd!!.isNativeExpress()) {
            AppLogger.debug(logTag, "render 模板feed流广告")
            nativeAd!!.renderAdContainer(adView, null)
        } else {
            AppLogger.debug(logTag, "render 自渲染广告, mRenderType: " + mRenderType)
            // Self-render layout choice: 1 uses the draw layout, 2 the vertical layout, any other
            // value the default horizontal layout.
            when (mRenderType) {
                1 -> {
                    atNativePrepareInfo = ATNativePrepareInfo()
                    val adLayout: View =
                        LayoutInflater.from(activity).inflate(R.layout.native_draw_ad_item, null)
                    val adMaterial: ATNativeMaterial = nativeAd!!.getAdMaterial()
                    fillDrawAdView(adMaterial, adLayout, atNativePrepareInfo)
                    nativeAd!!.renderAdContainer(adView, adLayout)
                }

                2 -> {
                    atNativePrepareInfo = ATNativePrepareInfo()
                    val adLayout: View = LayoutInflater.from(activity)
                        .inflate(R.layout.native_ad_item_vertical, null)
                    val adMaterial: ATNativeMaterial = nativeAd!!.getAdMaterial()
                    fillVerticalAdView(
                        activity,
                        adMaterial,
                        adLayout,
                        atNativePrepareInfo,
                        adWidth - insets,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    nativeAd!!.renderAdContainer(adView, adLayout)
                }

                else -> {
                    atNativePrepareInfo = ATNativePrepareInfo()

                    val adLayout: View =
                        LayoutInflater.from(activity).inflate(R.layout.native_ad_item, null)

                    val adMaterial: ATNativeMaterial = nativeAd!!.getAdMaterial()
                    fillNativeAdView(
                        activity,
                        adMaterial,
                        adLayout,
                        atNativePrepareInfo,
                        adWidth - insets,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    nativeAd!!.renderAdContainer(adView, adLayout)
                }
            }
        }

        // Binds the registered views to the ad for click and impression tracking; it runs after
        // rendering so the views are already in the container.
        nativeAd!!.prepare(adView, atNativePrepareInfo)

        // No impression reported within two seconds means rendering failed
        ThreadUtils.runOnUiThreadDelayed(Runnable {
            if (adInfo == null) {
                AppLogger.error(
                    logTag,
                    "广告渲染失败 adInfo: " + adInfo
                )
                mAdCallback?.onAdFailedLoad()
            }
        }, 2000)
    }

    /**
     * Receives the prepared player from createVideoView; it currently takes no action.
     */
    private fun onVideoPrepared(mp: MediaPlayer?) {
    }

    /**
     * Builds a fresh request tied to whatever activity is current, replacing atNative. Unlike
     * loadFeed, its load callback only logs, so the ad is picked up later by isAdReady and
     * showFeed.
     */
    override fun preloadFeed(placementId: String) {
        try {
            // Uses the app display helper for the fallback width, while loadFeed and showFeed use
            // the screen utility.
            val adWidth: Int = if (mAdWidth > 0) mAdWidth else DisplayUtils.screenWidth()
            // Height 0 is passed to the SDK with key_height and tt_image_height, while
            // gdtad_height gets WRAP_CONTENT.
            val adViewHeight = 0
            atNative = ATNative(
                KtxActivityManger.currentActivity(),
                placementId,
                object : ATNativeNetworkListener {
                    override fun onNativeAdLoaded() {
                        AppLogger.debug(
                            logTag,
                            "preloadAds onNativeAdLoaded placementId: $placementId"
                        )
                    }

                    override fun onNativeAdLoadFail(error: AdError?) {
                        AppLogger.error(
                            logTag,
                            "preloadAds onNativeAdLoadFail placementId: " + placementId + ",  error: " + error
                        )
                    }
                })

            // The loader itself receives ad source status events, the same as in loadFeed.
            atNative?.setAdSourceStatusListener(this)

            val localParams: MutableMap<String?, Any?> = HashMap()
            //代码位的宽
            localParams["key_width"] = adWidth
            //代码位的高
            localParams["key_height"] = adViewHeight
            localParams["tt_image_height"] = adViewHeight
            localParams["gdtad_height"] = ViewGroup.LayoutParams.WRAP_CONTENT
            // Local extras must be set before makeAdRequest so the SDK uses these sizes for this
            // request.
            atNative?.setLocalExtra(localParams)
            atNative?.makeAdRequest()

            AppLogger.debug(
                logTag,
                "preloadAds load native ad. placementId: " + placementId +
                        ", width: " + adWidth + ", adViewHeight: " + adViewHeight +
                        ", mAdWidth: " + mAdWidth
            )
        } catch (e: Exception) {
            AppLogger.error(logTag, "preload native ad failed. e: $e")
        }
    }

    /**
     * Detaches both listeners before dropping the request so late SDK callbacks do not reach this
     * loader, then destroys the ad and the container. A later showFeed sees no ready ad and
     * reports onAdFailedLoad when an activity is still present.
     */
    override fun destroyFeed() {
        AppLogger.debug(logTag, "release")
        atNative?.setAdListener(null)
        atNative?.setAdSourceStatusListener(null)
        atNative = null
        nativeAd?.destory()
        nativeAd = null
        adView?.destory()
        adView = null
    }

    /**
     * Starts a full load whose success path calls showFeed directly; the request uses the stored
     * activity reference rather than the current activity.
     */
    override fun loadFeed() {
        AppLogger.debug(logTag, "-------------加载信息流广告")
        val adWidth: Int = if (mAdWidth > 0) mAdWidth else ScreenUtils.getScreenWidth()
        val adViewHeight = 0

        AppLogger.debug(
            logTag,
            "request. mSpaceId: $mPlacementId, mSceneId: $mSceneId" +
                    ", mSceneType: $mSceneType, mTriggerType: $mTriggerType" +
                    ", mPosition: $mPosition" +
                    ", mRefActivity: " + mRefActivity?.get()?.javaClass?.simpleName +
                    ", width: " + adWidth + ", adViewHeight: " + adViewHeight +
                    ", mAdWidth: " + mAdWidth
        )

        try {
            // With no activity reference, or one that has been cleared, nothing is requested and
            // no callback fires.
            if (mRefActivity != null) {
                val activity = mRefActivity?.get()
                if (activity != null) {
                    atNative = ATNative(
                        activity,
                        mPlacementId,
                        object : ATNativeNetworkListener {
                            // Success leads straight into rendering, so a load triggers a show
                            // with no extra call from the caller.
                            override fun onNativeAdLoaded() {
                                AppLogger.debug(
                                    logTag,
                                    "onNativeAdLoaded"
                                )
                                showFeed()
                            }

                            // Load failures reach the caller as onAdFailedLoad, the same signal
                            // showFeed uses for render failures.
                            override fun onNativeAdLoadFail(error: AdError?) {
                                AppLogger.error(
                                    logTag, "onNativeAdLoadFail mSpaceId: " + mPlacementId +
                                            ", mSceneId: " + mSceneId +
                                            ", mSceneType: " + mSceneType +
                                            ", mTriggerType: " + mTriggerType +
                                            ",  error: " + error
                                )
                                mAdCallback?.onAdFailedLoad()
                            }
                        })

                    // Same size extras as preloadFeed: the code-slot width and a height of 0, with
                    // WRAP_CONTENT for gdtad_height.
                    val localParams: MutableMap<String?, Any?> = HashMap()
                    //代码位的宽
                    localParams["key_width"] = adWidth
                    //代码位的高
                    localParams["key_height"] = adViewHeight
                    localParams["tt_image_height"] = adViewHeight
                    localParams["gdtad_height"] = ViewGroup.LayoutParams.WRAP_CONTENT
                    atNative?.setLocalExtra(localParams)
                    atNative?.setAdSourceStatusListener(this)
                    atNative?.makeAdRequest()
                    AppLogger.debug(
                        logTag,
                        "load ad. mSpaceId: " + mPlacementId +
                                ", mSceneId: " + mSceneId +
                                ", mSceneType: " + mSceneType +
                                ", mTriggerType: " + mTriggerType +
                                ", mPosition: " + mPosition +
                                ", mRefActivity: " + mRefActivity?.get()?.javaClass?.simpleName +
                                ", width: " + adWidth + ", adViewHeight: " + adViewHeight +
                                ", mAdWidth: " + mAdWidth
                    )
                }
            }
        } catch (e: Exception) {
            AppLogger.error(logTag, "load ad failed. e: $e")
        }
    }

    /**
     * Binds material into the default horizontal layout. Each id must exist in native_ad_item,
     * because the non-null assertions throw otherwise. Views are registered in atNativePrepareInfo
     * and in the click list that showFeed later passes to prepare.
     */
    private fun fillNativeAdView(
        context: Context,
        adMaterial: ATNativeMaterial,
        adLayout: View,
        atNativePrepareInfo: ATNativePrepareInfo,
        width: Int,
        height: Int,
    ) {
        val ctaTv = adLayout.findViewById<TextView>(R.id.native_ad_install_btn)!!

        //广告标题
        val titleTv = adLayout.findViewById<TextView>(R.id.native_ad_title)!!
        //主图区域
        val mainImageArea = adLayout.findViewById<FrameLayout>(R.id.native_ad_image)!!
        //关闭按钮
        val closeView = adLayout.findViewById<View>(R.id.native_ad_close)!!
        //logo
        val logoImageView = adLayout.findViewById<ATNativeImageView>(R.id.native_ad_logo)!!
        //获取应用描述view
        val appDescTv = adLayout.findViewById<TextView>(R.id.native_ad_desc)!!
        //获取来源view
        val adSourceTv = adLayout.findViewById<TextView>(R.id.native_ad_from)!!
        //需要添加点击区域的view的列表
        val mClickViewList: MutableList<View> = mutableListOf<View>()

        // Material fields are read once up front; any of them may be empty or null depending on
        // the network.
        val title = adMaterial.getTitle()
        val descriptionText = adMaterial.getDescriptionText()
        val adIconView = adMaterial.getAdIconView()
        val iconImageUrl = adMaterial.getIconImageUrl()
        val callToActionText = adMaterial.getCallToActionText()
        val adChoiceIconUrl = adMaterial.getAdChoiceIconUrl()
        val adFrom = adMaterial.getAdFrom()
        val adLogo = adMaterial.getAdLogoView()

        //渲染标题
        titleTv.text = title
        atNativePrepareInfo.setTitleView(titleTv)
        mClickViewList.add(titleTv)

        //渲染副标题
        appDescTv.text = descriptionText
        atNativePrepareInfo.setDescView(appDescTv)
        mClickViewList.add(appDescTv)

        //渲染CTA
        if (!TextUtils.isEmpty(callToActionText)) {
            ctaTv.text = callToActionText
        } else {
            ctaTv.visibility = View.GONE
        }
        atNativePrepareInfo.setCtaView(ctaTv)
        mClickViewList.add(ctaTv)

        val iconATNativeImageView: ATNativeImageView = ATNativeImageView(context)
        // When the network supplies its own icon view, that view is used; otherwise an image view
        // loads the icon URL. Either one goes into the main image area and is clickable.
        if (adIconView == null) {
            //应用icon
            mainImageArea.addView(iconATNativeImageView)
            iconATNativeImageView.setImage(iconImageUrl)
            atNativePrepareInfo.setIconView(iconATNativeImageView)
            mClickViewList.add(iconATNativeImageView)
        } else {
            mainImageArea.addView(adIconView)
            atNativePrepareInfo.setIconView(adIconView)
            mClickViewList.add(adIconView)
        }

        //add main image
        val atNativeImageView: ATNativeImageView = ATNativeImageView(context)
        atNativeImageView.setImage(adMaterial.getMainImageUrl())
        atNativeImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // The main image gets the caller's size, which is the ad width minus the margin and
        // WRAP_CONTENT height in showFeed.
        atNativeImageView.setLayoutParams(FrameLayout.LayoutParams(width, height))
        mainImageArea.addView(atNativeImageView)
        atNativePrepareInfo.setMainImageView(atNativeImageView)
        mClickViewList.add(atNativeImageView)

        //渲染AdSource
        adSourceTv.text = if (TextUtils.isEmpty(adFrom)) "广告" else adFrom
        adSourceTv.visibility = View.VISIBLE
        atNativePrepareInfo.setAdFromView(adSourceTv)

        // The choice icon URL takes priority; the network's logo view is used only when there is
        // no URL, and with neither no logo is set.
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            //渲染logo  <p>ATNativeImageView inherit ImageView ,you can call setImage(url) or setImageBitmap(bitmap) to load image</p>
            logoImageView.setImage(adChoiceIconUrl)
            logoImageView.visibility = View.VISIBLE
            atNativePrepareInfo.setAdLogoView(logoImageView)
        } else if (adLogo != null) {
            val logoLL = adLayout.findViewById<FrameLayout>(R.id.native_ad_logo_container)!!
            if (logoLL != null) {
                logoLL!!.visibility = View.VISIBLE
                logoLL!!.addView(adLogo)
                atNativePrepareInfo.setAdLogoView(adLogo)
            }
        }
        // Places the SDK's choice view in a 40 by 10 dp box at the bottom end of the container.
        val choiceViewLayoutParams = FrameLayout.LayoutParams(
            ResourceUtils.dpToPx(40),
            ResourceUtils.dpToPx(10)
        )
        choiceViewLayoutParams.gravity = Gravity.BOTTOM or Gravity.END
        atNativePrepareInfo.setChoiceViewLayoutParams(choiceViewLayoutParams)
        atNativePrepareInfo.setCloseView(closeView)
        atNativePrepareInfo.setClickViewList(mClickViewList)

        // The creative click list, holding only the CTA, is set only when the prepare info is the
        // extended subtype.
        if (atNativePrepareInfo is ATNativePrepareExInfo) {
            //需要设置此区域的广告将会响应点击
            val mCreativeClickViewList: MutableList<View> = mutableListOf<View>()
            mCreativeClickViewList.add(ctaTv)
            (atNativePrepareInfo as ATNativePrepareExInfo).creativeClickViewList =
                mCreativeClickViewList
        }
    }

    /**
     * Binds material into the vertical layout. The media area is filled with the first available
     * of the network media view, a video from the material URL, or a static main image.
     */
    private fun fillVerticalAdView(
        context: Context,
        adMaterial: ATNativeMaterial,
        adLayout: View,
        atNativePrepareInfo: ATNativePrepareInfo,
        width: Int,
        height: Int,
    ) {
        val bottomLl = adLayout.findViewById<View>(R.id.layoutBottom)!!
        val ctaTv = adLayout.findViewById<View>(R.id.tvBtn)!!

        //image container
        val mainImageArea = adLayout.findViewById<FrameLayout>(R.id.native_ad_content_image_area)!!
        val closeView = adLayout.findViewById<View>(R.id.native_ad_close)!!
        val logoImageView = adLayout.findViewById<ATNativeImageView>(R.id.native_ad_logo)!!
        //获取来源view
        val adSourceTv = adLayout.findViewById<TextView>(R.id.native_ad_from)!!
        //需要添加点击区域的view的列表
        val mClickViewList: MutableList<View> = mutableListOf<View>()

        val title = adMaterial.getTitle()
        val descriptionText = adMaterial.getDescriptionText()
        val adIconView = adMaterial.getAdIconView()
        val iconImageUrl = adMaterial.getIconImageUrl()
        val callToActionText = adMaterial.getCallToActionText()
        // Asking for the media view with the image area as its container lets the network size it
        // against that area.
        val mediaView = adMaterial.getAdMediaView(mainImageArea)
        val adChoiceIconUrl = adMaterial.getAdChoiceIconUrl()
        val adFrom = adMaterial.getAdFrom()
        val adLogo = adMaterial.getAdLogoView()

        // The CTA view and the whole bottom bar are click targets whatever the material contains.
        atNativePrepareInfo.setCtaView(ctaTv)
        mClickViewList.add(ctaTv)
        mClickViewList.add(bottomLl)

        //图标
        val iconImageViewAdded: ATNativeImageView = ATNativeImageView(context)
        // The icon view is registered with the prepare info and click list only; this method adds
        // neither icon view to the layout.
        if (adIconView == null) {
            iconImageViewAdded.setImage(iconImageUrl)
            atNativePrepareInfo.setIconView(iconImageViewAdded)
            mClickViewList.add(iconImageViewAdded)
        } else {
            atNativePrepareInfo.setIconView(adIconView)
            mClickViewList.add(adIconView)
        }


        if (mediaView != null) {
            // A view can have only one parent in Android, so the media view is detached from any
            // earlier container before it is added here.
            if (mediaView.getParent() != null) {
                (mediaView.getParent() as ViewGroup).removeView(mediaView)
            }
            //如果有自定义视频view
            val params: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
            params.gravity = Gravity.CENTER
            mediaView.setLayoutParams(params)
            mainImageArea.addView(mediaView, params)
            //如需要视频区域响应跳转，将视频区域也传入
            mClickViewList.add(mediaView)
        } else {
            if (!TextUtils.isEmpty(adMaterial.getVideoUrl())) {
                //add video
                val videoView = createVideoView(context, adMaterial.getVideoUrl())
                val params: FrameLayout.LayoutParams =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height
                    )
                params.gravity = Gravity.CENTER
                videoView.setLayoutParams(params)
                mainImageArea.addView(videoView, params)
                //如需要视频区域响应跳转，将视频区域也传入
                mClickViewList.add(videoView)
            } else {
                //add main image
                val atNativeImageView: ATNativeImageView = ATNativeImageView(context)
                atNativeImageView.setImage(adMaterial.getMainImageUrl())
                // FIT_XY with adjustViewBounds stretches the image to the given width; the height
                // follows the image bounds when it is WRAP_CONTENT.
                atNativeImageView.setScaleType(ImageView.ScaleType.FIT_XY)
                atNativeImageView.setAdjustViewBounds(true)
                atNativeImageView.setLayoutParams(FrameLayout.LayoutParams(width, height))

                mainImageArea.addView(atNativeImageView)
                atNativePrepareInfo.setMainImageView(atNativeImageView)
                mClickViewList.add(atNativeImageView)
            }
        }

        //渲染AdSource
        adSourceTv.text = if (TextUtils.isEmpty(adFrom)) "广告" else adFrom
        adSourceTv.visibility = View.VISIBLE
        atNativePrepareInfo.setAdFromView(adSourceTv)

        // Same logo rule as the horizontal layout: the choice icon URL first, then the network
        // logo view.
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            //渲染logo  <p>ATNativeImageView inherit ImageView ,you can call setImage(url) or setImageBitmap(bitmap) to load image</p>
            logoImageView.setImage(adChoiceIconUrl)
            logoImageView.setAdjustViewBounds(true)
            logoImageView.setVisibility(View.VISIBLE)
            atNativePrepareInfo.setAdLogoView(logoImageView)
        } else if (adLogo != null) {
            val logoLL = adLayout.findViewById<FrameLayout>(R.id.native_ad_logo_container)!!
            if (logoLL != null) {
                logoLL!!.visibility = View.VISIBLE
                logoLL!!.addView(adLogo)
                atNativePrepareInfo.setAdLogoView(adLogo)
            }
        }

        val choiceViewLayoutParams: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(
                ResourceUtils.dpToPx(40),
                ResourceUtils.dpToPx(10)
            )

        choiceViewLayoutParams.gravity = Gravity.BOTTOM or Gravity.END
        atNativePrepareInfo.setChoiceViewLayoutParams(choiceViewLayoutParams)
        atNativePrepareInfo.setCloseView(closeView)
        atNativePrepareInfo.setClickViewList(mClickViewList)

        if (atNativePrepareInfo is ATNativePrepareExInfo) {
            //需要设置此区域的广告将会响应点击
            val mCreativeClickViewList: MutableList<View> = mutableListOf<View>()
            mCreativeClickViewList.add(ctaTv)
            (atNativePrepareInfo as ATNativePrepareExInfo).creativeClickViewList =
                mCreativeClickViewList
        }
    }

    /**
     * Binds material into the draw layout. Empty text fields hide their views, and the media area
     * is cleared first so it holds at most one media child.
     */
    private fun fillDrawAdView(
        adMaterial: ATNativeMaterial,
        adContentLayout: View,
        atNativePrepareInfo: ATNativePrepareInfo,
    ) {
        //media
        val mainImageArea =
            adContentLayout.findViewById<FrameLayout>(R.id.native_draw_main_image_area)!!
        //icon
        val iconImageView = adContentLayout.findViewById<ATNativeImageView>(R.id.icon_view)!!
        //标题
        val appTitleTv = adContentLayout.findViewById<TextView>(R.id.tv_title)!!
        //描述
        val appDescTv = adContentLayout.findViewById<TextView>(R.id.tv_desc)!!
        //CTA
        val ctaTv = adContentLayout.findViewById<Button>(R.id.button_creative)!!
        //adchoice
        val logoImageView = adContentLayout.findViewById<ATNativeImageView>(R.id.native_ad_logo)!!
        //广告来源
        val adSourceTv = adContentLayout.findViewById<TextView>(R.id.native_ad_from)!!
        val bottomLayout = adContentLayout.findViewById<ViewGroup>(R.id.bottomLayout)!!
        val mRootView = adContentLayout.findViewById<ViewGroup>(R.id.native_draw_ad_view)!!
        // Clearing the area up front means nothing left over from an earlier bind stays next to
        // the new media.
        mainImageArea.removeAllViews()
        val mClickViewList: MutableList<View> = mutableListOf<View>()


        val mediaView: View? = adMaterial.getAdMediaView(mainImageArea)
        val adChoiceIconUrl = adMaterial.getAdChoiceIconUrl()
        val adLogo = adMaterial.getAdLogoView()
        val adFrom = adMaterial.getAdFrom()

        //渲染icon
        if (!TextUtils.isEmpty(adMaterial.getIconImageUrl())) {
            iconImageView.setImage(adMaterial.getIconImageUrl())
        } else {
            iconImageView.setImageBitmap(null)
        }

        //渲染标题
        if (!TextUtils.isEmpty(adMaterial.getTitle())) {
            appTitleTv.text = adMaterial.getTitle()
            appTitleTv.visibility = View.VISIBLE
        } else {
            appTitleTv.visibility = View.GONE
        }

        //渲染副标题
        if (!TextUtils.isEmpty(adMaterial.getDescriptionText())) {
            appDescTv.text = adMaterial.getDescriptionText()
            appDescTv.visibility = View.VISIBLE
        } else {
            appDescTv.visibility = View.GONE
        }

        //渲染CTA
        if (!TextUtils.isEmpty(adMaterial.getCallToActionText())) {
            ctaTv.text = adMaterial.getCallToActionText()
            ctaTv.visibility = View.VISIBLE
        } else {
            ctaTv.visibility = View.GONE
        }
        // Title, description, CTA and bottom bar are click targets even when hidden by the checks
        // above.
        mClickViewList.add(appTitleTv)
        mClickViewList.add(appDescTv)
        mClickViewList.add(ctaTv)
        mClickViewList.add(bottomLayout)

        // One full-size params object serves both the media view and the main image branches.
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        if (mediaView != null) {
            if (mediaView.getParent() != null) {
                (mediaView.getParent() as ViewGroup).removeView(mediaView)
            }
            //如果有自定义视频view
            params.gravity = Gravity.CENTER
            mediaView.setLayoutParams(params)
            mainImageArea.addView(mediaView, params)
        } else {
            // With no media view and no image URL, the area is collapsed so it takes no space.
            if (!TextUtils.isEmpty(adMaterial.getMainImageUrl())) {
                //add main image
                val mainImage = ATNativeImageView(adContentLayout.getContext())
                mainImage.setImage(adMaterial.getMainImageUrl())
                //将主要图片设置
                atNativePrepareInfo.setMainImageView(mainImage)
                mainImageArea.addView(mainImage, params)
                mainImageArea.visibility = View.VISIBLE
            } else {
                mainImageArea.removeAllViews()
                mainImageArea.visibility = View.GONE
            }
        }

        // The source label is shown only together with the choice icon URL; in the network-logo
        // branch it is left as the layout defines it.
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            //渲染logo  <p>ATNativeImageView inherit ImageView ,you can call setImage(url) or setImageBitmap(bitmap) to load image</p>
            logoImageView.setImage(adChoiceIconUrl)
            logoImageView.visibility = View.VISIBLE
            atNativePrepareInfo.setAdLogoView(logoImageView)
            adSourceTv.text = if (TextUtils.isEmpty(adFrom)) "广告" else adFrom
            adSourceTv.visibility = View.VISIBLE
            atNativePrepareInfo.setAdFromView(adSourceTv)
        } else if (adLogo != null) {
            val logoLL = adContentLayout.findViewById<FrameLayout>(R.id.native_ad_logo_container)!!
            if (logoLL != null) {
                logoLL.visibility = View.VISIBLE
                logoLL.addView(adLogo)
                atNativePrepareInfo.setAdLogoView(adLogo)
            }
        }

        atNativePrepareInfo.setClickViewList(mClickViewList)

        // For the extended prepare info the creative click list is set to an empty list, so no
        // view here is marked as a creative click area.
        if (atNativePrepareInfo is ATNativePrepareExInfo) {
            //需要设置此区域的广告将会响应点击
            val mCreativeClickViewList: MutableList<View> = mutableListOf<View>()
            (atNativePrepareInfo as ATNativePrepareExInfo).creativeClickViewList =
                mCreativeClickViewList
        }
    }
}
