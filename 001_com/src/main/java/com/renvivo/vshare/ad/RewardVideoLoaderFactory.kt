/*
 * Builds TopOn reward-video loaders for ad position 3 and asks them to show immediately, taking
 * the placement id and scene id from AdRuleManager. createLoaderForScene turns the scene and
 * trigger enums into their int values and delegates to createLoaderForPlacement.
 * preloadRewardVideo loads through a fresh loader that is not kept.
 */
package com.renvivo.vshare.ad

import ads2.TextHolder
import android.app.Activity
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.BaseRewardVideoLoader
import com.renvivo.vshare.ad.interfaces.RewardVideoListener
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger
import app.ad.topon.TopOnRewardVideoLoader

internal object RewardVideoLoaderFactory {
    private fun newLoader(): BaseRewardVideoLoader = TopOnRewardVideoLoader()

    fun preloadRewardVideo() {
        newLoader().loadRewardVideo(AdRuleManager.getPlacementId(3))
    }

    internal fun createLoaderForScene(
        activity: Activity? = null,
        adSceneType: AdSceneType,
        adTriggerType: AdTriggerType,
        isReportClose: Boolean = true,
        listener: RewardVideoListener? = null
    ): BaseRewardVideoLoader? {
        val placementId = AdRuleManager.getPlacementId(3)
        return createLoaderForPlacement(
            activity,
            placementId,
            adSceneType.value,
            adTriggerType.value,
            isReportClose,
            listener
        )
    }

    /**
     * Returns null without building a loader when placementId is blank. Otherwise it configures a
     * new loader and requests the show before returning it.
     */
    internal fun createLoaderForPlacement(
        activity: Activity? = null,
        placementId: String,
        adSceneTypeId: Int,
        adTriggerTypeId: Int,
        isReportClose: Boolean = true,
        listener: RewardVideoListener? = null,
        reportExtras: TextHolder? = null,
    ): BaseRewardVideoLoader? {
        if (placementId.isBlank()) {
            listener?.onAdClicked()
            return null
        }

        // May be null when the rules have no usable scene for this trigger, and is passed to the
        // loader as it is.
        val tid = AdRuleManager.getSceneId(3, adTriggerTypeId)
        // Without an explicit activity, the current activity from KtxActivityManger is used.
        val rewardLoader = newLoader()
            .withActivity(activity ?: KtxActivityManger.currentActivity())
            .withPlacementId(placementId)
            .withPosition(3)
            .withSceneTypeId(adSceneTypeId)
            .withTriggerTypeId(adTriggerTypeId)
            .withSceneId(tid)
            .withReportCloseEvent(isReportClose)
            .withReportExtras(reportExtras)

        if (listener != null) {
            rewardLoader.withListener(listener)
        }

        // The show is requested here, so callers receive a loader that has already been started
        // rather than one they must start.
        rewardLoader.showRewardVideo()
        return rewardLoader
    }
}
