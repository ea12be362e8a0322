/*
 * Runs a Compose withdrawal screen. On first composition it loads the wallet data, the red-packet
 * data and the WeChat binding state from MineSubPageViewModel, then renders WithdrawInfoWrapper
 * with callbacks that send user actions back to that view model. Some actions leave the screen
 * (face authentication, the Alipay bind page, WeChat binding or receipt confirmation). Before
 * leaving, the activity sets a pending flag, and onResume clears each set flag and runs its
 * follow-up. Bind events from AppHelper.eventViewModel, observed in onCreate, clear the WeChat
 * flags first so their follow-ups are not run twice. With a valid "withdraw" onboarding session,
 * it completes that task once the page is loaded and WeChat is bound, then sets RESULT_OK and
 * shows a completion dialog.
 */
package com.renvivo.vshare.ui.mine

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import app.share.WechatHelper
import app.util.JumpUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.ui.onboarding.GuideSessionManager
import com.renvivo.vshare.ui.onboarding.OnboardingAllTasksCompletedDialog
import com.renvivo.vshare.ui.onboarding.OnboardingTaskViewModel
import kotlin.jvm.JvmField

@Route(path = "/app/withdraw")
class WithdrawActivity : BaseActivity() {
    /**
     * Both view models come from viewModels(), so they are scoped to this activity and kept across
     * recompositions.
     */
    private val mineViewModel by viewModels<MineSubPageViewModel>()
    private val onboardingViewModel by viewModels<OnboardingTaskViewModel>()
    /**
     * Each flag is set just before leaving for an outside page and read once in onResume. A flag
     * left true would trigger its follow-up on the next resume.
     */
    private var contractPending = false
    private var alipayBindPending = false
    private var wechatPending = false
    private var walletRefreshPending = false
    @JvmField
    @Autowired(name = "onboardingTaskSessionId")
    var onboardingTaskSessionId: String = ""

    @Composable
    override fun ContentView() {
        val state by mineViewModel.withdrawPageState.observeAsState(WithdrawUiState())
        val wechatBindingState by mineViewModel.wechatBinding.observeAsState(WechatBindingUiState())
        val actionMessage by mineViewModel.toastMessage.observeAsState("")
        val onboardingCompletion by onboardingViewModel.completedTask.observeAsState()
        val onboardingMessage by onboardingViewModel.errorMessage.observeAsState("")
        val context = LocalContext.current
        val activity = this
        val isOnboardingWithdrawTask = GuideSessionManager.isValidSession(
            "withdraw",
            onboardingTaskSessionId
        )
        // The page counts as loaded once data is present and no message is pending
        val withdrawPageLoaded = !state.loading &&
            state.cashOverview != null &&
            state.config != null &&
            state.message.isBlank()

        // Keyed on Unit, so it runs only when ContentView enters composition. The red_packet extra
        // switches the wallet before the three loads start.
        LaunchedEffect(Unit) {
            if (intent.getStringExtra("walletKind") == "red_packet") {
                mineViewModel.setWithdrawWallet(WithdrawWallet.RED_PACKET)
            }
            mineViewModel.loadWithdraw()
            mineViewModel.loadRedPacketWithdraw()
            mineViewModel.loadWechatBinding()
        }

        // Keyed on the message text, so the same text twice in a row does not show a second alert.
        LaunchedEffect(actionMessage) {
            if (actionMessage.isNotBlank()) showAlertIfNotEmpty(actionMessage)
        }

        LaunchedEffect(state.message) {
            if (state.message.isNotBlank()) showAlertIfNotEmpty(state.message)
        }

        // contractPending makes onResume re-query the contract after the user comes back from the
        // face authentication page.
        LaunchedEffect(state.faceAuthUrl) {
            if (state.faceAuthUrl.isNotBlank()) {
                contractPending = true
                JumpUtils.jump(
                    target = state.faceAuthUrl,
                    title = getString(R.string.withdraw_face_auth_title),
                    isFull = true,
                    context = context
                )
                mineViewModel.clearWithdrawStatus()
            }
        }

        // Each new version above zero retries the withdrawal that was held back for binding. Zero
        // does nothing.
        LaunchedEffect(wechatBindingState.bindSuccessVersion) {
            if (wechatBindingState.bindSuccessVersion > 0L) {
                mineViewModel.retryPendingWithdraw(activity)
            }
        }

        LaunchedEffect(state.wechatConfirmQuery) {
            if (state.wechatConfirmQuery.isNotBlank()) {
                // The value is true only when the confirm screen opened; the wallet refresh then
                // waits for onResume or is replaced by refreshPendingWechatWithdrawStatus when bindResult arrives.
                walletRefreshPending = WechatHelper.confirmReceipt(state.wechatConfirmQuery)
                mineViewModel.clearWechatConfirmQuery()
                // If the confirm screen did not open, no resume or bind event will follow, so the
                // status is refreshed right away.
                if (!walletRefreshPending) mineViewModel.refreshPendingWechatWithdrawStatus()
            }
        }

        // Re-runs whenever any of the four keys changes. It completes the task only when all of
        // them hold, so a null binding status never counts as bound.
        LaunchedEffect(
            isOnboardingWithdrawTask,
            withdrawPageLoaded,
            wechatBindingState.loaded,
            wechatBindingState.status?.isBind
        ) {
            if (
                isOnboardingWithdrawTask &&
                withdrawPageLoaded &&
                wechatBindingState.loaded &&
                wechatBindingState.status?.isBind == true
            ) {
                onboardingViewModel.completeTask(
                    "withdraw",
                    onboardingTaskSessionId
                )
            }
        }

        LaunchedEffect(onboardingMessage) {
            if (onboardingMessage.isNotBlank()) showAlertIfNotEmpty(onboardingMessage)
        }

        // Only a completion for "withdraw" reports RESULT_OK to the caller and reloads both
        // wallets.
        LaunchedEffect(onboardingCompletion) {
            if (onboardingCompletion?.guideCode == "withdraw") {
                setResult(Activity.RESULT_OK)
                mineViewModel.loadWithdraw()
                mineViewModel.loadRedPacketWithdraw()
            }
        }

        // wechatBindingRequired is true only for the onboarding task when everything has loaded,
        // no bind is in progress, and isBind is not true. onWechatBind first saves the pending
        // verification for the chosen channel, then opens WeChat. If WeChat fails to open, it
        // resets the verification at once.
        WithdrawInfoWrapper(
            uiState = state,
            bindingUiState = wechatBindingState,
            wechatBindingRequired = isOnboardingWithdrawTask &&
                withdrawPageLoaded &&
                wechatBindingState.loaded &&
                !wechatBindingState.loading &&
                !wechatBindingState.binding &&
                wechatBindingState.status?.isBind != true,
            actions = WithdrawScreenActions(
                onBack = { finish() },
                onRefresh = {
                    mineViewModel.loadWithdraw()
                    mineViewModel.loadRedPacketWithdraw()
                },
                onWalletSelected = mineViewModel::setWithdrawWallet,
                onWithdrawMethodSelected = mineViewModel::selectWithdrawMethod,
                onAmountChanged = mineViewModel::resetWithdrawVerification,
                onWechatBindingRetry = mineViewModel::loadWechatBinding,
                onWechatBind = { channel ->
                    if (channel != null) mineViewModel.capturePendingWithdrawVerification(channel, state.selectedWallet)
                    val opened = WechatHelper.bindWechat()
                    wechatPending = opened
                    if (!opened) mineViewModel.resetWithdrawVerification()
                },
                onQueryContract = mineViewModel::queryWithdrawContract,
                onRequestFaceAuth = mineViewModel::requestFaceAuthUrl,
                onOpenSignPage = {
                    alipayBindPending = true
                    JumpUtils.jump("/app/wallet/alipayBind", context = context)
                },
                onApplyWithdraw = { channel, wallet, amountFen ->
                    mineViewModel.applyWithdraw(activity, amountFen, wallet, channel)
                },
                onDismissWithdrawResult = mineViewModel::clearSubmissionResult
            )
        )
        // onboardingCompletion is a delegated property and cannot be smart-cast, so a local copy
        // is taken before item is read.
        val completedTask = onboardingCompletion
        if (completedTask?.guideCode == "withdraw") {
            OnboardingAllTasksCompletedDialog(
                item = completedTask.item,
                onWithdrawNow = onboardingViewModel::clearCompletedTask
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // consumePendingMessage can return null when nothing is left to consume, and then nothing
        // happens. Clearing wechatPending stops onResume from resetting the verification that
        // bindWechat is about to use.
        AppHelper.eventViewModel.pendingMessage.observe(this) {
            AppHelper.eventViewModel.consumePendingMessage()?.let {
                wechatPending = false
                mineViewModel.bindWechat(it)
            }
        }
        // Clearing walletRefreshPending means this refresh replaces the one onResume would
        // otherwise run.
        AppHelper.eventViewModel.bindStateEvent.observe(this) {
            walletRefreshPending = false
            mineViewModel.refreshPendingWechatWithdrawStatus()
        }
    }

    // Follow-up work for flows that left this screen
    override fun onResume() {
        super.onResume()
        // contractPending and alipayBindPending each trigger a contract query. If both are set,
        // the query runs twice.
        if (contractPending) {
            contractPending = false
            mineViewModel.queryWithdrawContract()
        }
        if (alipayBindPending) {
            alipayBindPending = false
            mineViewModel.queryWithdrawContract()
        }
        // Returning from WeChat without a bind message drops the saved verification.
        if (wechatPending) {
            wechatPending = false
            mineViewModel.resetWithdrawVerification()
        }
        if (walletRefreshPending) {
            walletRefreshPending = false
            mineViewModel.refreshPendingWechatWithdrawStatus()
        }
    }
}
