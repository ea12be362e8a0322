/*
 * Runs the check-in reward flow: a prepare dialog leads to a rewarded video, and that video's
 * reward callback starts a follow-up interstitial step. A separate response callback delivers an
 * AdBehaviorResponse. Both paths feed handleRewardEffective through shared mutable Ref boxes. The
 * outcome is decided only once the video is marked watched, the reward flag is known and a
 * response has arrived, in whichever order those come. A single handled flag makes success and the
 * failure dialog mutually exclusive and keeps either from firing twice.
 */
package com.renvivo.vshare.ui.checkin

import android.app.Activity
import ads2.AdBehaviorResponse
import ads2.TextHolder
import app.util2.ResourceUtils
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.InterstitialLoader
import com.renvivo.vshare.ad.RewardVideoLoaderFactory
import com.renvivo.vshare.ad.interfaces.InterstitialListener
import com.renvivo.vshare.ad.interfaces.RewardVideoListener
import com.renvivo.vshare.common.ui.LoadingDialogManager
import com.renvivo.vshare.ui.dialog.ad.PrepareVideoDialog
import com.renvivo.vshare.ui.dialog.ad.PrepareVideoDialogSpec
import com.renvivo.vshare.ui.dialog.ad.VideoFailedDialog
import com.anythink.core.api.ATAdInfo
import kotlin.jvm.internal.Ref

object CheckInRewardAdFlow {

    private fun showCheckInAd(
        activity: Activity,
        placementId: String,
        sceneId: Int,
        triggerId: Int,
        textHolder: TextHolder? = null,
        onRewardStarted: () -> Unit,
        onEffective: (String) -> Unit,
        onFailure: () -> Unit
    ) {
        // Each Ref is a mutable box captured by the listener and passed to every helper, so all
        // callbacks see the same state for this one ad attempt; every call to showCheckInAd makes
        // a fresh set.
        val handled = Ref.BooleanRef()
        val videoWatched = Ref.BooleanRef()
        val responseReceived = Ref.BooleanRef()
        val adResponse = Ref.ObjectRef<AdBehaviorResponse?>()
        // Null means the rewarded callback has not fired yet; true or false is the result it
        // reported.
        val rewardGranted = Ref.ObjectRef<Boolean?>()



        val listener = object : RewardVideoListener {
            override fun onAdLoaded() {
                LoadingDialogManager.dismiss()
            }

            override fun onAdClicked() {
                LoadingDialogManager.dismiss()
                showVideoFailedDialog(activity, sceneId, triggerId, onFailure, handled)
            }

            override fun onAdShow() {
                LoadingDialogManager.dismiss()
                showVideoFailedDialog(activity, sceneId, triggerId, onFailure, handled)
            }

            override fun onRewardVideoStart(adInfo: ATAdInfo?, success: Boolean) {
                onRewardStarted()
            }

            // Records the reward result before the interstitial step starts, so rewardGranted is
            // already set when that step finishes and handleRewardEffective runs; a false value
            // there leads to the failure dialog.
            override fun onRewardVideoRewarded(rewarded: Boolean, adInfo: ATAdInfo?) {
                LoadingDialogManager.dismiss()
                rewardGranted.element = rewarded
                showRewardAdWithLoading(
                    activity = activity,
                    sceneId = sceneId,
                    triggerId = triggerId,
                    videoWatched = videoWatched,
                    handled = handled,
                    rewardGranted = rewardGranted,
                    responseReceived = responseReceived,
                    adResponse = adResponse,
                    textHolder = textHolder,
                    onEffective = onEffective,
                    onFailure = onFailure
                )
            }

            override fun onRewardVideoResponse(
                rewarded: Boolean,
                adInfo: ATAdInfo?,
                response: AdBehaviorResponse?
            ) {
                // Responses for unrewarded plays are dropped, and once the flow is settled a later
                // response cannot change it.
                if (!rewarded) return
                if (handled.element) return
                adResponse.element = response
                // Evaluated at once; if the interstitial step has not finished yet,
                // handleRewardEffective stops at the videoWatched check, and the later
                // markDoneAndHandle call completes it.
                responseReceived.element = true
                handleRewardEffective(
                    activity = activity,
                    sceneId = sceneId,
                    triggerId = triggerId,
                    handled = handled,
                    videoWatched = videoWatched,
                    rewardGranted = rewardGranted,
                    responseReceived = responseReceived,
                    adResponse = adResponse,
                    textHolder = textHolder,
                    onEffective = onEffective,
                    onFailure = onFailure
                )
            }

            override fun onAdClosed() {
                // This loading dialog is closed by later dismiss calls in the flow, such as the
                // one in runOnceSafely.
                LoadingDialogManager.show(ResourceUtils.getFormattedString(R.string.check_in_ad_loading))
            }
        }

        val loader =
            RewardVideoLoaderFactory.createLoaderForPlacement(
                activity = activity,
                placementId = placementId,
                adSceneTypeId = sceneId,
                adTriggerTypeId = triggerId,
                listener = listener,
                reportExtras = textHolder
            )
        // Without a loader no listener callback can arrive, so the failure dialog ends the flow
        // right away.
        if (loader == null) {
            showVideoFailedDialog(activity, sceneId, triggerId, onFailure, handled)
        }
    }

    /**
     * Decides the outcome. Each caller invokes it right after updating one input, and it simply
     * returns while anything is still missing, so an early call has no effect.
     */
    private fun handleRewardEffective(
        activity: Activity,
        sceneId: Int,
        triggerId: Int,
        handled: Ref.BooleanRef,
        videoWatched: Ref.BooleanRef,
        rewardGranted: Ref.ObjectRef<Boolean?>,
        responseReceived: Ref.BooleanRef,
        adResponse: Ref.ObjectRef<AdBehaviorResponse?>,
        textHolder: TextHolder?,
        onEffective: (String) -> Unit,
        onFailure: () -> Unit
    ) {
        if (handled.element) return
        if (!videoWatched.element) return
        val granted = rewardGranted.element
        // An explicit false from the rewarded callback fails the flow; null only means that
        // callback has not arrived yet.
        if (granted == false) {
            showVideoFailedDialog(activity, sceneId, triggerId, onFailure, handled)
            return
        }
        if (granted != true) return
        if (!responseReceived.element) return
        val response = adResponse.element
        // The check used depends on whether a textHolder was passed. A null response fails both
        // branches, because null compared with false or with true is false, so it leads to the
        // failure dialog.
        val isMatched = if (textHolder != null) {
            response?.isCallbackMatched == false && !response?.userAdBehavior?.adBehaviorId.isNullOrBlank()
        } else {
            response?.isSignCheckinConsumable() == true
        }
        if (!isMatched) {
            showVideoFailedDialog(activity, sceneId, triggerId, onFailure, handled)
            return
        }
        // Set before onEffective so every later callback or failure path returns early. Example:
        // the response arrives first, then the interstitial closes; markDoneAndHandle sets
        // videoWatched, this call passes every gate, sets handled and hands over the adBehaviorId,
        // or an empty string when it is null.
        handled.element = true
        val adBehaviorId = response?.userAdBehavior?.adBehaviorId
        onEffective(adBehaviorId.orEmpty())
    }

    /**
     * Shows the failure dialog at most once per handled box. Setting handled here also blocks any
     * later success in handleRewardEffective; onClose is the caller's onFailure.
     */
    private fun showVideoFailedDialog(
        activity: Activity,
        sceneId: Int,
        triggerId: Int,
        onClose: () -> Unit,
        handled: Ref.BooleanRef
    ) {
        if (handled.element) return
        handled.element = true
        val dialog = VideoFailedDialog(
            activity = activity,
            sceneId = sceneId,
            triggerId = triggerId,
            onClose = onClose
        )
        dialog.show()
    }

    /**
     * Shows a loading dialog and requests an interstitial after the reward video. Its own handled
     * box, separate from the reward flow's, makes onAdFinished run only once.
     */
    private fun showLoadingAndRequestAd(
        activity: Activity,
        sceneId: Int,
        triggerId: Int,
        onAdFinished: () -> Unit
    ) {
        val handled = Ref.BooleanRef()
        LoadingDialogManager.show(ResourceUtils.getFormattedString(R.string.check_in_ad_loading))

        val loader = InterstitialLoader.buildLoader(
            activity, 7, sceneId, triggerId, object : InterstitialListener {
                override fun onAdLoaded() {
                    LoadingDialogManager.dismiss()
                }

                override fun onAdClose() {
                    runOnceSafely(handled, onAdFinished)
                }

                override fun onAdLoadStarted() {
                    runOnceSafely(handled, onAdFinished)
                }


            })

        // With no loader the step finishes at once, so the reward outcome is still evaluated.
        if (loader == null) {
            runOnceSafely(handled, onAdFinished)
        }
    }

    /**
     * onAdClose, onAdLoadStarted and the null-loader path can each call this; only the first call
     * dismisses the loading dialog and runs onAdFinished.
     */
    private fun runOnceSafely(
        handled: Ref.BooleanRef,
        onAdFinished: () -> Unit
    ) {
        if (handled.element) return
        handled.element = true
        LoadingDialogManager.dismiss()
        onAdFinished()
    }

    /**
     * Puts the interstitial step between the reward callback and the outcome check; the outcome is
     * evaluated only from that step's completion callback.
     */
    private fun showRewardAdWithLoading(
        activity: Activity,
        sceneId: Int,
        triggerId: Int,
        videoWatched: Ref.BooleanRef,
        handled: Ref.BooleanRef,
        rewardGranted: Ref.ObjectRef<Boolean?>,
        responseReceived: Ref.BooleanRef,
        adResponse: Ref.ObjectRef<AdBehaviorResponse?>,
        textHolder: TextHolder?,
        onEffective: (String) -> Unit,
        onFailure: () -> Unit
    ) {
        showLoadingAndRequestAd(
            activity = activity,
            sceneId = sceneId,
            triggerId = triggerId,
            onAdFinished = {
                markDoneAndHandle(
                    activity = activity,
                    sceneId = sceneId,
                    triggerId = triggerId,
                    videoWatched = videoWatched,
                    handled = handled,
                    rewardGranted = rewardGranted,
                    responseReceived = responseReceived,
                    adResponse = adResponse,
                    textHolder = textHolder,
                    onEffective = onEffective,
                    onFailure = onFailure
                )
            }
        )
    }

    private fun markDoneAndHandle(
        activity: Activity,
        sceneId: Int,
        triggerId: Int,
        videoWatched: Ref.BooleanRef,
        handled: Ref.BooleanRef,
        rewardGranted: Ref.ObjectRef<Boolean?>,
        responseReceived: Ref.BooleanRef,
        adResponse: Ref.ObjectRef<AdBehaviorResponse?>,
        textHolder: TextHolder?,
        onEffective: (String) -> Unit,
        onFailure: () -> Unit
    ) {
        // Marking the video watched only after the interstitial step is what lets
        // handleRewardEffective go on. If the response has not arrived by then, the response
        // callback completes the flow later.
        videoWatched.element = true
        handleRewardEffective(
            activity = activity,
            sceneId = sceneId,
            triggerId = triggerId,
            handled = handled,
            videoWatched = videoWatched,
            rewardGranted = rewardGranted,
            responseReceived = responseReceived,
            adResponse = adResponse,
            textHolder = textHolder,
            onEffective = onEffective,
            onFailure = onFailure
        )
    }

    /**
     * Public entry point. Cancelling the prepare dialog maps straight to onFailure, and only
     * choosing to watch starts the ad flow for the given placement; skipAllowed and prepareSpec
     * only configure the dialog.
     */
    fun showRewardPrepareDialog(
        activity: Activity,
        prepareSpec: PrepareVideoDialogSpec = PrepareVideoDialogSpec(),
        adPlacementId: String,
        sceneId: Int,
        triggerId: Int,
        skipAllowed: Boolean = true,
        textHolder: TextHolder? = null,
        onRewardStarted: () -> Unit,
        onEffective: (String) -> Unit,
        onFailure: () -> Unit
    ) {
        val dialog = PrepareVideoDialog(
            activity = activity,
            adSceneId = sceneId,
            adTriggerId = triggerId,
            contentSpec = prepareSpec,
            skipAllowed = skipAllowed,
            onCancel = onFailure,
            onWatchListener = {
                showCheckInAd(
                    activity = activity,
                    placementId = adPlacementId,
                    sceneId = sceneId,
                    triggerId = triggerId,
                    textHolder = textHolder,
                    onRewardStarted = onRewardStarted,
                    onEffective = onEffective,
                    onFailure = onFailure
                )
            }
        )
        dialog.show()
    }
}
