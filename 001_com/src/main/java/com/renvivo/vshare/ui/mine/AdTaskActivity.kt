/*
 * Hosts the rewarded-ad task screen. Task state, toast text and reward events come from one view
 * model, and onboarding completion and errors come from another. Each non-null reward event
 * triggers an onboarding completion call for the "rewarded_ad" guide. Continuing that guide
 * finishes the activity at once if no reward dialog is showing, and otherwise waits until that
 * dialog is dismissed. The task is reloaded on every resume.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.ui.onboarding.OnboardingTaskViewModel
import app.util.JumpUtils
import kotlin.jvm.JvmField

@Route(path = "/app/mine/adTask")
class AdTaskActivity : BaseActivity() {
    val mineViewModel: MineSubPageViewModel by viewModels()
    private val onboardingViewModel: OnboardingTaskViewModel by viewModels()

    /**
     * Sent unchanged as the completion session id, so it is the empty string unless route
     * injection sets it.
     */
    @Autowired(name = "onboardingTaskSessionId")
    @JvmField
    var onboardingTaskSessionId: String = ""

    @Composable
    override fun ContentView() {
        val task by mineViewModel.adTask.observeAsState(AdTaskUiState())
        val toast by mineViewModel.toastMessage.observeAsState("")
        val rewardDialogState by mineViewModel.rewardEvent.observeAsState()
        val completedOnboardingTask by onboardingViewModel.completedTask.observeAsState()
        val onboardingMessage by onboardingViewModel.errorMessage.observeAsState("")
        // Set when onboarding completion arrives while a reward dialog is still showing;
        // the activity then finishes once that dialog is dismissed.
        val autoFinishPendingRewardDialog = rememberSaveable { mutableStateOf(false) }

        // Keyed on the reward state, so the effect restarts whenever a new event arrives. Clearing
        // the event to null also restarts it but makes no call.
        LaunchedEffect(rewardDialogState) {
            if (rewardDialogState != null) {
                onboardingViewModel.completeTask(
                    guideCode = "rewarded_ad",
                    sessionId = onboardingTaskSessionId,
                )
            }
        }

        // Blank text is skipped. Because the effect is keyed on the text, the same message
        // arriving twice in a row alerts only once.
        LaunchedEffect(onboardingMessage) {
            onboardingMessage
                .takeIf { it.isNotBlank() }
                ?.let(::showAlertIfNotEmpty)
        }

        AdTaskScreen(
            state = task,
            onBack = ::finish,
            onWatch = { mineViewModel.watchRewardAd(this) },
            onRetry = mineViewModel::loadAdTask,
            onSubsidy = { JumpUtils.jump("/app/mine/fans", context = this) },
        )

        // Each action except guide continue and finish-later clears the reward event. Improve,
        // active details and watch again also reset the pending flag, so a later dismissal cannot
        // close the activity after the user navigated or rewatched.
        AdTaskDialogs(
            state = rewardDialogState,
            completion = completedOnboardingTask,
            actions = AdTaskDialogActions(
                onRewardDismiss = {
                    mineViewModel.clearRewardEvent()
                    if (autoFinishPendingRewardDialog.value) {
                        // True only if the guide was continued while this reward dialog was up.
                        finish()
                    }
                },
                onImprove = {
                    autoFinishPendingRewardDialog.value = false
                    mineViewModel.clearRewardEvent()
                    JumpUtils.jump("/app/mine/invite", context = this)
                },
                onActiveDetails = {
                    autoFinishPendingRewardDialog.value = false
                    mineViewModel.clearRewardEvent()
                    JumpUtils.jump("/app/mine/fans", context = this)
                },
                onWatchAgain = {
                    autoFinishPendingRewardDialog.value = false
                    mineViewModel.clearRewardEvent()
                    mineViewModel.watchRewardAd(this)
                },
                onGuideContinue = {
                    onboardingViewModel.clearCompletedTask()
                    if (rewardDialogState == null) {
                        // No reward dialog is showing, so nothing needs to be waited for.
                        finish()
                    } else {
                        // The finish is handed to onRewardDismiss.
                        autoFinishPendingRewardDialog.value = true
                    }
                },
                onGuideFinishLater = onboardingViewModel::clearCompletedTask,
            ),
        )

        ShowActionMessage(message = toast, closeText = "")
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the task each time the activity returns to the foreground, including the first
        // start.
        mineViewModel.loadAdTask()
    }

}

/** Shows [message] as an alert each time it changes to a non-blank text. */
@Composable
private fun ShowActionMessage(message: String, closeText: String) {
    // The same text repeated does not alert again, because the key is unchanged.
    LaunchedEffect(message) {
        if (message.isNotBlank()) showAlertIfNotEmpty(message)
    }
}
