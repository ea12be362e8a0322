/*
 * Hosts the home screen: ContentView renders MainRoute, forwards router paths carried by intents,
 * and runs a chain of automatic dialogs one step at a time. The current step comes from
 * homeDialogCoordinatorViewModel.steps. Each Run… composable does its work and then calls advance
 * with its own step, and the when in HomeAutoDialogCoordinator renders only the branch for the
 * current step. Login values from AppHelper.appViewModel feed the steps and the interstitial
 * timer. The clipboard branch routes copied text to a goods or search dialog, and
 * resetClipboardState clears it. Intent extras reach Compose through two LiveData counters bumped
 * in onCreate and onNewIntent.
 */
package com.renvivo.vshare.ui.main

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.renvivo.vshare.ad.InterstitialLoader
import com.renvivo.vshare.ad.runInterstitialAdTimer
import kotlin.jvm.internal.Ref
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
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty as messageAlert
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

/**
 * Registered under /app/home for router jumps. The ViewModels are activity-scoped through
 * viewModels(), so every composable below shares the same instances.
 */
@Route(path = "/app/home")
class MainActivity : BaseActivity() {
    private val homeViewModel: HomeViewModel by viewModels()
    private val syvoRaViewModel: SyvoRaViewModel by viewModels()
    private val mineViewModel: MineViewModel by viewModels()
    private val checkInEntryViewModel: CheckInEntryViewModel by viewModels()
    internal val homeDialogCoordinatorViewModel: HomeDialogCoordinatorViewModel by viewModels()
    internal val clipboardViewModel: ClipboardViewModel by viewModels()
    internal val newOnboardingViewModel: NewOnboardingViewModel by viewModels()
    /**
     * Works as a request counter rather than an unread total. Each increment also changes
     * messageTabRequestId, so repeated open_message_tab requests produce distinct values even
     * though the tab is already Message.
     */
    private val messageCount = MutableLiveData(0L)
    /**
     * Bumped in onNewIntent so that HandleRouterPath's effect, which is keyed on this value,
     * re-runs for the replaced intent. On first composition it runs with 0 for the launching
     * intent.
     */
    private val newIntentCount = MutableLiveData(0)

    @Composable
    override fun ContentView() {
        val unreadCount by messageCount.observeAsState(0L)
        // Once the counter passes zero, the choice stays Message on every recomposition. For
        // example, after one open_message_tab intent the count is 1 and Message is chosen.
        val activeTab = if (unreadCount > 0L) MainTab.Message else MainTab.Home
        MainRoute(
            homeViewModel = homeViewModel,
            syvoRaViewModel = syvoRaViewModel,
            mineViewModel = mineViewModel,
            checkInEntryViewModel = checkInEntryViewModel,
            onboardingViewModel = newOnboardingViewModel,
            initialTab = activeTab,
            messageTabRequestId = unreadCount,
            onExit = ::finish
        )
        // Both are composed after MainRoute on each ContentView composition. They contribute only
        // effects and dialogs.
        HandleRouterPath()
        HomeAutoDialogCoordinator()
    }

    @Composable
    private fun HandleRouterPath() {
        val intentCount by newIntentCount.observeAsState(0)
        LaunchedEffect(intentCount) {
            val path = intent?.getStringExtra("routerPath")
            if (!path.isNullOrEmpty()) {
                // The extra is removed before jumping, so a later run of this effect on the same
                // intent does not jump to the path twice. A missing or empty path is ignored.
                intent.removeExtra("routerPath")
                JumpUtils.jump(path)
            }
        }
    }

    @Composable
    private fun HomeAutoDialogCoordinator() {
        // Defaults to Upgrade until the LiveData emits, so the chain always begins with the
        // upgrade check.
        val activeStep by homeDialogCoordinatorViewModel.steps.observeAsState(HomeAutoDialogStep.Upgrade)
        val token = AppHelper.appViewModel.userToken.observeAsState("").value.orEmpty()
        val userMobile = AppHelper.appViewModel.userMobile.observeAsState("").value.orEmpty()
        val userId = AppHelper.appViewModel.userId.observeAsState("").value.orEmpty()
        val hasFocus by homeDialogCoordinatorViewModel.hasFocus.observeAsState(false)
        val clipboardState by clipboardViewModel.state.observeAsState(ClipboardUiState())
        // Recomputed on each recomposition from the current token and mobile. It gates the NewUser
        // and CheckIn steps; when it is false, those steps are skipped through
        // SkipIncentiveDialogStep.
        val hasStandardAccountAccess = RiskMobileWhitelist.canReport(token, userMobile)

        // Keyed on the token alone, so ads are preloaded and the timer is started each time the
        // token changes to a non-blank value. A blank token does nothing here.
        LaunchedEffect(token) {
            if (token.isNotBlank()) {
                homeViewModel.preloadAdsAfterLogin()
                // 首页定时插屏：登录后在首页按广告规则的间隔请求，退出首页时结束。
                InterstitialLoader.showingLiveData.value = true
                runInterstitialAdTimer(Ref.ObjectRef())
            }
        }
        // Re-runs whenever any of the three session values changes. It refreshes the check-in
        // entry with the current access flag and passes the login state and userId to the
        // coordinator.
        LaunchedEffect(token, userMobile, userId) {
            checkInEntryViewModel.refresh(hasStandardAccountAccess)
            homeDialogCoordinatorViewModel.updateSession(token.isNotBlank(), userId)
        }

        // Each branch is composed only while its step is current, so its LaunchedEffect starts
        // when the step arrives and is cancelled when the step changes. Complete composes nothing.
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
        // Keyed on step so the skip fires once per entry into that step rather than on every
        // recomposition.
        LaunchedEffect(step) {
            homeDialogCoordinatorViewModel.advance(step)
        }
    }

    @Composable
    private fun RunUpgradeStep() {
        LaunchedEffect(Unit) {
            // The first callback advances only when no new version exists. Otherwise the second
            // callback shows UpdateVersionWindow, and the step advances only from that window's
            // callback, so the chain waits on the user.
            AppHelper.appViewModel.checkUpgrade(false, { hasNewVersion ->
                if (!hasNewVersion) {
                    homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Upgrade)
                }
            }) { version ->
                UpdateVersionWindow(this@MainActivity, version) {
                    homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Upgrade)
                }.show()
            }
        }
    }

    @Composable
    private fun RunRiskStep(token: String, userMobile: String) {
        // Keyed on Unit, so the token and mobile captured when the Risk step first composes are
        // the ones used. A blank token skips the step. Whitelisted accounts report without the
        // installed-apps list. All others go through checkInstalledAppsPermission, which decides
        // when to advance.
        LaunchedEffect(Unit) {
            if (token.isBlank()) {
                homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Risk)
            } else if (RiskMobileWhitelist.canReport(token, userMobile)) {
                reportRiskDevice(token, false)
                homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Risk)
            } else {
                checkInstalledAppsPermission(token)
            }
        }
    }

    @Composable
    private fun RunNewUserStep(userId: String) {
        val onboardingState by newOnboardingViewModel.uiState.observeAsState(NewOnboardingUiState())
        val mineState by mineViewModel.uiState.observeAsState(MineUiState())
        // Falls back to an empty response so the reward dialog still gets values before the
        // contribution overview has loaded.
        val contribution = mineState.contributionOverview ?: ContributionOverviewResponse()

        LaunchedEffect(userId) {
            newOnboardingViewModel.load()
        }

        val progress = onboardingState.progress
        // Auto-show needs all five conditions to hold: eligible, needs onboarding, auto-show flag
        // set, not expired, and a pending item. When they do, the onboarding page opens and the
        // step advances in the same effect.
        if (progress != null && progress.eligible && progress.needOnboarding && progress.shouldAutoShow &&
            !progress.expired && progress.findPendingItem() != null
        ) {
            LaunchedEffect(userId) {
                JumpUtils.jump("/app/onboarding/v14", context = this@MainActivity)
                homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.NewUser)
            }
        } else if ((progress != null && !progress.eligible || onboardingState.errorMessage.isNotBlank()) &&
            NewUserGuide.shouldShowGuide(userId)
        ) {
            NewUserRewardDialog(
                contribution.newUserRealtimeContributionLimit,
                contribution.newUserRealtimeDays,
                { startNewUserFlow(userId, openAdTask = false) },
                { startNewUserFlow(userId, openAdTask = true) }
            )
        } else if (!onboardingState.isLoading && (progress != null || onboardingState.errorMessage.isNotBlank())) {
            LaunchedEffect(userId) {
                homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.NewUser)
            }
        }
    }

    @Composable
    private fun RunCheckInStep(userId: String) {
        val popup by checkInEntryViewModel.popupState.observeAsState()
        // PENDING asks the ViewModel to mark the popup ready. READY shows and consumes the popup.
        // SKIPPED and CONSUMED finish the step.
        when (popup?.popupState) {
            CheckInPopupState.PENDING -> LaunchedEffect(userId) {
                checkInEntryViewModel.markPopupReady()
            }
            CheckInPopupState.READY -> LaunchedEffect(userId) {
                EventTracker.trackSigninPopupShow()
                // openCheckInDialog(false) marks the popup consumed, consumes any pending open and
                // advances the step before the jump. The check-in page is therefore opened here,
                // with autoPopup, rather than by the branch below.
                openCheckInDialog(openCheckIn = false)
                JumpUtils.jump("/app/checkIn", arrayOf("autoPopup" to true), context = this@MainActivity)
            }
            CheckInPopupState.SKIPPED,
            CheckInPopupState.CONSUMED -> LaunchedEffect(userId, popup?.popupState) {
                if (CheckInPendingStore.INSTANCE.consumePendingOpen()) {
                    homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.CheckIn)
                    JumpUtils.jump("/app/checkIn", context = this@MainActivity)
                } else {
                    homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.CheckIn)
                }
            }
            // No popup state yet, or a claim in flight; the step waits.
            CheckInPopupState.LOADING,
            CheckInPopupState.CLAIMING,
            null -> Unit
        }
    }

    @Composable
    private fun RunClipboardStep(
        hasFocus: Boolean,
        clipboardState: ClipboardUiState,
        token: String
    ) {
        // Idle reads the clipboard, Loading waits, and Goods and Search show their dialogs.
        when (clipboardState.dialogState) {
            ClipboardDialogState.Idle -> ReadClipboardWhenReady(hasFocus)
            ClipboardDialogState.Loading -> Unit
            ClipboardDialogState.Goods -> ShowClipboardGoodsState(clipboardState, token)
            ClipboardDialogState.Search -> ShowClipboardSearchState(clipboardState)
        }
    }

    @Composable
    private fun ReadClipboardWhenReady(hasFocus: Boolean) {
        // The activity's clipboard readers return null without window focus. Keying on hasFocus
        // re-launches the action whenever focus changes.
        LaunchedEffect(hasFocus) {
            ReadClipboardWhenReadyAction(hasFocus, this@MainActivity).run()
        }
    }

    @Composable
    private fun ShowClipboardGoodsState(
        clipboardState: ClipboardUiState,
        token: String
    ) {
        val goodsItem = clipboardState.goods
        // A Goods state without goods is reset rather than shown, which also advances past the
        // Clipboard step.
        if (goodsItem == null) {
            LaunchedEffect(Unit) { resetClipboardState() }
            return
        }
        val pendingAction by homeDialogCoordinatorViewModel.action.observeAsState(null)
        // Resumes the action chosen before login once a token is available.
        LaunchedEffect(token, pendingAction, goodsItem.goodsId) {
            // Reads the LiveData's current value, not the observed copy. For example, share chosen
            // while logged out is stored by setAction, and when a token appears the detail page
            // opens with initialAction set to share.
            val action = homeDialogCoordinatorViewModel.action.value
            if (token.isNotBlank() && !action.isNullOrEmpty()) {
                openGoodsDetail(goodsItem, action)
            }
        }
        // Recorded while the dialog is shown. The effect is keyed on content and timestamp, so
        // each distinct clip is recorded once.
        MarkClipboardHandled(clipboardState.content, clipboardState.clipboardTimestamp)

        ClipboardGoodsDialog(
            goods = goodsItem,
            onDismiss = ::resetClipboardState,
            onOpenGoodsDetail = { openGoodsDetail(goodsItem) },
            onShareGoods = { openGoodsDetailOrLogin(goodsItem, "share") },
            onSelfBuyGoods = { openGoodsDetailOrLogin(goodsItem, "self_buy") }
        )
    }

    @Composable
    private fun ShowClipboardSearchState(clipboardState: ClipboardUiState) {
        MarkClipboardHandled(clipboardState.content, clipboardState.clipboardTimestamp)

        ClipboardSearchDialog(
            content = clipboardState.content,
            onDismiss = ::resetClipboardState,
            onSearchPlatform = { platform -> openProductSearch(clipboardState.content, platform) }
        )
    }

    @Composable
    private fun MarkClipboardHandled(content: String, clipboardTimestamp: Long?) {
        LaunchedEffect(content, clipboardTimestamp) {
            ClipboardRecordStore.markHandled(content)
            ClipboardRecordStore.saveTimestamp(clipboardTimestamp)
        }
    }

    /**
     * Both reward-dialog buttons complete the guide for this userId and advance the step. Only the
     * ad-task button also opens the ad task page.
     */
    private fun startNewUserFlow(userId: String, openAdTask: Boolean) {
        NewUserGuide.completeGuide(userId)
        homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.NewUser)
        if (openAdTask) {
            JumpUtils.jump("/app/mine/adTask", context = this)
        }
    }

    /**
     * Logged-in users go straight to the detail page with the chosen action.
     */
    private fun openGoodsDetailOrLogin(goods: GoodsItem, action: String) {
        if (!AppHelper.appViewModel.isLoggedIn()) {
            // Remember the action so it can be resumed after login.
            homeDialogCoordinatorViewModel.setAction(action)
            JumpUtils.jump("/app/login", context = this)
            return
        }
        openGoodsDetail(goods, action)
    }

    /**
     * The default empty action opens a plain detail page. Every path into the detail page also
     * resets the clipboard state, which clears the stored action and advances the Clipboard step.
     */
    internal fun openGoodsDetail(goods: GoodsItem, action: String = "") {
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
        resetClipboardState()
    }

    private fun openProductSearch(content: String, platform: String) {
        // Resets first, then opens search with the clipboard text as the keyword and the chosen
        // platform.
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

    /**
     * Consumes the popup and any pending open, then advances CheckIn. The check-in page is opened
     * here only when openCheckIn is true.
     */
    private fun openCheckInDialog(openCheckIn: Boolean) {
        checkInEntryViewModel.markPopupConsumed()
        CheckInPendingStore.INSTANCE.consumePendingOpen()
        homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.CheckIn)
        if (openCheckIn) {
            JumpUtils.jump("/app/checkIn", context = this)
        }
    }

    internal fun resetClipboardState() {
        // The remembered action is cleared first so that a later Goods state cannot resume an old
        // action. Then the clipboard ViewModel is reset and the Clipboard step advances.
        homeDialogCoordinatorViewModel.clearAction()
        clipboardViewModel.reset()
        homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Clipboard)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is set before super.onCreate so that fragments restored from
        // savedInstanceState are created by it. The message-tab check also runs before super.
        supportFragmentManager.fragmentFactory = ConversationFragmentFactory()
        handleOpenMessageTab(intent)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes HandleRouterPath read this intent; the counter increment is what
        // triggers that read.
        setIntent(intent)
        newIntentCount.value = (newIntentCount.value ?: 0) + 1
        handleOpenMessageTab(intent)
    }

    override fun onResume() {
        super.onResume()
        mineViewModel.loadTodayContribution()
        // Every resume restarts the chain at the Clipboard step, so text copied while the app was
        // away is considered again.
        homeDialogCoordinatorViewModel.restartAtClipboard()
    }

    private fun handleOpenMessageTab(intent: Intent?) {
        // Only logged-in sessions that are not flagged as risky honour the open_message_tab extra.
        if (AppHelper.appViewModel.isLoggedIn() && !AppHelper.appViewModel.isMobileRisky()) {
            if (intent?.getBooleanExtra("open_message_tab", false) == true) {
                // Any count above zero selects the message tab.
                messageCount.value = (messageCount.value ?: 0L) + 1L
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes focus to the coordinator; its hasFocus LiveData is what the Clipboard step
        // observes.
        homeDialogCoordinatorViewModel.setHasFocus(hasFocus)
    }

    internal fun readClipboardText(): String? {
        // Returns null without privacy consent or window focus. runCatching turns exceptions from
        // the clipboard service into null, and text that is blank after trimming also yields null.
        if (!PrivacyConsent.isAgreed() || !hasWindowFocus()) return null
        return runCatching {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                ?: return null
            val clipData = clipboardManager.primaryClip ?: return null
            if (clipData.itemCount <= 0) return null
            // Only the first clip item is read; it is coerced to text and then trimmed.
            clipData.getItemAt(0).coerceToText(this)?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        }.getOrNull()
    }

    internal fun readClipboardTimestamp(): Long? {
        // Same consent and focus gates as readClipboardText, but without runCatching around the
        // clipboard call.
        if (!PrivacyConsent.isAgreed() || !hasWindowFocus()) return null
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            ?: return null
        return ClipboardRecordStore.getClipTimestamp(clipboardManager)
    }

    internal fun reportRiskDevice(token: String, includeInstalledApps: Boolean) {
        RiskDeviceReporter.reportOnHomeEnter(this, token, includeInstalledApps)
    }

    internal fun checkInstalledAppsPermission(token: String) {
        // If the permission is already granted, the device is reported with the app list and the
        // step advances at once. Otherwise a tip request is shown: granting reports and advances,
        // and dismissing advances without reporting. Denial shows an alert. A non-permanent denial
        // finishes the activity after 1000 ms, while a permanent denial does not advance the Risk
        // step.
        val permission = PermissionLists.getGetInstalledAppsPermission()
        if (PermissionRequestHelper.hasPermissions(this, listOf(permission))) {
            reportRiskDevice(token, true)
            homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Risk)
            return
        }
        TipPermissionRequest.request(
            this,
            permissions = listOf(permission),
            onGranted = {
                reportRiskDevice(token, true)
                homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Risk)
            },
            onDenied = { _, permanentlyDenied ->
                messageAlert(getString(R.string.splash_app_list_permission_required))
                if (!permanentlyDenied) {
                    postMainDelayed(1000L) { finish() }
                }
            },
            onDismiss = { homeDialogCoordinatorViewModel.advance(HomeAutoDialogStep.Risk) }
        )
    }

}
