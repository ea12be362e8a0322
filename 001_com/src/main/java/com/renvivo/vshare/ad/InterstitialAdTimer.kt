/*
 * Repeatedly waits a configured interval and then tries to request an interstitial ad for position
 * 2 through InterstitialLoader. The loop runs only while the coroutine is active and
 * InterstitialLoader.showingLiveData holds true. Each pass writes the chosen delay into the shared
 * Ref so the caller can see it.
 */
package com.renvivo.vshare.ad

import app.logupload.AppLogger
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.AppUtils
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 插屏广告定时器
 *
 * 定期检查是否应该加载新的插屏广告
 * 仅在前台且无广告显示时执行
 */
internal suspend fun CoroutineScope.runInterstitialAdTimer(delayTime: Ref.ObjectRef<Int>) {

    while (isActive && InterstitialLoader.showingLiveData.value == true) {
        // The interval is in seconds. A null, zero or negative value falls back to 180; for
        // example, an interval of 0 gives a 180 s wait.
        delayTime.element =
            AdType.INTERSTITIAL.getInterval()?.takeIf { it > 0 } ?: 180
        AppLogger.logger.debug("AdUtils", "startInterstitialAdTimer delay time interval: ${delayTime.element}秒")
        delay(delayTime.element.toDuration(DurationUnit.SECONDS))

        // Being in the background, or already showing an ad, skips only this round. The loop keeps
        // going, so the next check comes after another full delay.
        if (!AppUtils.isAppForeground()) {
            AppLogger.logger.debug("AdUtils", "startInterstitialAdTimer skip request. isForeground=false")
            continue
        }

        if (InterstitialLoader.isShowing()) {
            AppLogger.logger.debug("AdUtils", "Ad is showing, skip request")
            continue
        }

        AppLogger.logger.debug("AdUtils", "No ad showing, requesting new ad")
        val scene = AdSceneType.DEFAULT
        val trigger = AdTriggerType.HOME
        // When there is no rule for position 2, this round is skipped without calling
        // loadInterstitial.
        AdRuleManager.findRuleByPosition(2) ?: continue
        InterstitialLoader.loadInterstitial(
            activity = KtxActivityManger.currentActivity,
            position = 2,
            sceneType = scene,
            triggerType = trigger
        )
    }

}
