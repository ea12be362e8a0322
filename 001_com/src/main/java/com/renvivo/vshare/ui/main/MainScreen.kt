/*
 * Collects LiveData state from the home, SyvoRa, mine, check-in and onboarding view models and
 * from app-wide singletons, derives access and message flags from it, and hands state plus
 * callbacks to a stateless screen. MainRoute holds the side effects that depend on login. A token
 * change reloads the profile, and a tap that was blocked while logged out is replayed once a token
 * appears. MainScreen owns the selected tab and the ad holders and swaps the page body.
 * MainBottomBar draws the tabs with the Message tab filtered by the same message flag, and
 * MessageUnreadBadge caps large counts.
 */
package com.renvivo.vshare.ui.main

import android.content.Context
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.BannerHolder
import com.renvivo.vshare.ad.FeedContainer
import com.renvivo.vshare.app.common.ext.showToastIfNotEmpty as toast
import com.renvivo.vshare.app.common.risk.RiskMobileWhitelist
import com.renvivo.vshare.app.im.ImSessionStatus
import com.renvivo.vshare.app.im.ImSessionUiState
import com.renvivo.vshare.app.im.OpenImSessionCoordinator
import com.renvivo.vshare.appViewModel
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.common.permission.TipPermissionRequest
import com.renvivo.vshare.common.ui.LoadingDialogManager
import com.renvivo.vshare.eventViewModel
import com.renvivo.vshare.ui.checkin.CheckInEntryUiState
import com.renvivo.vshare.ui.checkin.CheckInEntryViewModel
import com.renvivo.vshare.ui.message.MessageCenterViewModel
import com.renvivo.vshare.ui.onboarding.NewOnboardingUiState
import com.renvivo.vshare.ui.onboarding.NewOnboardingViewModel
import guide.encodeProgress
import com.hjq.permissions.permission.PermissionLists
import app.util.JumpUtils
import app.util.PromotionJumper
import app.share.WechatHelper
import app.color.previewSafePrimaryColor

/**
 * Stateful entry point: observes every view model, runs the login, onboarding and refresh effects,
 * and builds the callbacks that MainScreen invokes. An empty token means logged out everywhere
 * below. A null initialTab falls back to Home inside MainScreen, and a messageTabRequestId above
 * zero asks MainScreen to open the Message tab.
 */
@Composable
internal fun MainRoute(
    homeViewModel: HomeViewModel,
    syvoRaViewModel: SyvoRaViewModel,
    mineViewModel: MineViewModel,
    checkInEntryViewModel: CheckInEntryViewModel,
    onboardingViewModel: NewOnboardingViewModel,
    initialTab: MainTab? = MainTab.Home,
    messageTabRequestId: Long = 0L,
    onExit: () -> Unit = {}
) {
    val homeState by homeViewModel.uiState.observeAsState(HomeUiState())
    val syvoRaState by syvoRaViewModel.uiState.observeAsState(SyvoRaUiState())
    val mineState by mineViewModel.uiState.observeAsState(MineUiState())
    val checkInState by checkInEntryViewModel.popupState.observeAsState(CheckInEntryUiState())
    val onboardingState by onboardingViewModel.uiState.observeAsState(NewOnboardingUiState())
    // Null LiveData values become empty strings through orEmpty, so logged-out checks only need
    // isEmpty and isNotEmpty.
    val token = appViewModel.userToken.observeAsState("").value.orEmpty()
    val userMobile = appViewModel.userMobile.observeAsState("").value.orEmpty()
    // This single flag gates the IM session, ads, and the earnings, contribution and team entries,
    // and it also gates check-in together with entryVisible.
    val hasStandardAccountAccess = RiskMobileWhitelist.canReport(token, userMobile)
    // Without access the coordinator's LiveData is not observed at all, and a default
    // ImSessionUiState stands in for it.
    val imState = if (hasStandardAccountAccess) {
        OpenImSessionCoordinator.sessionState.observeAsState(ImSessionUiState()).value
    } else {
        ImSessionUiState()
    }
    // Messaging requires access and an IM status that is neither UNKNOWN nor ACCESS_DENIED; any
    // other status counts as enabled.
    val isMessageEnabled = hasStandardAccountAccess &&
        imState.status != ImSessionStatus.UNKNOWN &&
        imState.status != ImSessionStatus.ACCESS_DENIED
    // The remote badge is observed only while messaging is enabled, so a disabled state always
    // contributes zero.
    val remoteUnreadCount = if (isMessageEnabled) {
        appViewModel.badgeCount.observeAsState(0).value
    } else {
        0
    }
    val isInteractionRedDot by appViewModel.interactionRedDot.observeAsState()
    val hasMessageRedDot by appViewModel.messageRedDot.observeAsState()
    // Each red dot adds one to the remote count, and a null dot counts as false. Example:
    // badgeCount 5, interaction dot true, message dot null gives 5 + 1 + 0 = 6.
    val messageUnreadCount = remoteUnreadCount +
        (if (isInteractionRedDot == true) 1 else 0) +
        (if (hasMessageRedDot == true) 1 else 0)
    val messageCenterViewModel: MessageCenterViewModel = viewModel()
    // Re-keyed on both token and IM status, so the message center refreshes each time a logged-in
    // user's session reaches READY.
    LaunchedEffect(token, imState.status) {
        if (token.isNotEmpty() && imState.status == ImSessionStatus.READY) messageCenterViewModel.refresh()
    }
    val mineDataRefresh by eventViewModel.refreshEvent.observeAsState()
    // Holds a tap made while logged out; the token effect below replays it after login.
    var pendingAction by remember { mutableStateOf<ProtectedAction?>(null) }
    var pendingProduct by remember { mutableStateOf<HomeProductUi?>(null) }
    // Last token this route has seen, used to detect the move from logged out to logged in.
    var previousToken by remember { mutableStateOf(token) }
    // Guards against loading onboarding twice and also drives the loading dialog; the onboarding
    // effect resets it once loading ends.
    var manualOnboardingRequested by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Resolved on each composition and captured by the onEmpty toast callbacks below.
    val routeUnavailableMessage = context.getString(R.string.v12_home_jump_unavailable)

    // Opens the detail route with the four product identifiers; it serves both direct taps and the
    // post-login replay.
    fun openGoodsDetailPage(item: HomeProductUi) {
        JumpUtils.navigate(
            "/app/goods/detail",
            arrayOf(
                "goodsId" to item.goodsId,
                "platform" to item.platform,
                "platformGoodsId" to item.platformGoodsId,
                "goodsSign" to item.goodsSign
            ),
            context = context
        )
    }

    // Asks for fine and coarse location. On grant it calls locateAndLoad, and on denial it shows
    // the failure state. The defaults give a silent load without scrolling, used by refresh and
    // tab-visible. The locate button passes true for both, which shows the dialog and scrolls to
    // top after loading.
    fun requestLocationPermission(userInitiated: Boolean = false, forceReload: Boolean = false) {
        TipPermissionRequest.request(
            context,
            listOf(PermissionLists.getAccessFineLocationPermission(), PermissionLists.getAccessCoarseLocationPermission()),
            { syvoRaViewModel.locateAndLoad(showDialog = userInitiated, scrollToTopAfterLoad = forceReload) },
            { _, _ -> syvoRaViewModel.showLocationFailed() }
        )
    }

    // NewUserGuide is the only action routed back here. It starts the onboarding load only if no
    // manual request is pending, so repeated taps during loading are ignored.
    fun handleProtectedAction(action: ProtectedAction) {
        navigateProtectedAction(action, context) {
            if (!manualOnboardingRequested) {
                manualOnboardingRequested = true
                onboardingViewModel.load()
            }
        }
    }

    // Runs on first composition and on every token change. wasLoggedOut must be read before
    // previousToken is overwritten; otherwise it would always compare the token with itself. On
    // first composition with a stored token both values match, so wasLoggedOut is false.
    LaunchedEffect(token) {
        val wasLoggedOut = previousToken.isEmpty()
        previousToken = token
        if (token.isNotEmpty()) {
            // Notification permission is requested only on API 33 and later; both outcomes are
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                TipPermissionRequest.request(
                    context,
                    listOf(PermissionLists.getPostNotificationsPermission()),
                    { },
                    { _, _ -> }
                )
            }
            // Item and section states are reset only on a logged-out to logged-in transition, not
            // when one non-empty token replaces another.
            if (wasLoggedOut) {
                homeViewModel.resetItemStates()
                syvoRaViewModel.resetSectionStates()
            }
            mineViewModel.loadProfile()
            // 登录后继续执行登录前被拦截的操作
            pendingAction?.let { action ->
                pendingAction = null
                // The pending value is cleared before the replay, so each blocked action runs at
                // most once.
                handleProtectedAction(action)
            }
            pendingProduct?.let { product ->
                pendingProduct = null
                openGoodsDetailPage(product)
            }
        } else {
            // The profile is also reloaded on logout so the mine page drops user data.
            mineViewModel.loadProfile()
        }
    }

    // Keyed on Unit, so this initial home load runs once per composition lifetime, whereas
    // pull-to-refresh passes true.
    LaunchedEffect(Unit) { homeViewModel.refresh() }
    // Handles the result of a manual onboarding load. It returns while no request is pending or
    // the load is still running, then clears the flag. A failure shows the server message, or the
    // fallback string when that message is blank. An eligible snapshot opens the v14 onboarding
    // with its encoded progress, an ineligible one opens the older guide, and a null snapshot does
    // nothing.
    LaunchedEffect(
        manualOnboardingRequested,
        onboardingState.isLoading,
        onboardingState.loadFailed,
        onboardingState.progress,
        onboardingState.errorMessage
    ) {
        if (!manualOnboardingRequested || onboardingState.isLoading) return@LaunchedEffect
        manualOnboardingRequested = false
        if (onboardingState.loadFailed) {
            toast(
                onboardingState.errorMessage.ifBlank {
                    context.getString(R.string.onboarding_load_failed_description)
                }
            )
            return@LaunchedEffect
        }
        val snapshot = onboardingState.progress
        if (snapshot != null) {
            if (snapshot.eligible) {
                JumpUtils.navigate(
                    "/app/onboarding/v14",
                    arrayOf(
                        "manualEntry" to true,
                        "initialProgress" to encodeProgress(snapshot)
                    ),
                    context = context
                )
            } else {
                JumpUtils.navigate("/app/mine/newUserGuide", context = context)
            }
        }
    }

    // The captured showing value ensures onDispose dismisses only a dialog that this key showed.
    // When the flag flips to false the old effect is disposed and the dialog closes.
    DisposableEffect(manualOnboardingRequested) {
        val showing = manualOnboardingRequested
        if (showing) LoadingDialogManager.show(context.getString(R.string.page_loading))
        onDispose {
            if (showing) LoadingDialogManager.dismiss()
        }
    }

    // Runs for any non-null refresh event while logged in, including a value already present on
    // first composition, and reloads both the profile and the check-in entry.
    LaunchedEffect(mineDataRefresh) {
        if (mineDataRefresh != null && token.isNotEmpty()) {
            mineViewModel.loadProfile(isRefresh = true)
            checkInEntryViewModel.refresh(hasStandardAccountAccess)
        }
    }

    HandleExitBackPress(onExit)

    // Check-in needs both account access and the view model's entryVisible; isLoggedIn is derived
    // from the token.
    MainScreen(
        homeState = homeState,
        syvoRaState = syvoRaState,
        mineState = mineState,
        isLoggedIn = token.isNotEmpty(),
        messageUnreadCount = messageUnreadCount,
        imState = imState,
        isMessageEnabled = isMessageEnabled,
        isAdEnabled = hasStandardAccountAccess,
        showEarningsEntry = hasStandardAccountAccess,
        showCheckInEntry = hasStandardAccountAccess && checkInState.entryVisible,
        showContributionEntry = hasStandardAccountAccess,
        showTeamEntry = hasStandardAccountAccess,
        initialTab = initialTab,
        messageTabRequestId = messageTabRequestId,
        onHomeRefresh = { homeViewModel.refresh(true) },
        onPlatformSelected = homeViewModel::selectPlatform,
        onHomeLoadMore = homeViewModel::loadMoreGoods,
        onHomeCmsClick = { item ->
            if (!homeViewModel.isItemBlank(item)) {
                // Blank CMS items are ignored. A logged-out tap goes to login without remembering
                // the item, unlike product taps.
                if (token.isEmpty()) {
                    JumpUtils.navigate("/app/login", context = context)
                } else {
                    homeViewModel.openCmsItem(
                        item = item,
                        onJump = { target ->
                            JumpUtils.jump(target, context = context, withParam = true)
                        },
                        onPromotionJump = { response ->
                            PromotionJumper.handlePromotionResponse(response, context)
                        },
                        onEmpty = {
                            toast(routeUnavailableMessage)
                        }
                    )
                }
            }
        },
        onProductClick = { product ->
            if (token.isEmpty()) {
                // Remembered so the token effect opens this product after login.
                pendingProduct = product
                JumpUtils.navigate("/app/login", context = context)
            } else {
                openGoodsDetailPage(product)
            }
        },
        onSyvoRaRefresh = {
            val location = syvoRaState.location
            if (location != null && location.hasLocation) {
                syvoRaViewModel.refresh(true)
            } else {
                requestLocationPermission()
            }
        },
        onSyvoRaVisible = {
            val location = syvoRaViewModel.uiState.value?.location
            if (location == null || !location.hasLocation) {
                requestLocationPermission()
            }
        },
        onLocateClick = { requestLocationPermission(userInitiated = true, forceReload = true) },
        onCategorySelected = syvoRaViewModel::selectCategory,
        onSortChanged = syvoRaViewModel::setSortField,
        onLocalLoadMore = syvoRaViewModel::loadMore,
        onLocalCmsClick = { item ->
            if (token.isEmpty()) {
                JumpUtils.navigate("/app/login", context = context)
            } else {
                syvoRaViewModel.openItem(
                    item = item,
                    onJump = { target ->
                        JumpUtils.jump(target, context = context, withParam = true)
                    },
                    onPromotionJump = { response ->
                        PromotionJumper.handlePromotionResponse(response, context)
                    },
                    onEmpty = {
                        toast(routeUnavailableMessage)
                    }
                )
            }
        },
        onServiceClick = { service ->
            if (token.isEmpty()) {
                JumpUtils.navigate("/app/login", context = context)
            } else {
                syvoRaViewModel.openService(
                    service = service,
                    onPromotionJump = { response ->
                        PromotionJumper.handlePromotionResponse(response, context)
                    },
                    onEmpty = {
                        toast(routeUnavailableMessage)
                    }
                )
            }
        },
        onMineRefresh = {
            mineViewModel.loadProfile(isRefresh = true)
            checkInEntryViewModel.refresh(hasStandardAccountAccess)
        },
        onContributionDateSelected = { date ->
            if (token.isNotEmpty()) {
                // Contribution data is loaded only for logged-in users; MainScreen also calls this
                // when the Mine tab opens.
                mineViewModel.loadContribution(date)
            }
        },
        onSaveProfile = { nickname, avatar, onSuccess ->
            mineViewModel.updateNickname(
                nickname,
                avatar,
                onSuccess
            )
        },
        onUploadAvatar = mineViewModel::uploadAvatar,
        onProtectedAction = { action ->
            if (token.isEmpty()) {
                // Remembered and replayed by the token effect once login yields a token.
                pendingAction = action
                JumpUtils.navigate("/app/login", context = context)
            } else {
                handleProtectedAction(action)
            }
        },
        onProductSearch = {
            JumpUtils.navigate("/app/product/search", context = context)
        },
        onLocalSearch = {
            val location = syvoRaState.location
            JumpUtils.navigate(
                "/app/local/search",
                arrayOf(
                    "cityCode" to location?.cityCode,
                    "adCode" to location?.adCode,
                    "cityName" to location?.cityName,
                    "latitude" to if (location != null && location.hasCoordinates) location.latitude else null,
                    "longitude" to if (location != null && location.hasCoordinates) location.longitude else null
                ),
                context = context
            )
        },
        onMessageVisible = OpenImSessionCoordinator::onMessageTabSelected,
        onLoginClick = {
            JumpUtils.navigate("/app/login", context = context)
        }
    )
}

/**
 * Maps each protected action to a route or handler. NewUserGuide defers to the caller so MainRoute
 * can manage its onboarding load, and CustomerService calls the helper directly.
 */
private fun navigateProtectedAction(action: ProtectedAction, context: Context, onNewUserGuide: () -> Unit) {
    when (action) {
        ProtectedAction.IncomeRecords -> JumpUtils.navigate("/app/mine/incomeRecords", context = context)

        ProtectedAction.Withdraw -> JumpUtils.navigate("/app/withdraw", context = context)

        ProtectedAction.AdTask -> JumpUtils.navigate("/app/mine/adTask", context = context)

        ProtectedAction.ContributionRecords -> JumpUtils.navigate(
            "/app/mine/contributionRecords",
            context = context
        )

        // Today and yesterday variants share one route and differ only in the date parameter.
        ProtectedAction.TodayPersonalContribution -> JumpUtils.navigate(
            "/app/mine/todayPersonalContribution",
            arrayOf("date" to "today"),
            context = context
        )

        ProtectedAction.YesterdayPersonalContribution -> JumpUtils.navigate(
            "/app/mine/todayPersonalContribution",
            arrayOf("date" to "yesterday"),
            context = context
        )

        ProtectedAction.TodayTeamContribution -> JumpUtils.navigate(
            "/app/mine/todayTeamContribution",
            arrayOf("date" to "today"),
            context = context
        )

        ProtectedAction.YesterdayTeamContribution -> JumpUtils.navigate(
            "/app/mine/todayTeamContribution",
            arrayOf("date" to "yesterday"),
            context = context
        )

        ProtectedAction.ContributionExchange -> JumpUtils.navigate(
            "/app/mine/contributionExchange",
            context = context
        )

        ProtectedAction.Orders -> JumpUtils.navigate("/app/mine/orders", context = context)

        ProtectedAction.Fans -> JumpUtils.navigate("/app/mine/fans", context = context)

        ProtectedAction.Invite -> JumpUtils.navigate("/app/mine/invite", context = context)

        ProtectedAction.LevelCenter -> JumpUtils.navigate("/app/mine/levelCenter", context = context)

        ProtectedAction.AddWechat -> JumpUtils.navigate("/app/mine/addWechat", context = context)

        ProtectedAction.Mentor -> JumpUtils.navigate("/app/mine/mentorContact", context = context)

        ProtectedAction.Feedback -> JumpUtils.navigate("/app/mine/feedback", context = context)

        ProtectedAction.Settings -> JumpUtils.navigate("/app/settings", context = context)

        ProtectedAction.Tutorial -> JumpUtils.navigate("/app/mine/tutorial", context = context)

        ProtectedAction.NewUserGuide -> onNewUserGuide()
        ProtectedAction.CustomerService -> WechatHelper.openCustomerService()
    }
}

/**
 * Exits on a second back press within 2000 ms. Example: a press at 10000 stores that time and
 * shows a toast; a press at 11500 is 1500 apart and exits, while one at 12500 is 2500 apart, so it
 * restarts the window and toasts again.
 */
@Composable
private fun HandleExitBackPress(onExit: () -> Unit) {
    val context = LocalContext.current
    // 记录第一次点击返回键的时间
    var backPressedTime by rememberSaveable { mutableStateOf(0L) }

    // 监听返回键，处理退出应用
    BackHandler {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - backPressedTime <= 2000L) {
            onExit()
        } else {
            backPressedTime = currentTimeMillis
            toast(context.getString(R.string.main_press_again_exit))
        }
    }
}

/**
 * Stateless apart from tab selection, login-prompt state and the ad holders; all data and actions
 * arrive as parameters.
 */
@Composable
private fun MainScreen(
    homeState: HomeUiState,
    syvoRaState: SyvoRaUiState,
    mineState: MineUiState,
    isLoggedIn: Boolean,
    messageUnreadCount: Int,
    imState: ImSessionUiState,
    isMessageEnabled: Boolean,
    isAdEnabled: Boolean,
    showEarningsEntry: Boolean,
    showCheckInEntry: Boolean = false,
    showContributionEntry: Boolean = true,
    showTeamEntry: Boolean = true,
    initialTab: MainTab? = MainTab.Home,
    messageTabRequestId: Long = 0L,
    onHomeRefresh: () -> Unit,
    onPlatformSelected: (String) -> Unit,
    onHomeLoadMore: () -> Unit,
    onHomeCmsClick: (HomeCmsItem) -> Unit,
    onProductClick: (HomeProductUi) -> Unit,
    onSyvoRaRefresh: () -> Unit,
    onSyvoRaVisible: () -> Unit,
    onLocateClick: () -> Unit,
    onCategorySelected: (String) -> Unit,
    onSortChanged: (LocalSortField) -> Unit,
    onLocalLoadMore: () -> Unit,
    onLocalCmsClick: (LocalCmsItemUi) -> Unit,
    onServiceClick: (LocalServiceUi) -> Unit,
    onMineRefresh: () -> Unit,
    onContributionDateSelected: (String) -> Unit,
    onSaveProfile: (String, String, () -> Unit) -> Unit,
    onUploadAvatar: (String, (String) -> Unit, () -> Unit) -> Unit,
    onProtectedAction: (ProtectedAction) -> Unit,
    onProductSearch: () -> Unit,
    onLocalSearch: () -> Unit,
    onMessageVisible: () -> Unit,
    onLoginClick: () -> Unit,
) {
    val context = LocalContext.current
    // Computed only when no saved value exists. A Message request while messaging is disabled, or
    // a null tab, becomes Home, and later switches come from the effects below.
    var currentTab by rememberSaveable {
        mutableStateOf(
            (if (initialTab == MainTab.Message && !isMessageEnabled) null else initialTab) ?: MainTab.Home
        )
    }
    // Nothing here resets this flag, so tapping Mine while logged out redirects to login at most
    // once while the saved state lives.
    var showLoginPrompt by rememberSaveable { mutableStateOf(false) }
    // Holders exist only while ads or messaging are enabled; changing the flag creates a new
    // holder or null, and the effect below releases the old one.
    val homeFeedContainer = remember(isAdEnabled) { if (isAdEnabled) FeedContainer() else null }
    val localFeedContainer = remember(isAdEnabled) { if (isAdEnabled) FeedContainer() else null }
    val messageBannerHolder = remember(isMessageEnabled) { if (isMessageEnabled) BannerHolder() else null }
    // Disposal runs when any holder key changes or the screen leaves composition, releasing each
    // non-null holder.
    DisposableEffect(homeFeedContainer, localFeedContainer, messageBannerHolder) {
        onDispose {
            homeFeedContainer?.release()
            localFeedContainer?.release()
            messageBannerHolder?.release()
        }
    }
    // If messaging becomes disabled while the Message tab is current, the screen falls back to
    // Home.
    LaunchedEffect(isMessageEnabled) {
        if (!isMessageEnabled && currentTab == MainTab.Message) currentTab = MainTab.Home
    }
    // The default request id of 0 is ignored. A new positive id, or messaging turning on while an
    // id is set, switches to the Message tab.
    LaunchedEffect(messageTabRequestId, isMessageEnabled) {
        if (isMessageEnabled && messageTabRequestId > 0L) currentTab = MainTab.Message
    }
    // Re-runs on each tab change. Local triggers a location check, Message notifies the IM
    // coordinator, and Mine loads the current contribution date only when logged in.
    LaunchedEffect(currentTab) {
        if (currentTab == MainTab.Local) onSyvoRaVisible()
        if (currentTab == MainTab.Message) onMessageVisible()
        if (currentTab == MainTab.Mine && isLoggedIn) onContributionDateSelected(mineState.contributionDate)
    }

    Scaffold(
        bottomBar = {
            MainBottomBar(
                currentTab = currentTab,
                messageUnreadCount = messageUnreadCount,
                isMessageEnabled = isMessageEnabled,
                onTabSelected = { selectedTab ->
                    currentTab = selectedTab
                    if (selectedTab == MainTab.Mine && !isLoggedIn && !showLoginPrompt) {
                        showLoginPrompt = true
                        JumpUtils.navigate("/app/login", context = context)
                    }
                }
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .padding(bottom = padding.calculateBottomPadding())
        ) {
            // Each page receives its state and callbacks positionally, in the order its own
            // signature expects.
            when (currentTab) {
                MainTab.Home -> HomePage(
                    homeState,
                    onProductSearch,
                    WechatHelper::openCustomerService,
                    onHomeRefresh,
                    onPlatformSelected,
                    onHomeLoadMore,
                    onHomeRefresh,
                    onHomeCmsClick,
                    onProductClick,
                    homeFeedContainer,
                    isAdEnabled
                )

                MainTab.Local -> SyvoRaPage(
                    syvoRaState,
                    onLocalSearch,
                    onSyvoRaRefresh,
                    onLocateClick,
                    onCategorySelected,
                    onSortChanged,
                    onLocalLoadMore,
                    onSyvoRaRefresh,
                    onLocalCmsClick,
                    onServiceClick,
                    localFeedContainer,
                    isAdEnabled
                )

                MainTab.Mine -> MinePage(
                    mineState,
                    isLoggedIn,
                    onMineRefresh,
                    onContributionDateSelected,
                    onSaveProfile,
                    onUploadAvatar,
                    onProtectedAction,
                    showEarningsEntry,
                    showCheckInEntry,
                    showContributionEntry,
                    showTeamEntry
                )

                // The conversation list gets reconnect directly from the IM coordinator along with
                // the banner holder, which is null when messaging is disabled.
                MainTab.Message -> ConversationListPage(
                    isLoggedIn,
                    imState,
                    onLoginClick,
                    OpenImSessionCoordinator::reconnect,
                    messageBannerHolder
                )
            }
        }
    }
}

/**
 * Draws one equal-weight item per MainTab entry in declaration order, skipping Message when
 * messaging is disabled.
 */
@Composable
private fun MainBottomBar(
    currentTab: MainTab,
    messageUnreadCount: Int,
    isMessageEnabled: Boolean,
    onTabSelected: (MainTab) -> Unit
) {
    Surface(
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 8.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            MainTab.entries
                .filter { isMessageEnabled || it != MainTab.Message }
                .forEach { tab ->
                    MainBottomBarItem(
                        tab = tab,
                        selected = currentTab == tab,
                        selectedColor = previewSafePrimaryColor(CommonR.color.mineButtonGreen),
                        unreadCount = if (tab == MainTab.Message) messageUnreadCount else 0,
                        onClick = { onTabSelected(tab) },
                        modifier = Modifier.weight(1f)
                    )
                }
        }
    }
}

@Composable
private fun MainBottomBarItem(
    tab: MainTab,
    selected: Boolean,
    selectedColor: Color,
    unreadCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Fixed item height inside the 64 dp bar, leaving room for the rounded selection background.
    val selectLayoutHeight=48.dp

    Box(
        modifier = modifier.height(selectLayoutHeight),
        contentAlignment = Alignment.Center
    ) {
        val backgroundColor = if (selected) {
            MaterialTheme.colorScheme.surfaceVariant
        } else {
            MaterialTheme.colorScheme.surface
        }
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(28.dp),
            color = backgroundColor
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                MainTabIcon(
                    tab = tab,
                    selected = selected,
                    selectedColor = selectedColor
                )
                Text(
                    text = stringResource(tab.titleRes),
                    color = if (selected) selectedColor else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        // Drawn only for a positive count, and offset 16 dp right of centre and 6 dp up so it
        // overlaps the icon's corner.
        if (unreadCount > 0) {
            MessageUnreadBadge(
                count = unreadCount,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(x = 16.dp, y = -6.dp)
            )
        }
    }
}

@Composable
private fun MainTabIcon(
    tab: MainTab,
    selected: Boolean,
    selectedColor: Color,
) {
        Icon(
            imageVector = tab.icon,
            contentDescription = stringResource(tab.titleRes),
            modifier = Modifier.size(24.dp),
            tint = if (selected) selectedColor else MaterialTheme.colorScheme.onSurface
        )
}

@Composable
private fun MessageUnreadBadge(
    count: Int,
    modifier: Modifier = Modifier
) {
    // Counts above 99 show the overflow string resource: 100 shows that string, while 99 shows
    // "99".
    val text = if (count > 99) {
        stringResource(R.string.main_message_unread_overflow)
    } else {
        count.toString()
    }
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        color = previewSafePrimaryColor(CommonR.color.mineActionRed)
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
