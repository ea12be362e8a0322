/*
 * Helpers for the mine sub-page view model: default values for nullable UI state, choosing a
 * withdraw method, merging withdraw records, and the reward-video flow. showRewardVideoAd loads a
 * reward video. When the reward callback fires, showRewardVideoOrFallback shows an interstitial.
 * After that, tryClaimPendingReward reads the shared flags and either claims the reward through
 * the risk check or shows VideoFailedDialog. The flags are locals captured by the listeners, so
 * each call keeps its own state.
 */
package com.renvivo.vshare.ui.mine

import android.app.Activity
import app.invite.InviteInfoResponse
import app.payout.WithdrawApplyResponse
import app.payout.WithdrawMethodConfig
import app.payout.WithdrawRecord
import app.util2.ResourceUtils
import ads2.AdBehaviorResponse
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.InterstitialLoader
import com.renvivo.vshare.ad.RewardVideoLoaderFactory
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.interfaces.InterstitialListener
import com.renvivo.vshare.ad.interfaces.RewardVideoListener
import com.renvivo.vshare.common.ui.LoadingDialogManager
import com.renvivo.vshare.ui.dialog.ad.VideoFailedDialog
import com.anythink.core.api.ATAdInfo

internal fun AdTaskUiState?.orDefaultRewardState(): AdTaskUiState {
    return this ?: AdTaskUiState()
}

internal fun ContributionExchangeUiState?.orDefaultLoadState(): ContributionExchangeUiState {
    return this ?: ContributionExchangeUiState()
}

internal fun FansPageState?.orDefaultPageState(): FansPageState {
    return this ?: FansPageState()
}

internal fun WechatBindingUiState?.orDefaultFlags(): WechatBindingUiState {
    return this ?: WechatBindingUiState()
}

internal fun WithdrawRecordsUiState?.orDefaultWithdrawLimit(): WithdrawRecordsUiState {
    return this ?: WithdrawRecordsUiState()
}

internal fun WithdrawUiState?.orDefaultWalletState(): WithdrawUiState {
    return this ?: WithdrawUiState()
}

/**
 * cashRewardEnabled counts only when it is exactly true, so null gives false.
 * contributionBoostEnabled defaults to true when the response or the field is null.
 */
fun InviteInfoResponse?.toAdStatus(): AdRewardDisplayMode {
    return AdRewardDisplayMode(
        this?.cashRewardEnabled == true,
        this?.contributionBoostEnabled ?: true,
    )
}

/**
 * preferredId is kept whenever some method has that id, even if that method is disabled. Otherwise
 * the first enabled and ready method is used, then the first method, then null. Example: methods
 * [2 disabled, 3 ready] with preferred 5 gives 3.
 */
fun findPreferredMethodId(methods: List<WithdrawMethodConfig>, preferredId: Int?): Int? {
    if (preferredId != null && methods.any { it.withdrawMethod == preferredId }) return preferredId
    return methods.firstOrNull { it.enabled && it.ready }?.withdrawMethod ?: methods.firstOrNull()?.withdrawMethod
}

private fun MineSubPageViewModel.showRewardVideoOrFallback(activity: Activity, onFallback: () -> Unit) {
    // done makes onFallback run at most once, whether the trigger is load start, close or a null
    // loader. runOnce also dismisses the loading dialog first.
    var done = false

    fun runOnce(block: () -> Unit) {
        if (done) return
        done = true
        LoadingDialogManager.dismiss()
        block()
    }

    LoadingDialogManager.show(ResourceUtils.getFormattedString(R.string.reward_video_loading))
    val loader = InterstitialLoader.loadInterstitial(
        activity,
        7,
        AdSceneType.VIDEO_TASK,
        AdTriggerType.AD_TASK,
        object : InterstitialListener {
            override fun onAdLoaded() {
                LoadingDialogManager.dismiss()
            }

            override fun onAdLoadStarted() {
                // Whichever of load start or close comes first runs onFallback, and runOnce
                // ignores the other.
                runOnce { onFallback() }
            }

            override fun onAdClose() {
                runOnce { onFallback() }
            }
        },
    )

    // With a null loader no listener callback comes, so the fallback runs directly.
    if (loader == null) {
        runOnce { onFallback() }
    }
}

/**
 * Keeps records with withdrawMethod 1, transferStatus 1 and a non-blank order number, then drops
 * duplicate order numbers in first-seen order.
 */
fun List<WithdrawRecord>.wechatProcessingOrderNos(): List<String> {
    return filter { it.withdrawMethod == 1 && it.transferStatus == 1 && it.orderNo.isNotBlank() }.map { it.orderNo }.distinct()
}

/**
 * Takes the method list of the selected wallet and re-resolves selectedWithdrawMethod against it.
 * A null config gives an empty list, and so a null selection.
 */
internal fun WithdrawUiState.withOrderNosFromWallet(): WithdrawUiState {
    val methods = when (selectedWallet) {
        WithdrawWallet.CASH -> config?.methods.orEmpty()
        WithdrawWallet.RED_PACKET -> redPacketConfig?.methods.orEmpty()
    }
    val finalSelectedMethod = findPreferredMethodId(methods, selectedWithdrawMethod)
    return copy(
        selectedWithdrawMethod = finalSelectedMethod,
    )
}

/**
 * A reviewStatus of 0 keeps the old value, and so does a blank withdrawMethodDesc or updateTime.
 * All other status fields are overwritten, even with empty values.
 */
fun WithdrawRecord.applyOrderStatus(status: WithdrawApplyResponse): WithdrawRecord {
    return copy(
        reviewStatus = status.reviewStatus.takeIf { it != 0 } ?: reviewStatus,
        withdrawMethodDesc = status.withdrawMethodDesc.ifBlank { withdrawMethodDesc },
        transferStatus = status.transferStatus,
        transferBillState = status.transferBillState,
        statusText = status.statusText,
        nextAction = status.nextAction,
        packageInfo = status.packageInfo,
        query = status.query,
        failReason = status.failReason,
        updateTime = status.updateTime.ifBlank { updateTime },
    )
}

/**
 * Sorting makes the key independent of input order: CASH with ["b","a"] gives "CASH:a,b".
 */
internal fun WithdrawWallet.walletKeyOf(orderNos: List<String>): String {
    return "${name}:${orderNos.sorted().joinToString(",")}"
}

/**
 * True only when nothing is loading and fewer items are held than total. For example, 20 of 35
 * gives true and 35 of 35 gives false.
 */
internal fun WithdrawRecordsUiState.canWithdraw(): Boolean {
    return !loading && !loadingMore && items.size < total
}

fun isAtLeastThirty(value: Int): Boolean = value >= 30

internal fun MineSubPageViewModel.showRewardVideoAd(activity: Activity, placementId: String) {
    // These flags are shared by the listener callbacks and the nested functions below; each call
    // has its own set.
    var fallbackShown = false
    var fallbackScheduled = false
    var interstitialFinished = false
    var rewardVerified: Boolean? = null
    var responseArrived = false
    var rewardResponse: AdBehaviorResponse? = null

    fun dismissLoadingDialog() {
        LoadingDialogManager.dismiss()
    }

    // The claim path also sets fallbackShown, so after a claim this dialog is not shown.
    fun showFallbackOnce() {
        if (fallbackShown) return
        fallbackShown = true
        VideoFailedDialog(activity, AdSceneType.VIDEO_TASK.value, AdTriggerType.AD_TASK.value).show()
    }

    fun claimPendingReward() {
        tryClaimPendingReward(
            activity = activity,
            placementId = placementId,
            interstitialClosed = { interstitialFinished },
            rewardVerified = { rewardVerified },
            rewardResponseArrived = { responseArrived },
            rewardResponse = { rewardResponse },
            fallbackShown = { fallbackShown },
            markFallbackShown = { fallbackShown = true },
            showFallback = { showFallbackOnce() },
        )
    }

    // The interstitial step runs at most once per call and never after the fallback.
    // interstitialFinished is set before the claim attempt so that its interstitial check passes.
    fun scheduleRewardVerify() {
        if (fallbackScheduled || fallbackShown) return
        fallbackScheduled = true

        // 先展示插屏广告，结束后再尝试领取奖励
        showRewardVideoOrFallback(activity) {
            interstitialFinished = true
            claimPendingReward()
        }
    }

    val loader = RewardVideoLoaderFactory.createLoaderForScene(
        activity = activity,
        adSceneType = AdSceneType.VIDEO_TASK,
        adTriggerType = AdTriggerType.AD_TASK,
        listener = object : RewardVideoListener {
            override fun onAdLoaded() {
                dismissLoadingDialog()
            }

            override fun onRewardVideoRewarded(verified: Boolean, info: ATAdInfo?) {
                rewardVerified = verified
                scheduleRewardVerify()
            }

            override fun onAdShow() {
                dismissLoadingDialog()
                showFallbackOnce()
            }

            override fun onAdClicked() {
                dismissLoadingDialog()
                showFallbackOnce()
            }

            override fun onAdClosed() {
                LoadingDialogManager.show(ResourceUtils.getFormattedString(R.string.ad_task_loading))
            }

            override fun onRewardVideoResponse(
                valid: Boolean,
                info: ATAdInfo?,
                response: AdBehaviorResponse?,
            ) {
                // Invalid responses, and responses that arrive after the fallback, are ignored.
                // Otherwise the response is stored and a claim is tried, which still waits for the
                // interstitial to finish.
                if (valid && !fallbackShown) {
                    rewardResponse = response
                    responseArrived = true
                    claimPendingReward()
                }
            }
        },
    )

    if (loader == null) {
        showFallbackOnce()
    }
}

private fun AdBehaviorResponse.claimIfAllowed(
    model: MineSubPageViewModel,
    activity: Activity,
    placementId: String,
) {
    // A missing behavior record passes an empty id. The reward is reported with
    // estimatedRewardContribution from the lambda given to checkRewardRiskStatus.
    val adBehaviorId = userAdBehavior?.adBehaviorId ?: ""
    model.checkRewardRiskStatus(
        activity = activity,
        placementId = placementId,
        adBehaviorId = adBehaviorId,
    ) {
        model.onRewardAdReportSuccess(estimatedRewardContribution)
    }
}

/**
 * The getters read the flags at call time. Cases: verified false shows the fallback. Verified
 * true, with a response that arrived and has an estimated reward, marks the fallback shown to
 * block later attempts, then claims. Verified true with a response lacking that reward shows the
 * fallback. A null verification or a response not yet arrived waits for the next call.
 */
private fun MineSubPageViewModel.tryClaimPendingReward(
    activity: Activity,
    placementId: String,
    interstitialClosed: () -> Boolean,
    rewardVerified: () -> Boolean?,
    rewardResponseArrived: () -> Boolean,
    rewardResponse: () -> AdBehaviorResponse?,
    fallbackShown: () -> Boolean,
    markFallbackShown: () -> Unit,
    showFallback: () -> Unit,
) {
    if (fallbackShown()) return
    if (!interstitialClosed()) return

    val verified = rewardVerified()
    val response = rewardResponse()

    when {
        verified == false -> showFallback()
        verified == true && rewardResponseArrived() && response?.hasEstimatedReward() == true -> {
            markFallbackShown()
            response.claimIfAllowed(
                model = this,
                activity = activity,
                placementId = placementId,
            )
        }
        verified == true && rewardResponseArrived() -> showFallback()
    }
}
