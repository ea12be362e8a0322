package com.renvivo.vshare.ui.main

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.messageAlert
import com.renvivo.vshare.app.common.ext.postMainDelayed
import com.renvivo.vshare.app.common.risk.RiskDeviceReporter
import com.renvivo.vshare.app.common.risk.RiskMobileWhitelist
import com.renvivo.vshare.common.permission.PermissionRequestHelper
import com.renvivo.vshare.common.permission.TipPermissionRequest
import com.renvivo.vshare.ui.checkin.CheckInEntryViewModel
import com.renvivo.vshare.ui.checkin.CheckInPendingStore
import com.renvivo.vshare.ui.checkin.CheckInPopupState
import com.renvivo.vshare.ui.dialog.upgrade.UpdateVersionWindow
import com.renvivo.vshare.ui.onboarding.NewOnboardingUiState
import com.renvivo.vshare.ui.onboarding.NewOnboardingViewModel
import com.hjq.permissions.permission.PermissionLists
import app.clipboard.ClipboardRecordStore
import app.telemetry.EventTracker
import app.util.JumpUtils
import app.model2.GoodsItem
import contribution.ContributionOverviewResponse
import guide.NewUserGuide
import privacy.PrivacyConsent

@Route(path = "/app/home")
class MainActivity : BaseActivity() {
    private val homeViewModel: HomeViewModel by viewModels()
    private val syvoRaViewModel: SyvoRaViewModel by viewModels()
    private val mineViewModel: MineViewModel by viewModels()
    private val checkInEntryViewModel: CheckInEntryViewModel by viewModels()
    private val homeDialogCoordinatorViewModel: HomeDialogCoordinatorViewModel by viewModels()
    private val clipboardViewModel: ClipboardViewModel by viewModels()
    private val newOnboardingViewModel: NewOnboardingViewModel by viewModels()
    private val messageCount = MutableLiveData(0L)

    @Composable
    override fun ContentView() {
        val unreadCount by messageCount.observeAsState(0L)
        // Nothing here lowers the count, so once it is above zero the message tab stays selected
        // for this activity instance.
        val activeTab = if (unreadCount > 0L) MainTab.Message else MainTab.Home
        MainRoute(
            homeViewModel = homeViewModel,
            syvoRaViewModel = syvoRaViewModel,
            mineViewModel = mineViewModel,
            checkInEntryViewModel = checkInEntryViewModel,
            onboardingViewModel = newOnboardingViewModel,
            selectedTab = activeTab,
            messageCount = unreadCount,
            onExit = ::finish
        )
        HandleRouterPath()
        HomeAutoDialogCoordinator()
    }

    @Composable
    private fun HandleRouterPath() {
        LaunchedEffect(Unit) {
            val path = intent?.getStringExtra("routerPath")
            if (!path.isNullOrEmpty()) {
                // The extra is removed before jumping, so a later run on the same intent finds no
                // path and does not jump again.
                intent.removeExtra("routerPath")
                JumpUtils.jump(path)
            }
        }
    }

    @Composable
    private fun HomeAutoDialogCoordinator() {
        val activeStep by homeDialogCoordinatorViewModel.steps.observeAsState(HomeAutoDialogStep.Upgrade)
        val token by AppHelper.appViewModel.userToken.observeAsState("")
        val userMobile by AppHelper.appViewModel.userMobile.observeAsState("")
        val userId by AppHelper.appViewModel.userId.observeAsState("")
        val hasFocus by homeDialogCoordinatorViewModel.hasFocus.observeAsState(false)
        val clipboardState by clipboardViewModel.state.observeAsState(ClipboardUiState())
        // Recomputed on every recomposition; without it the NewUser and CheckIn steps are skipped.
        val hasStandardAccountAccess = RiskMobileWhitelist.canReport(token, userMobile)

        LaunchedEffect(token) {
            if (token.isNotBlank()) {
                homeViewModel.preloadAds()
            }
        }
        // Keyed on all three values, so logging in or switching accounts refreshes check-in and
        // the session.
        LaunchedEffect(token, userMobile, userId) {
            checkInEntryViewModel.refresh(hasStandardAccountAccess)
            homeDialogCoordinatorViewModel.updateSession(token.isNotBlank(), userId)
        }

        // Only one step is composed at a time. Each branch must eventually call completeStep for
        // its step, or the chain stays on that step.
        when (activeStep) {
            HomeAutoDialogStep.Upgrade -> RunUpgradeStep()
            HomeAutoDialogStep.Risk -> RunRiskStep(token, userMobile)
            HomeAutoDialogStep.NewUser -> if (hasStandardAccountAccess) RunNewUserStep(userId) else SkipIncentiveDialogStep(HomeAutoDialogStep.NewUser)
            HomeAutoDialogStep.CheckIn -> if (hasStandardAccountAccess) RunCheckInStep(userId) else SkipIncentiveDialogStep(HomeAutoDialogStep.CheckIn)
            HomeAutoDialogStep.Clipboard -> RunClipboardStep(hasFocus, clipboardState, token)
            HomeAutoDialogStep.Complete -> Unit
        }
    }

    @Composable
    private fun SkipIncentiveDialogStep(step: HomeAutoDialogStep) {
        LaunchedEffect(step) {
            homeDialogCoordinatorViewModel.completeStep(step)
        }
    }

    @Composable
    private fun RunUpgradeStep() {
        LaunchedEffect(Unit) {
            // With no new version the step completes at once; otherwise it completes only when the
            // update window is dismissed.
            AppHelper.appViewModel.checkAppUpdate(false, { hasNewVersion ->
                if (!hasNewVersion) {
                    homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.Upgrade)
                }
            }) { version ->
                UpdateVersionWindow(this@MainActivity, version) {
                    homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.Upgrade)
                }.show()
            }
        }
    }

    @Composable
    private fun RunRiskStep(token: String, userMobile: String) {
        // Keyed on Unit, this reads the token and mobile passed in when the step first became
        // active; later changes do not rerun it.
        LaunchedEffect(Unit) {
            if (token.isBlank()) {
                homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.Risk)
            } else if (RiskMobileWhitelist.canReport(token, userMobile)) {
                reportRiskDevice(token, false)
                homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.Risk)
            } else {
                // The step is not completed here; the permission flow completes it.
                checkInstalledAppsPermission(token)
            }
        }
    }

    @Composable
    private fun RunNewUserStep(userId: String) {
        val onboardingState by newOnboardingViewModel.uiState.observeAsState(NewOnboardingUiState())
        val mineState by mineViewModel.uiState.observeAsState(MineUiState())
        val contribution = mineState.contribution ?: ContributionOverviewResponse()

        LaunchedEffect(userId) {
            newOnboardingViewModel.load(userId)
        }

        val progress = onboardingState.progress
        // An onboarding already in progress opens the onboarding page instead of the guide dialog.
        if (progress != null && progress.isEligible && progress.isStarted && progress.isEnabled &&
            !progress.isFinished && progress.currentStep != null
        ) {
            LaunchedEffect(userId) {
                JumpUtils.jump("/app/onboarding/v14", context = this@MainActivity)
                homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.NewUser)
            }
        } else if ((progress != null && !progress.isEligible || onboardingState.message.isNotBlank()) &&
            NewUserGuide.shouldShowGuide(userId)
        ) {
            com.renvivo.vshare.ui.main.showNewUserDialog(
                contribution.rewardAmount,
                contribution.rewardCount,
                { startNewUserFlow(userId, openAdTask = false) },
                { startNewUserFlow(userId, openAdTask = true) }
            )
        } else if (!onboardingState.isLoading && (progress != null || onboardingState.message.isNotBlank())) {
            LaunchedEffect(userId) {
                homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.NewUser)
            }
        }
    }

    @Composable
    private fun RunCheckInStep(userId: String) {
        val popup by checkInEntryViewModel.popupState.observeAsState()
        when (popup?.popupState) {
            CheckInPopupState.PENDING -> LaunchedEffect(userId) {
                checkInEntryViewModel.markPopupReady()
            }
            CheckInPopupState.READY -> LaunchedEffect(userId) {
                EventTracker.trackSigninPopupShow()
                // openCheckIn is false, so only the jump below opens check-in, with autoPopup set.
                openCheckInDialog(openCheckIn = false)
                JumpUtils.jump("/app/checkIn", arrayOf("autoPopup" to true), context = this@MainActivity)
            }
            CheckInPopupState.SKIPPED,
            CheckInPopupState.CONSUMED -> LaunchedEffect(userId, popup?.popupState) {
                if (CheckInPendingStore.consumePendingOpen()) {
                    homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.CheckIn)
                    JumpUtils.jump("/app/checkIn", context = this@MainActivity)
                } else {
                    homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.CheckIn)
                }
            }
            // No popup state yet; the step waits for one.
            null -> Unit
        }
    }

    @Composable
    private fun RunClipboardStep(
        hasFocus: Boolean,
        clipboardState: ClipboardUiState,
        token: String
    ) {
        when (clipboardState.dialogState) {
            ClipboardDialogState.Idle -> ReadClipboardWhenReady(hasFocus)
            // A parse is running; nothing is shown until it settles.
            ClipboardDialogState.Loading -> Unit
            ClipboardDialogState.Goods -> ShowClipboardGoodsState(clipboardState, token)
            ClipboardDialogState.Search -> ShowClipboardSearchState(clipboardState)
        }
    }

    @Composable
    private fun ReadClipboardWhenReady(hasFocus: Boolean) {
        // Keyed on focus, so the read is retried when focus comes back.
        LaunchedEffect(hasFocus) {
            // The clipboard can only be read while the window has focus.
            if (hasFocus) {
                clipboardViewModel.parseClipboard(readClipboardText(), readClipboardTimestamp())
            }
        }
    }

    @Composable
    private fun ShowClipboardGoodsState(
        clipboardState: ClipboardUiState,
        token: String
    ) {
        val goodsItem = clipboardState.goods
        // Without goods there is nothing to show; resetting also completes the clipboard step.
        if (goodsItem == null) {
            LaunchedEffect(Unit) { resetClipboardState() }
            return
        }
        val pendingAction by homeDialogCoordinatorViewModel.action.observeAsState(null)
        // Resumes the action chosen before login once a token is available.
        LaunchedEffect(token, pendingAction, goodsItem.goodsId) {
            val action = homeDialogCoordinatorViewModel.action.value
            // openGoodsDetail resets the clipboard state, which clears the action, so this fires
            // only once per saved action.
            if (token.isNotBlank() && !action.isNullOrEmpty()) {
                openGoodsDetail(goodsItem, action)
            }
        }
        MarkClipboardHandled(clipboardState.content, clipboardState.clipboardTimestamp)

        com.renvivo.vshare.ui.main.showClipboardGoodsDialog(
            goodsItem = goodsItem,
            onDismiss = ::resetClipboardState,
            onDetailClick = { openGoodsDetail(goodsItem) },
            onShare = { openGoodsDetailOrLogin(goodsItem, "share") },
            onSelfBuy = { openGoodsDetailOrLogin(goodsItem, "self_buy") }
        )
    }

    @Composable
    private fun ShowClipboardSearchState(clipboardState: ClipboardUiState) {
        MarkClipboardHandled(clipboardState.content, clipboardState.clipboardTimestamp)

        com.renvivo.vshare.ui.main.showClipboardSearchDialog(
            shareContent = clipboardState.content,
            onDismiss = ::resetClipboardState,
            onOpenSearchPage = { platform -> openProductSearch(clipboardState.content, platform) }
        )
    }

    @Composable
    private fun MarkClipboardHandled(content: String, clipboardTimestamp: Long?) {
        LaunchedEffect(content, clipboardTimestamp) {
            ClipboardRecordStore.markHandled(content, clipboardTimestamp)
        }
    }

    private fun startNewUserFlow(userId: String, openAdTask: Boolean) {
        NewUserGuide.completeGuide(userId)
        homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.NewUser)
        if (openAdTask) {
            JumpUtils.jump("/app/mine/adTask", context = this)
        }
    }

    private fun openGoodsDetailOrLogin(goods: GoodsItem, action: String) {
        if (!AppHelper.appViewModel.isLoggedIn()) {
            // Remember the action so it can be resumed after login.
            homeDialogCoordinatorViewModel.setAction(action)
            JumpUtils.jump("/app/login", context = this)
            return
        }
        openGoodsDetail(goods, action)
    }

    private fun openGoodsDetail(goods: GoodsItem, action: String = "") {
        JumpUtils.jump(
            "/app/goods/detail",
            arrayOf(
                "goodsId" to goods.goodsId,
                "platform" to goods.platform,
                "platformGoodsId" to goods.platformGoodsId,
                "goodsSign" to goods.goodsSign,
                "initialAction" to action
            ),
            context = this
        )
        // Resetting clears the saved action and the clipboard state, then completes the clipboard
        // step.
        resetClipboardState()
    }

    private fun openProductSearch(content: String, platform: String) {
        resetClipboardState()
        JumpUtils.jump(
            "/app/product/search",
            arrayOf(
                "initialKeyword" to content,
                "initialPlatform" to platform
            ),
            context = this
        )
    }

    private fun openCheckInDialog(openCheckIn: Boolean) {
        checkInEntryViewModel.markPopupConsumed()
        // The return value is ignored. Clearing the pending open here means a later CONSUMED pass
        // will not open check-in a second time.
        CheckInPendingStore.consumePendingOpen()
        homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.CheckIn)
        if (openCheckIn) {
            JumpUtils.jump("/app/checkIn", context = this)
        }
    }

    private fun resetClipboardState() {
        homeDialogCoordinatorViewModel.clearAction()
        clipboardViewModel.reset()
        homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.Clipboard)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment factory has to be installed before super.onCreate, because fragments
        // restored from saved state are recreated during that call and would otherwise be built
        // without it.
        supportFragmentManager.fragmentFactory = ConversationFragmentFactory()
        // This runs before super.onCreate, so the tab choice is already in messageCount when the
        // content is set up; messageCount is not kept across recreation and starts again from
        // zero.
        handleOpenMessageTab(intent)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleOpenMessageTab(intent)
    }

    override fun onResume() {
        super.onResume()
        mineViewModel.loadTodayContribution()
        // Every resume starts the chain again at the clipboard step, so a clip copied while away
        // is checked on return.
        homeDialogCoordinatorViewModel.restartAtClipboard()
    }

    private fun handleOpenMessageTab(intent: Intent?) {
        if (AppHelper.appViewModel.isLoggedIn() && !AppHelper.appViewModel.isMobileRisky()) {
            if (intent?.getBooleanExtra("open_message_tab", false) == true) {
                // Any count above zero selects the message tab.
                messageCount.value = (messageCount.value ?: 0L) + 1L
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // This feeds the focus flag that gates the clipboard read.
        homeDialogCoordinatorViewModel.setHasFocus(hasFocus)
    }

    private fun readClipboardText(): String? {
        // Without privacy consent or window focus, null is returned and the clipboard is never
        // touched.
        if (!PrivacyConsent.isAgreed() || !hasWindowFocus()) return null
        // Any exception while reading the clip yields null.
        return runCatching {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                ?: return null
            val clipData = clipboardManager.primaryClip ?: return null
            if (clipData.itemCount <= 0) return null
            // Only the first item is used. It is trimmed, and a blank result becomes null: "  abc
            // \n" gives "abc", while "   " gives null.
            clipData.getItemAt(0).coerceToText(this)?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        }.getOrNull()
    }

    private fun readClipboardTimestamp(): Long? {
        // Same gates as readClipboardText, so a timestamp is never read when the text could not
        // be.
        if (!PrivacyConsent.isAgreed() || !hasWindowFocus()) return null
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            ?: return null
        return ClipboardRecordStore.getClipTimestamp(clipboardManager)
    }

    private fun reportRiskDevice(token: String, includeInstalledApps: Boolean) {
        RiskDeviceReporter.reportOnHomeEnter(this, token, includeInstalledApps)
    }

    private fun checkInstalledAppsPermission(token: String) {
        val permission = PermissionLists.getGetInstalledAppsPermission()
        if (PermissionRequestHelper.hasPermissions(this, listOf(permission))) {
            reportRiskDevice(token, true)
            homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.Risk)
            return
        }
        TipPermissionRequest.requestWithTip(
            this,
            permissions = listOf(permission),
            onGranted = {
                reportRiskDevice(token, true)
                homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.Risk)
            },
            callback = { _, permanentlyDenied ->
                messageAlert(getString(R.string.splash_app_list_permission_required))
                if (!permanentlyDenied) {
                    // A refusal that can still be retried closes the screen after 1000 ms. A
                    // permanent refusal only shows the message and leaves the step open.
                    postMainDelayed(1000L) { finish() }
                }
            },
            onDismiss = { homeDialogCoordinatorViewModel.completeStep(HomeAutoDialogStep.Risk) }
        )
    }

}
