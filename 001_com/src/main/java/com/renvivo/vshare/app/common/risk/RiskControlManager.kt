/*
 * Gates ad display, reward granting and cash withdrawal behind server-side risk checks. Every
 * public check first asks the API whether the user is whitelisted and, if so, passes without
 * further requests. Otherwise it builds a scene-data map, sends it with device info through
 * checkRisk, and turns the response into a result via isAllowed and isBlocked. checkBeforeAd adds
 * a second stage, an ad behaviour check that also refreshes the forbidden ad networks in
 * NetworkFilterManager. The object holds no state of its own, and every check is a suspend call.
 */
package com.renvivo.vshare.app.common.risk

import android.content.Context
import adcheck.AdBehaviorCheckRequest
import app.ad.topon.NetworkFilterManager
import app.risk.device.RiskCheckRequest
import app.risk.device.RiskCheckResponse
import app.util2.ResourceUtils
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.ShuMengManager
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.AdType
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RiskControlManager {
    suspend fun checkAdShowRisk(
        context: Context,
        placementId: String,
        adType: AdType,
        sceneTypeId: Int,
        triggerSceneId: Int
    ): RiskAdPreCheckResult {
        // Each value goes under both a camelCase and a snake_case key, and ad_type becomes
        // "reward_video" for REWARD_VIDEO, otherwise adType.type.
        val sceneData = mapOf(
            "adType" to adType.value,
            "ad_type" to if (adType == AdType.REWARD_VIDEO) "reward_video" else adType.type,
            "sceneType" to sceneTypeId,
            "triggerScene" to triggerSceneId,
            "adPlacementId" to placementId,
            "ad_placement_id" to placementId
        )
        // The request goes out under scene "ad_show", but toAdResult judges it against the
        // "ad_reward" feature name, so a restrict action denies only when restrictFeatures lists
        // ad_reward.
        val response = checkRisk(context, "ad_show", sceneData)
        return response.toAdResult()
    }

    suspend fun checkAfterReward(
        context: Context,
        placementId: String,
        adBehaviorId: String,
        adType: AdType,
        sceneType: AdSceneType,
        triggerType: AdTriggerType,
        sceneTypeId: Int = sceneType.value,
        triggerSceneId: Int = triggerType.value
    ): RiskStatusCheckResult {
        // A whitelisted user gets an allowed result before any device info is collected or any
        // risk request is sent.
        val api = ApiServiceProvider.getApiService()
        val whitelist = api.checkWhitelist()
        if (whitelist.inWhitelist) {
            return RiskStatusCheckResult(allowed = true)
        }

        val sceneData = mapOf(
            "adType" to adType.value,
            "ad_type" to if (adType == AdType.REWARD_VIDEO) "reward_video" else adType.type,
            "sceneType" to sceneTypeId,
            "triggerScene" to triggerSceneId,
            "adPlacementId" to placementId,
            "ad_placement_id" to placementId,
            "adBehaviorId" to adBehaviorId,
            "ad_behavior_id" to adBehaviorId
        )
        val response = checkRisk(context, "reward", sceneData)
        // The verdict is taken against "ad_reward", with the reward-specific blocked string as the
        // fallback message.
        return response.toResult("ad_reward", R.string.ad_task_risk_blocked)
    }

    /**
     * The two stages run in order, and the first one that denies supplies the returned result.
     */
    suspend fun checkBeforeAd(
        context: Context,
        placementId: String,
        adType: AdType,
        sceneType: AdSceneType,
        triggerType: AdTriggerType,
        sceneTypeId: Int = sceneType.value,
        triggerSceneId: Int = triggerType.value
    ): RiskAdPreCheckResult {
        val riskResult = checkBeforeAdRisk(
            context = context,
            placementId = placementId,
            adType = adType,
            sceneTypeId = sceneTypeId,
            triggerSceneId = triggerSceneId
        )
        // A denial here skips the behaviour check, so the forbidden-network list is not refreshed
        // on this path.
        if (!riskResult.allowed) {
            return riskResult
        }

        val api = ApiServiceProvider.getApiService()
        val checkReq = AdBehaviorCheckRequest(
            adType = adType.value,
            sceneType = sceneTypeId,
            triggerScene = triggerSceneId,
            placementId = placementId,
            adPlacementId = placementId,
            deviceIdentity = ShuMengManager.getCachedDeviceId()
        )
        val resp = api.checkAdBehavior(checkReq)
        // The network filter is updated before the verdict is read, so it changes even when the ad
        // is then refused.
        NetworkFilterManager.updateForbiddenNetworks(
            blockedNetworkFirmIds = resp.blockedNetworkFirmIds,
            excludedNetworkFirmIds = resp.excludedNetworkFirmIds
        )

        // Both conditions must hold, e.g. shouldShowAd true with isTriggerRiskCtrl true is refused
        // with the dialog, while shouldShowAd false with isTriggerRiskCtrl false is refused
        // without it.
        if (resp.shouldShowAd && !resp.isTriggerRiskCtrl) {
            return RiskAdPreCheckResult(allowed = true)
        }

        return RiskAdPreCheckResult(
            allowed = false,
            message = resp.reason.ifBlank { ResourceUtils.getFormattedString(R.string.ad_task_risk_blocked) },
            showBlockedDialog = resp.isTriggerRiskCtrl
        )
    }

    suspend fun checkBeforeAdRisk(
        context: Context,
        placementId: String,
        adType: AdType,
        sceneTypeId: Int,
        triggerSceneId: Int,
    ): RiskAdPreCheckResult {
        val api = ApiServiceProvider.getApiService()
        val whitelist = api.checkWhitelist()
        if (whitelist.inWhitelist) {
            return RiskAdPreCheckResult(allowed = true)
        }

        return checkAdShowRisk(
            context = context,
            placementId = placementId,
            adType = adType,
            sceneTypeId = sceneTypeId,
            triggerSceneId = triggerSceneId
        )
    }

    /**
     * The amount is sent under three keys and the response is judged against the "withdraw"
     * feature.
     */
    suspend fun checkBeforeWithdraw(
        context: Context,
        amount: Int
    ): RiskStatusCheckResult {
        val api = ApiServiceProvider.getApiService()
        val whitelist = api.checkWhitelist()
        if (whitelist.inWhitelist) {
            return RiskStatusCheckResult(allowed = true)
        }

        val sceneData = mapOf(
            "amount" to amount,
            "cashAmount" to amount,
            "cash_amount" to amount
        )
        val response = checkRisk(context, "withdraw", sceneData)
        return response.toResult("withdraw", R.string.withdraw_risk_blocked)
    }

    suspend fun checkRisk(
        context: Context,
        scene: String,
        sceneData: Map<String, Any?>
    ): RiskCheckResponse {
        // Device info is gathered on the IO dispatcher from the application context, and the API
        // call then runs in the caller's context; nothing here catches exceptions, so any failure
        // reaches the caller of each check.
        val deviceInfo = withContext(Dispatchers.IO) {
            RiskDeviceInfoCollector.collect(context.applicationContext).toMap()
        }
        val api = ApiServiceProvider.getApiService()
        return api.checkRisk(
            RiskCheckRequest(
                scene = scene,
                deviceInfo = deviceInfo,
                sceneData = sceneData
            )
        )
    }

    /**
     * Only list entries are trimmed, not the value, e.g. [" Withdraw "] matches "withdraw" but
     * ["withdraw"] does not match " withdraw".
     */
    fun List<String>.containsIgnoreCase(value: String): Boolean {
        return any { it.trim().equals(value, ignoreCase = true) }
    }

    /**
     * Blocking outranks everything, a restrict action then ignores isPassed, e.g. restrict with
     * restrictFeatures ["withdraw"] and isPassed false still allows "ad_reward".
     */
    fun RiskCheckResponse.isAllowed(scene: String): Boolean {
        if (isBlocked()) {
            return false
        }

        if (action.equals("restrict", ignoreCase = true)) {
            return !restrictFeatures.containsIgnoreCase(scene)
        }

        return isPassed
    }

    fun RiskCheckResponse.isBlocked(): Boolean {
        // Any one signal blocks, so punishLevel 3 blocks even when action is not "block" and the
        // isBlocked flag is false.
        return isBlocked ||
            action.equals("block", ignoreCase = true) ||
            punishLevel >= 3
    }

    // Block flag reported on a failed result
    fun RiskCheckResponse.isRiskBlocked(): Boolean {
        return isBlocked()
    }

    fun RiskCheckResponse.toAdResult(): RiskAdPreCheckResult {
        if (isAllowed("ad_reward")) {
            return RiskAdPreCheckResult(allowed = true)
        }

        // showBlockedDialog is true only for a hard block, so a restrict or not-passed denial
        // returns just the message.
        return RiskAdPreCheckResult(
            allowed = false,
            message = message.ifBlank {
                ResourceUtils.getFormattedString(R.string.ad_task_risk_blocked)
            },
            showBlockedDialog = isRiskBlocked()
        )
    }

    /**
     * Same verdict shape as toAdResult, but the caller picks the feature name and the fallback
     * string resource.
     */
    fun RiskCheckResponse.toResult(scene: String, defaultMessageRes: Int): RiskStatusCheckResult {
        if (isAllowed(scene)) {
            return RiskStatusCheckResult(allowed = true)
        }

        return RiskStatusCheckResult(
            allowed = false,
            message = message.ifBlank { ResourceUtils.getFormattedString(defaultMessageRes) },
            showBlockedDialog = isRiskBlocked()
        )
    }
}
