/*
 * Runs a red packet claim that is gated behind a reward video. A prepare dialog comes first. On
 * confirm, the reward video ad loads. The first rewarded callback opens an interstitial, and when
 * that interstitial ends, the stored reward flag picks a success or a failure dialog. Closing the
 * success dialog asks the view model to settle the claim, using the ad behavior id captured from
 * the ad response. Each claim attempt creates its own Ref holders, which the listener closures
 * share: finished allows at most one terminal dialog, callbackReceived allows one interstitial,
 * and completed, rewarded and behaviorId carry results across the asynchronous callbacks.
 */
package com.renvivo.vshare.ui.redpacket

import android.app.Activity
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.InterstitialLoader
import com.renvivo.vshare.ad.RewardVideoLoaderFactory
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.interfaces.InterstitialListener
import com.renvivo.vshare.ad.interfaces.RewardVideoListener
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.ui.LoadingDialogManager
import com.renvivo.vshare.ui.dialog.ad.PrepareVideoDialog
import com.renvivo.vshare.ui.dialog.ad.VideoFailedDialog
import com.renvivo.vshare.ui.dialog.ad.VideoSuccessDialog
import com.anythink.core.api.ATAdInfo
import app.format.RedPacketAfterAdResponse
import ads2.AdBehaviorResponse
import app.util2.ResourceUtils
import kotlin.jvm.internal.Ref

/**
 * Holds no fields, so all per-attempt state lives in the Refs created by each showRewardVideoAd
 * call, and separate claims never share flags.
 */
internal object RedPacketAdHelper {
    /**
     * onSuccess fires only after the server settlement succeeds. onFailure receives the reason,
     * which is CANCELLED when the prepare dialog is cancelled and no ad is touched.
     */
    fun showClaimDialog(
        activity: Activity,
        viewModel: RedPacketViewModel,
        claimId: String,
        onSuccess: () -> Unit,
        onFailure: (RedPacketAdFailure) -> Unit,
    ) {
        // Nothing loads until the user confirms, because the ad flow starts only from
        // onWatchListener.
        PrepareVideoDialog(
            activity = activity,
            adSceneType = AdSceneType.DEFAULT,
            adTriggerType = AdTriggerType.RED_PACKET_VIDEO,
            onCancel = {
                onCancelled(onFailure)
            },
            onWatchListener = {
                onDialogConfirmed(
                    activity = activity,
                    viewModel = viewModel,
                    id = claimId,
                    onPrepareSuccess = onSuccess,
                    onPrepareFailure = onFailure,
                )
            },
        ).show()
    }

    /**
     * Builds the shared Ref state and the reward video listener. Every later step (interstitial,
     * result dialogs, settlement) receives these same holders, so their flags stay consistent
     * across callbacks.
     */
    private fun showRewardVideoAd(
        activity: Activity,
        viewModel: RedPacketViewModel,
        id: String,
        onPrepareSuccess: () -> Unit,
        onPrepareFailure: (RedPacketAdFailure) -> Unit,
    ) {
        // Set by whichever result dialog is shown first. After that, both dialog helpers and
        // onSettleResult return without doing anything.
        val finished = Ref.BooleanRef()
        // Starts empty, so if no successful response ever arrives, settleRedPacket's blank check
        // reports BEHAVIOR_MISSING instead of calling the server.
        val behaviorId = Ref.ObjectRef<String>().apply { element = "" }
        // Stays null until onRewardVideoRewarded stores the SDK's flag. Its value later picks the
        // success or failure branch in onSettleResult.
        val rewarded = Ref.ObjectRef<Boolean>()
        // Guards showRewardVideo, so repeated rewarded callbacks start only one interstitial.
        val callbackReceived = Ref.BooleanRef()
        // Set only when the interstitial finishes. onSettleResult returns early while this is
        // false.
        val completed = Ref.BooleanRef()
        // The factory can return null, which is handled right after the listener is built.
        val loader =
            RewardVideoLoaderFactory.createLoaderForScene(
                activity = activity,
                adSceneType = AdSceneType.DEFAULT,
                adTriggerType = AdTriggerType.RED_PACKET_VIDEO,
                listener =
                    object : RewardVideoListener {
                        override fun onAdLoaded() {
                            LoadingDialogManager.dismiss()
                        }

                        override fun onRewardVideoStart(ad: ATAdInfo?, isSuccess: Boolean) {
                            super.onRewardVideoStart(ad, isSuccess)
                        }

                        override fun onRewardVideoResponse(
                            isSuccess: Boolean,
                            ad: ATAdInfo?,
                            behavior: AdBehaviorResponse?,
                        ) {
                            // Failed responses keep the previous id. For example, a successful
                            // response with a null behavior gives orEmpty() = "", which later
                            // becomes BEHAVIOR_MISSING.
                            if (!isSuccess) return
                            behaviorId.element = behavior?.userAdBehavior?.adBehaviorId.orEmpty()
                        }

                        override fun onRewardVideoEnd(isSuccess: Boolean) {
                            super.onRewardVideoEnd(isSuccess)
                        }

                        // The flag is stored before showRewardVideo runs, so onSettleResult can
                        // read it after the interstitial closes. For example, rewardIssued = false
                        // leads to a NOT_COMPLETED failure dialog.
                        override fun onRewardVideoRewarded(rewardIssued: Boolean, ad: ATAdInfo?) {
                            LoadingDialogManager.dismiss()
                            rewarded.element = rewardIssued
                            showRewardVideo(
                                callbackReceived = callbackReceived,
                                finished = finished,
                                activity = activity,
                                completed = completed,
                                rewarded = rewarded,
                                behaviorId = behaviorId,
                                onPrepareFailure = onPrepareFailure,
                                viewModel = viewModel,
                                id = id,
                                onPrepareSuccess = onPrepareSuccess,
                            )
                        }

                        // Shows a spinner after the video closes. onRewardVideoRewarded, or the
                        // interstitial flow, dismisses it later.
                        override fun onAdClosed() {
                            LoadingDialogManager.show(ResourceUtils.getFormattedString(R.string.reward_video_loading))
                        }

                        override fun onAdClicked() {
                            LoadingDialogManager.dismiss()
                            showVideoFailedDialog(
                                finished = finished,
                                activity = activity,
                                onPrepareFailure = onPrepareFailure,
                                failure = RedPacketAdFailure.LOAD,
                            )
                        }

                        override fun onAdShow() {
                            LoadingDialogManager.dismiss()
                            showVideoFailedDialog(
                                finished = finished,
                                activity = activity,
                                onPrepareFailure = onPrepareFailure,
                                failure = RedPacketAdFailure.LOAD,
                            )
                        }

                        override fun onRewardVerify(verified: Boolean) {
                            super.onRewardVerify(verified)
                        }
                    },
            )
        // With no loader, no listener callbacks can arrive, so the LOAD failure dialog is shown
        // immediately to end the attempt.
        if (loader == null) {
            showVideoFailedDialog(
                finished = finished,
                activity = activity,
                onPrepareFailure = onPrepareFailure,
                failure = RedPacketAdFailure.LOAD,
            )
        }
    }

    /**
     * Despite its name, this shows the interstitial that follows the reward video. Settling is
     * deferred until that interstitial reports it is done.
     */
    private fun showRewardVideo(
        callbackReceived: Ref.BooleanRef,
        finished: Ref.BooleanRef,
        activity: Activity,
        completed: Ref.BooleanRef,
        rewarded: Ref.ObjectRef<Boolean>,
        behaviorId: Ref.ObjectRef<String>,
        onPrepareFailure: (RedPacketAdFailure) -> Unit,
        viewModel: RedPacketViewModel,
        id: String,
        onPrepareSuccess: () -> Unit,
    ) {
        // Returns if an earlier rewarded callback already started the interstitial, or if a result
        // dialog has already ended the attempt.
        if (callbackReceived.element || finished.element) return
        callbackReceived.element = true
        showInterstitial(
            activity = activity,
            interstitialPlaceId = 7,
        ) {
            // Must be set before onSettleResult runs, because that function does nothing while
            // completed is false.
            completed.element = true
            onSettleResult(
                finished = finished,
                completed = completed,
                rewarded = rewarded,
                activity = activity,
                behaviorId = behaviorId,
                onPrepareFailure = onPrepareFailure,
                viewModel = viewModel,
                id = id,
                onPrepareSuccess = onPrepareSuccess,
            )
        }
    }

    /**
     * Shows the failure dialog at most once per attempt. The failure reason reaches the caller
     * only when the user closes the dialog.
     */
    private fun showVideoFailedDialog(
        finished: Ref.BooleanRef,
        activity: Activity,
        onPrepareFailure: (RedPacketAdFailure) -> Unit,
        failure: RedPacketAdFailure,
    ) {
        if (finished.element) {
            return
        }
        finished.element = true
        VideoFailedDialog(
            activity = activity,
            sceneId = AdSceneType.DEFAULT.value,
            triggerId = AdTriggerType.RED_PACKET_VIDEO.value,
            onClose = {
                onPrepareFailure(failure)
            },
        ).show()
    }

    /**
     * Shows the success dialog at most once. The server confirmation runs only after the user
     * closes it, so the caller's onSuccess waits for that close too.
     */
    private fun showVideoSuccessDialog(
        finished: Ref.BooleanRef,
        activity: Activity,
        behaviorId: Ref.ObjectRef<String>,
        onPrepareFailure: (RedPacketAdFailure) -> Unit,
        viewModel: RedPacketViewModel,
        id: String,
        onPrepareSuccess: () -> Unit,
    ) {
        if (finished.element) {
            return
        }
        finished.element = true
        VideoSuccessDialog(
            activity = activity,
            sceneId = AdSceneType.DEFAULT.value,
            triggerId = AdTriggerType.RED_PACKET_VIDEO.value,
            onClose = {
                settleRedPacket(
                    behaviorId = behaviorId,
                    onPrepareFailure = onPrepareFailure,
                    viewModel = viewModel,
                    id = id,
                    onPrepareSuccess = onPrepareSuccess,
                )
            },
        ).show()
    }

    /**
     * Calls onDismiss at most once, through the local notifyFinished. Its own finished Ref is
     * separate from the reward flow's, so it never blocks the result dialogs.
     */
    private fun showInterstitial(
        activity: Activity,
        interstitialPlaceId: Int,
        onDismiss: () -> Unit,
    ) {
        val finished = Ref.BooleanRef()
        // Every exit path calls this: close, load start, or a null loader. The guard lets only the
        // first call dismiss the spinner and continue.
        fun notifyFinished() {
            if (finished.element) return
            finished.element = true
            LoadingDialogManager.dismiss()
            onDismiss()
        }
        // The spinner covers the interstitial load. onAdLoaded or notifyFinished dismisses it.
        LoadingDialogManager.show(ResourceUtils.getFormattedString(R.string.reward_video_loading))
        val loader =
            InterstitialLoader.loadInterstitial(
                activity = activity,
                position = interstitialPlaceId,
                sceneType = AdSceneType.DEFAULT,
                triggerType = AdTriggerType.RED_PACKET_VIDEO,
                listener =
                    object : InterstitialListener {
                        override fun onAdLoaded() {
                            LoadingDialogManager.dismiss()
                        }

                        override fun onAdShow() {
                            super.onAdShow()
                        }

                        override fun onAdClicked() {
                            super.onAdClicked()
                        }

                        override fun onAdClose() {
                            notifyFinished()
                        }

                        override fun onAdLoadStarted() {
                            notifyFinished()
                        }
                    },
            )
        // With no loader, the flow continues straight away, so the stored reward result still gets
        // settled.
        if (loader == null) {
            notifyFinished()
        }
    }

    /**
     * No Refs are involved, because cancelling happens before any ad work starts.
     */
    private fun onCancelled(onPrepareFailure: (RedPacketAdFailure) -> Unit) {
        onPrepareFailure(RedPacketAdFailure.CANCELLED)
    }

    private fun onDialogConfirmed(
        activity: Activity,
        viewModel: RedPacketViewModel,
        id: String,
        onPrepareSuccess: () -> Unit,
        onPrepareFailure: (RedPacketAdFailure) -> Unit,
    ) {
        showRewardVideoAd(
            activity = activity,
            viewModel = viewModel,
            id = id,
            onPrepareSuccess = onPrepareSuccess,
            onPrepareFailure = onPrepareFailure,
        )
    }

    /**
     * Chooses the result dialog once the interstitial is done. Its guards mean the choice happens
     * only once, and only after completion.
     */
    private fun onSettleResult(
        finished: Ref.BooleanRef,
        completed: Ref.BooleanRef,
        rewarded: Ref.ObjectRef<Boolean>,
        activity: Activity,
        behaviorId: Ref.ObjectRef<String>,
        onPrepareFailure: (RedPacketAdFailure) -> Unit,
        viewModel: RedPacketViewModel,
        id: String,
        onPrepareSuccess: () -> Unit,
    ) {
        if (finished.element || !completed.element) return
        // true shows the success dialog, and false shows the failure dialog with NOT_COMPLETED.
        // The null branch exists because the Ref is nullable, but the only caller runs after
        // rewarded has been assigned.
        when (rewarded.element) {
            true ->
                showVideoSuccessDialog(
                    finished = finished,
                    activity = activity,
                    behaviorId = behaviorId,
                    onPrepareFailure = onPrepareFailure,
                    viewModel = viewModel,
                    id = id,
                    onPrepareSuccess = onPrepareSuccess,
                )

            false ->
                showVideoFailedDialog(
                    finished = finished,
                    activity = activity,
                    onPrepareFailure = onPrepareFailure,
                    failure = RedPacketAdFailure.NOT_COMPLETED,
                )

            null -> Unit
        }
    }

    /**
     * Turns a closed success dialog into a server confirmation for this claim id.
     */
    private fun settleRedPacket(
        behaviorId: Ref.ObjectRef<String>,
        onPrepareFailure: (RedPacketAdFailure) -> Unit,
        viewModel: RedPacketViewModel,
        id: String,
        onPrepareSuccess: () -> Unit,
    ) {
        // A blank id means no successful ad response was recorded, so the server is not called.
        if (behaviorId.element.isBlank()) {
            onPrepareFailure(RedPacketAdFailure.BEHAVIOR_MISSING)
            return
        }
        // Sends the captured behavior id with the claim. Both outcomes are mapped to the caller's
        // callbacks below.
        viewModel.confirmAfterAd(
            claimId = id,
            adBehaviorId = behaviorId.element,
            onSuccess = { result ->
                onSettleSuccess(onPrepareSuccess, result)
            },
            onFail = { error ->
                onSettleError(onPrepareFailure, error)
            },
        )
    }

    /**
     * The response body is ignored, and the caller only learns that settlement succeeded.
     */
    private fun onSettleSuccess(
        onPrepareSuccess: () -> Unit,
        result: RedPacketAfterAdResponse,
    ) {
        onPrepareSuccess()
    }

    /**
     * The exception details are dropped, and every server error is reported as SETTLE.
     */
    private fun onSettleError(
        onPrepareFailure: (RedPacketAdFailure) -> Unit,
        error: AppException,
    ) {
        onPrepareFailure(RedPacketAdFailure.SETTLE)
    }
}
