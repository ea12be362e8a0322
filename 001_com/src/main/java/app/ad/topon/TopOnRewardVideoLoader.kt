/*
 * Wraps the AnyThink reward video SDK (ATRewardVideoAd) behind BaseRewardVideoLoader, turning SDK
 * listener events into calls on mAdCallback and into report statistics. showRewardVideo builds an
 * ad tied to the held activity and loads it, and its load callback calls show(), so one request
 * both loads and displays. When playback starts, loadRewardVideo builds a second ad on the
 * application context and stores it in the same rewardVideoAd field as a preload. On close the
 * result is reported, and a cooldown is started through AdCooldown once the report answers.
 * Placement, scene, trigger type, activity reference and callback come from inherited fields that
 * must be set before showRewardVideo runs.
 */
package app.ad.topon

import android.content.Context
import app.logupload.AppLogger
import com.renvivo.vshare.ad.AdCooldown
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.ad.base.BaseRewardVideoLoader
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener

class TopOnRewardVideoLoader : BaseRewardVideoLoader() {

    /**
     * Holds only the most recently created ad, since both loadRewardVideo and showRewardVideo
     * overwrite it, so isReady and show act on whichever was assigned last.
     */
    var rewardVideoAd: ATRewardVideoAd? = null

    val logTag = "ToponRewardVideoLoader-AdUtils"

    /**
     * 检查广告数据是否准备好
     */
    fun isReady(): Boolean {
        // A null ad counts as not ready, so this is false before any ad has been built.
        val isReady = rewardVideoAd?.isAdReady ?: false
        AppLogger.info(logTag, "isReady: $isReady")
        return isReady
    }

    /**
     * 显示已加载好的激励视频广告
     */
    fun show() {
        // Nothing happens when the ad is not ready, and no request is reported in that case.
        if (isReady()) {
            // The activity may be null if the weak reference was cleared, and it is passed to the
            // SDK as is.
            val activity = mRefActivity?.get()
            // A blank scene id shows with default settings, while any other id is attached through
            // ATShowConfig so the show counts against that scenario.
            if (mSceneId.isBlank()) {
                rewardVideoAd?.show(activity)
            } else {
                rewardVideoAd?.show(
                    activity,
                    ATShowConfig.Builder().scenarioId(mSceneId).build()
                )
            }
            AppLogger.info(
                logTag,
                "show. mSpaceId: $mPlacementId, mSceneId: $mSceneId, mSceneType: $mSceneType, mTriggerType: $mTriggerType, mPosition: $mPosition"
            )
            // This is reported when the show call is issued, not when playback starts, which is
            // reported separately through reportShowed.
            reportRequested(AdType.REWARD_VIDEO)
        }
    }

    /**
     * 加载激励视频，用于控制下一条激励视频生成使用
     */
    override fun loadRewardVideo(placementId: String) {
        // Exceptions from construction or loading are only logged, so callers get no failure
        // signal.
        try {
            // The ad is built on the application context and gets a listener that only logs, so it
            // neither calls mAdCallback nor shows itself.
            rewardVideoAd = ATRewardVideoAd(
                KtxActivityManger.getApplication(),
                placementId
            ).apply {
                // The adapter is used so that only the load success and failure events need
                // overriding.
                setAdListener(object : RewardVideoAdListenerAdapter() {
                    override fun onRewardedVideoAdLoaded() {
                        AppLogger.info(logTag, "preloadAds onRewardedVideoAdLoaded placementId: $placementId")
                    }

                    override fun onRewardedVideoAdFailed(error: AdError?) {
                        AppLogger.error(
                            logTag, "preloadAds onRewardedVideoAdFailed placementId: $placementId, error: $error"
                        )
                    }
                })
            }
            rewardVideoAd?.load()
            AppLogger.info(logTag, "preloadAds load reward ad. placementId: $placementId}")
        } catch (e: Exception) {
            AppLogger.error(logTag, "preload reward ad failed. e: $e")
        }
    }

    /**
     * 显示激励视频
     */
    override fun showRewardVideo() {
        AppLogger.info(logTag, "-------------加载激励视频广告")
        AppLogger.info(
            logTag,
            "request. mSpaceId: $mPlacementId, mSceneId: $mSceneId, mSceneType: $mSceneType, mTriggerType: $mTriggerType, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
        )
        try {
            // With no activity reference, or when the activity has been collected, the method
            // returns without creating or loading any ad.
            mRefActivity?.let { activityRef ->
                val activity = activityRef.get() ?: return
                mAdCallback?.onAdClosed()
                // A new ad object is created for every request, replacing any preloaded ad held in
                // rewardVideoAd.
                rewardVideoAd = ATRewardVideoAd(activity, mPlacementId).apply {
                    setAdSourceStatusListener(this@TopOnRewardVideoLoader)
                }
                rewardVideoAd?.setAdListener(object : ATRewardVideoExListener {

                    // The "Again" callbacks cover a second playthrough and forward to the same
                    // mAdCallback methods with the extra flag true, which separates them from the
                    // first play.
                    override fun onRewardedVideoAdAgainPlayStart(atAdInfo: ATAdInfo?) {
                        AppLogger.info(
                            logTag,
                            "onRewardedVideoAdAgainPlayStart networkName: ${atAdInfo?.networkName}"
                        )
                        mAdCallback?.onRewardVideoStart(atAdInfo, true)
                    }

                    override fun onRewardedVideoAdAgainPlayEnd(atAdInfo: ATAdInfo?) {
                        AppLogger.info(logTag, "onRewardedVideoAdAgainPlayEnd")
                        mAdCallback?.onRewardVideoEnd(true)

                    }

                    override fun onRewardedVideoAdAgainPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?) {
                        AppLogger.error(logTag, "onRewardedVideoAdAgainPlayFailed error: $adError")
                    }

                    override fun onRewardedVideoAdAgainPlayClicked(atAdInfo: ATAdInfo?) {
                        AppLogger.info(
                            logTag,
                            "onRewardedVideoAdAgainPlayClicked networkName: ${atAdInfo?.networkName}"
                        )
                    }

                    override fun onAgainReward(atAdInfo: ATAdInfo?) {
                        AppLogger.info(logTag, "onAgainReward")
                        mAdCallback?.onRewardVerify(true)
                    }

                    override fun onAgainRewardFailed(atAdInfo: ATAdInfo?) {
                        AppLogger.error(logTag, "onAgainRewardFailed")
                    }

                    // Load and show are chained here, and show() checks readiness again, returning
                    // quietly if the SDK reports not ready.
                    override fun onRewardedVideoAdLoaded() {
                        AppLogger.info(logTag, "onRewardedVideoAdLoaded")
                        mAdCallback?.onAdLoaded()
                        show()  //广告加载好自动就显示
                    }

                    override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
                        AppLogger.info(
                            logTag,
                            "onRewardedVideoAdPlayStart networkName: ${atAdInfo?.networkName} atAdInfo :$atAdInfo"
                        )
                        // Playback start also triggers the preload of the next ad, and because
                        // loadRewardVideo overwrites rewardVideoAd, the field no longer points to
                        // the playing ad after that call.
                        adInfo = atAdInfo
                        //拉取下一条广告
                        loadRewardVideo(mPlacementId)
                        mAdCallback?.onRewardVideoStart(atAdInfo)
                        reportShowed(AdType.REWARD_VIDEO)
                    }

                    override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {
                        AppLogger.info(logTag, "onRewardedVideoAdPlayEnd")
                        mAdCallback?.onRewardVideoEnd()
                    }

                    override fun onRewardedVideoAdPlayFailed(
                        adError: AdError?,
                        atAdInfo: ATAdInfo?
                    ) {
                        AppLogger.error(logTag, "onRewardedVideoAdPlayFailed error: $adError")
                        mAdCallback?.onAdShow()
                    }

                    override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {
                        AppLogger.info(
                            logTag,
                            "onRewardedVideoAdPlayClicked networkName: ${atAdInfo?.networkName}"
                        )
                        reportClicked(AdType.REWARD_VIDEO)
                    }

                    override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
                        AppLogger.info(logTag, "onRewardedVideoAdClosed")
                        // isRewardValid is passed as it stands when the ad closes, and onReward is
                        // the only place in this loader that sets it to true.
                        mAdCallback?.onRewardVideoRewarded(isRewardValid, atAdInfo)
                        // The lambda runs when reportClosed hands back the server response, which
                        // may be null, and the cooldown is started only inside it.
                        reportClosed(AdType.REWARD_VIDEO) { adBehaviorResponse ->
                            mAdCallback?.onRewardVideoResponse(isRewardValid, atAdInfo, adBehaviorResponse)
                            
                            // A positive interval for the trigger type is used, while a null
                            // trigger type or an interval of zero or less falls back to 30. For
                            // example, getInterval returning 45 gives 45, and returning 0 gives
                            // 30, logged as seconds.
                            val cooldown = 
                                mTriggerType?.let { AdType.REWARD_VIDEO.getInterval(it) 
                                }?.takeIf { it > 0 } ?: 30
                            
                            AppLogger.error(
                                logTag, 
                                "onAdCloseReportAfter 设置冷却时间: ${cooldown}秒"
                            )
                            
                            // 设置冷却时间
                            AdCooldown.INSTANCE.startCooldown(cooldown)
                            
                            // 检查行为id是否存在
                            if (adBehaviorResponse?.userAdBehavior?.adBehaviorId.isNullOrEmpty()) {
                                // A missing behavior id is only logged, because the callback has
                                // already run and the cooldown has already started.
                                AppLogger.error(logTag, "onAdCloseReportAfter 行为id为空 adBehaviorResponse: $adBehaviorResponse")
                            }
                        }
                    }

                    override fun onReward(atAdInfo: ATAdInfo?) {
                        AppLogger.info(logTag, "onReward atAdInfo :$atAdInfo")
                        // The flag is set before onRewardVerify so that the later close callback
                        // reports the reward as valid, and false here marks the first play, unlike
                        // onAgainReward.
                        isRewardValid = true
                        mAdCallback?.onRewardVerify(false)
                    }

                    override fun onRewardFailed(atAdInfo: ATAdInfo?) {
                        AppLogger.error(logTag, "onRewardFailed")
                    }

                    override fun onRewardedVideoAdFailed(adError: AdError?) {
                        AppLogger.error(logTag, "onRewardedVideoAdFailed error: $adError")
                        mAdCallback?.onAdClicked()
                    }

                    override fun onDeeplinkCallback(atAdInfo: ATAdInfo?, isSuccess: Boolean) {
                        AppLogger.info(logTag, "onDeeplinkCallback isSuccess: $isSuccess")
                    }

                    override fun onDownloadConfirm(
                        context: Context?,
                        atAdInfo: ATAdInfo?,
                        networkConfirmInfo: ATNetworkConfirmInfo?
                    ) {
                        AppLogger.info(logTag, "onDownloadConfirm")
                    }
                })

                //调用sdk，广告场景统计id方法
                if (!mSceneId.isBlank()) {
                    // The scenario entry is recorded before load, using the same blank check that
                    // show() applies.
                    rewardVideoAd?.entryAdScenario(mSceneId)
                }

                // Loading is asynchronous, and the outcome arrives through onRewardedVideoAdLoaded
                // or onRewardedVideoAdFailed above.
                rewardVideoAd?.load()

                AppLogger.info(
                    logTag,
                    "load ad. mSpaceId: $mPlacementId, mSceneId: $mSceneId, mSceneType: $mSceneType, mTriggerType: $mTriggerType, mPosition: $mPosition"
                )
            }
        } catch (e: Exception) {
            // Failures here are swallowed, so mAdCallback gets no event, and rewardVideoAd may
            // hold a new ad that was never loaded.
            AppLogger.error(logTag, "load ad failed. e: $e")
        }
    }
}
