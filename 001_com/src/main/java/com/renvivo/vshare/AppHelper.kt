/*
 * Gives process-wide access to the application object and its two view models through lazily
 * resolved values, and builds signed ad-behavior report requests. buildTrackingEvent reads fields
 * from an optional ATAdInfo, using empty strings, 0 or BigDecimal.ZERO when it or a field is null.
 * It signs a query-style string of the key fields and fills device identifiers from MmkvStore,
 * with AdDeviceUtils lookups when a stored one is empty. runOnMainThread runs a block on the main
 * thread, either directly or by posting it.
 */
package com.renvivo.vshare

import adcheck.AdBehaviorReportRequest
import android.os.Handler
import android.os.Looper
import com.renvivo.vshare.ad.AdDeviceUtils
import com.renvivo.vshare.app.common.event.AppViewModel
import com.renvivo.vshare.app.common.event.EventViewModel
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDKUtils
import com.blankj.utilcode.util.Utils
import java.math.BigDecimal
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.util.RandomStringGenerator
import app.util.RsaSigner
import store.MmkvStore

object AppHelper {
    /**
     * Each lazy resolves on first access, so Utils.getApp must already return the
     * VShareApplication by then; any other Application type makes this cast throw.
     */
    private val applicationLazy: Lazy<VShareApplication> = lazy { Utils.getApp() as VShareApplication }
    private val appViewModelLazy: Lazy<AppViewModel> = lazy { VShareApplication.getAppViewModel() }
    private val eventViewModelLazy: Lazy<EventViewModel> = lazy { VShareApplication.getEventViewModel() }
    /**
     * Fixed to false, so isDebugEnabled returns false.
     */
    private val debugLazy: Lazy<Boolean> = lazy { false }

    val delayDuration = 2.toDuration(DurationUnit.SECONDS)

    fun getApplication(): VShareApplication = applicationLazy.value

    fun getAppViewModel(): AppViewModel = appViewModelLazy.value

    fun getEventViewModel(): EventViewModel = eventViewModelLazy.value

    @get:JvmName("appViewModel")
    val appViewModel: AppViewModel get() = appViewModelLazy.value

    @get:JvmName("eventViewModel")
    val eventViewModel: EventViewModel get() = eventViewModelLazy.value

    fun isDebugEnabled(): Boolean = debugLazy.value

    /**
     * Null maps to BigDecimal.ZERO; BigDecimal.valueOf goes through the double's string form, so
     * 0.1 becomes 0.1 rather than its full binary expansion.
     */
    fun Double?.toBigDecimal(): BigDecimal = this?.let(BigDecimal::valueOf) ?: BigDecimal.ZERO

    /** 构建广告行为上报请求，关键字段经签名 */
    fun buildTrackingEvent(
        adType: Int,
        placementType: Int,
        placementId: String,
        behaviorType: Int,
        triggerScene: Int?,
        adInfo: ATAdInfo?
    ): AdBehaviorReportRequest {
        // Computed once and reused for the signed string, ecpm and upEcpm, so all three carry the
        // same value.
        val ecpm = adInfo?.ecpm.toBigDecimal()
        val timestamp = System.currentTimeMillis()
        val nonce = RandomStringGenerator.INSTANCE.generate(16)
        // The signed string fixes the field order: ad_trans_id, ad_type, behavior_type, ecpm,
        // timestamp, nonce. A null adInfo gives an empty ad_trans_id and ecpm 0. The same
        // timestamp and nonce are also placed in the request.
        val signature = RsaSigner.signWithPrivateKey(
            "ad_trans_id=${adInfo?.showId.orEmpty()}&ad_type=$adType&behavior_type=$behaviorType&ecpm=$ecpm&timestamp=$timestamp&nonce=$nonce"
        )
        return AdBehaviorReportRequest(
            adType = adType,
            behaviorType = behaviorType,
            sceneType = placementType,
            adTransId = adInfo?.showId.orEmpty(),
            timestamp = timestamp,
            nonce = nonce,
            signature = signature,
            oaid = MmkvStore.getString("oaid"),
            androidId = MmkvStore.getString("android_id").ifEmpty { AdDeviceUtils.getAndroidId() },
            imei = MmkvStore.getString("imei").ifEmpty { AdDeviceUtils.getImei() },
            adPlatform = "taku",
            adPlacementId = placementId,
            adUnitId = adInfo?.placementId.orEmpty(),
            adUnitFormat = adInfo?.format.orEmpty(),
            adSourceId = adInfo?.adsourceId.orEmpty(),
            adSourceIndex = adInfo?.adsourceIndex ?: 0,
            networkName = adInfo?.networkName.orEmpty(),
            networkFirmId = adInfo?.networkFirmId ?: 0,
            networkPlacementId = adInfo?.networkPlacementId.orEmpty(),
            scenarioId = adInfo?.scenarioId.orEmpty(),
            triggerScene = triggerScene,
            ecpm = ecpm,
            upEcpm = ecpm,
            publisherRevenue = adInfo?.publisherRevenue.toBigDecimal(),
            bidFloor = adInfo?.bidFloor.toBigDecimal(),
            currency = adInfo?.currency.orEmpty(),
            ecpmInfo = adInfo?.encEcpmInfo.orEmpty(),
            secretId = adInfo?.secretId ?: 0,
            rmbRate = ATSDKUtils.getUsdChangeToRmbRate().toBigDecimal(),
            thirdTransId = adInfo?.extInfoMap?.get("third_trans_id") as? String ?: "",
        )
    }

    inline fun runOnMainThread(
        crossinline action: () -> Unit
    ) {
        // On the main thread the action finishes before this returns; from any other thread it is
        // posted and this returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            Handler(Looper.getMainLooper()).post {
                action()
            }
        }
    }
}
