/*
 * Base for the per-format ad loaders. Callers set scene, trigger, placement and activity through
 * the chained with* setters, then the subclass calls the report* methods as the ad is requested,
 * shown, clicked and closed. Each report sends these fields through AdEventReporter with the
 * matching AdBehaviorType code. Every report is skipped when AdEnvironment has no instance or an
 * empty token. The companion handlers store the returned adBehaviorId only for the EXPANSION_TASK
 * scene, so a later report can read it from the loader.
 */
package com.renvivo.vshare.ad.base

import android.app.Activity
import app.logupload.AppLogger
import com.renvivo.vshare.ad.AdEnvironment
import com.renvivo.vshare.ad.AdEventReporter
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import ads2.AdBehaviorResponse
import ads2.TextHolder
import java.lang.ref.WeakReference

/**
 * T is the concrete subclass, such as BaseBannerLoader, so the shared setters can return that type
 * for chaining.
 */
abstract class BaseAdLoader<T> : ATAdSourceStatusListener {
    companion object {

        /**
         * Only interstitial, banner and native shows in the EXPANSION_TASK scene store
         * adBehaviorId; a null response stores null; reward video and splash are ignored here.
         */
        private fun onReportShowedResult(
            type: AdType, loader: BaseAdLoader<*>, result: AdBehaviorResponse?
        ) {
            when (type) {
                AdType.INTERSTITIAL, AdType.BANNER, AdType.NATIVE -> {
                    if (loader.mSceneType == AdSceneType.EXPANSION_TASK.value) {
                        loader.adBehaviorId = result?.userAdBehavior?.adBehaviorId
                        AppLogger.info(
                            "AdUtils",
                            "reportShowed adType: $type, mSceneType: ${loader.mSceneType}, adBehaviorId: ${loader.adBehaviorId}"
                        )
                    }
                }

                else -> {
                    return
                }
            }
        }

        /**
         * Only reward video closes in the EXPANSION_TASK scene store adBehaviorId; the id is set
         * before the callback runs, so the callback can read it from the loader.
         */
        private fun onReportClosedResult(
            type: AdType,
            loader: BaseAdLoader<*>,
            callback: ((result: AdBehaviorResponse?) -> Unit)?,
            result: AdBehaviorResponse?
        ) {
            if (type == AdType.REWARD_VIDEO) {
                if (loader.mSceneType == AdSceneType.EXPANSION_TASK.value) {
                    loader.adBehaviorId = result?.userAdBehavior?.adBehaviorId
                    AppLogger.info(
                        "AdUtils",
                        "reportClosed adType: $type, mSceneType: ${loader.mSceneType}, adBehaviorId: ${loader.adBehaviorId}"
                    )
                }
            }
            // Runs for every response, including null and any ad type, once the id has been
            // stored.
            callback?.invoke(result)
        }
    }

    /**
     * Wraps even a null activity, so this field is non-null after withActivity while get() may
     * return null.
     */
    var mRefActivity : WeakReference<Activity>? = null // 当前页面 Activity 的弱引用
    var mSceneType : Int? = null // 广告场景类型
    var mTriggerType : Int? = null // 广告触发类型
    /**
     * An empty string stands for no scene id, because withSceneId maps null to it.
     */
    var mSceneId = "" // 广告场景id
    var mPlacementId: String = "" // 广告id
    var mPosition = 0// 广告位置
    var adInfo: ATAdInfo? = null
    var reportExtras: TextHolder? = null
    var adBehaviorId: String? = null

    /**
     * Each setter only stores its value and returns this, so calls can come in any order and a
     * later call overwrites an earlier one.
     */
    open fun withSceneId(sceneId: String?): T {
        mSceneId = sceneId ?: ""
        // The cast is unchecked at runtime because T is erased; it holds only while each subclass
        // passes itself as T.
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    open fun withSceneType(sceneType: AdSceneType?): T {
        mSceneType = sceneType?.value
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    open fun withSceneTypeId(sceneType: Int?): T {
        mSceneType = sceneType
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    open fun withTriggerType(triggerType: AdTriggerType?): T {
        mTriggerType = triggerType?.value
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    open fun withTriggerTypeId(triggerType: Int?): T {
        mTriggerType = triggerType
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    open fun withActivity(activity: Activity?): T {
        mRefActivity = WeakReference(activity)
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    open fun withPlacementId(placementId: String): T {
        mPlacementId = placementId
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    open fun withPosition(position: Int): T {
        mPosition = position
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    open fun withReportExtras(extras: TextHolder?): T {
        reportExtras = extras
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    /**
     * Of the ad source status callbacks, only onAdSourceLoadFail does anything; the rest are left
     * empty.
     */
    override fun onAdSourceLoadFilled(adInfo: ATAdInfo?) {

    }

    override fun onAdSourceLoadFail(adInfo: ATAdInfo?, adError: AdError?) {
        reportScjLoadFailure(adInfo, adError)
    }

    override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo?) {

    }

    override fun onAdSourceBiddingFilled(adInfo: ATAdInfo?) {

    }

    override fun onAdSourceAttempt(adInfo: ATAdInfo?) {

    }

    override fun onAdSourceBiddingFail(adInfo: ATAdInfo?, adError: AdError?) {

    }

    private fun reportScjLoadFailure(adInfo: ATAdInfo?, adError: AdError?) {
        // Acts only on failures whose networkFirmId is 15; other networks and a null adInfo return
        // silently.
        if (adInfo == null || adInfo.networkFirmId != 15) {
            return
        }
        AppLogger.warn(
            "BaseAdLoader",
            "scj load failed. mPlacementId: $mPlacementId"
        )
        // A missing error yields an empty string, which cannot contain the code, so only the first
        // warning is logged.
        val errorInfo = adError?.fullErrorInfo ?: ""
        // A substring match, so the code is found anywhere inside the full error text.
        if (errorInfo.contains("20001_228")) {
            AppLogger.warn(
                "BaseAdLoader",
                "scj load failed 20001_228. mPlacementId: $mPlacementId"
            )
            AdEventReporter.reportError("20001_228", mPlacementId)
        }
    }


    /**
     * The token check comes first, so without a token nothing is sent and the event is not queued
     * for later.
     */
    protected open fun reportRequested(type: AdType) {

        if (!hasToken()) {
            AppLogger.info("AdUtils", "reportRequested token is empty")
            return
        }

        AdEventReporter.report(
            adType = type,
            sceneType = mSceneType ?: 0,
            placementId = mPlacementId,
            behaviorType = AdBehaviorType.REQUEST.value,
            triggerType = mTriggerType,
            adInfo = adInfo
        )

    }

    protected open fun reportShowed(type: AdType) {
        if (!hasToken()) {
            AppLogger.info("AdUtils", "reportShowed token is empty")
            return
        }

        AdEventReporter.report(
            adType = type,
            sceneType = mSceneType ?: 0,
            placementId = mPlacementId,
            behaviorType = AdBehaviorType.SHOW.value,
            triggerType = mTriggerType,
            adInfo = adInfo
        ) { result ->
            onReportShowedResult(type, this, result)
        }
    }

    protected open fun reportClicked(type: AdType) {
        if (!hasToken()) {
            AppLogger.info("AdUtils", "reportClicked token is empty")
            return
        }

        AdEventReporter.report(
            adType = type,
            sceneType = mSceneType ?: 0,
            placementId = mPlacementId,
            behaviorType = AdBehaviorType.CLICK.value,
            triggerType = mTriggerType,
            adInfo = adInfo
        )

    }


    /**
     * If the token check fails, callback is never invoked, so callers must not rely on it to
     * continue their flow.
     */
    protected open fun reportClosed(
        type: AdType,
        callback: ((result: AdBehaviorResponse?) -> Unit)? = null
    ) {
        if(!hasToken()) {
            AppLogger.info("AdUtils", "reportClosed token is empty")
            return
        }
        AdEventReporter.report(
            adType = type,
            sceneType = mSceneType ?: 0,
            placementId = mPlacementId,
            behaviorType = AdBehaviorType.CLOSED.value,
            triggerType = mTriggerType,
            adInfo = adInfo,
            extras = reportExtras
        ) { result ->
            onReportClosedResult(type, this, callback, result)
        }
    }

    /**
     * False when AdEnvironment has no instance as well as when its token is empty.
     */
    protected fun hasToken(): Boolean {
        val environment = AdEnvironment.instanceOrNull ?: return false
        return environment.token.isNotEmpty()
    }

}
