/*
 * Shows a goods detail page and routes its share, self-buy and coupon actions through view model
 * promotion requests, switching to authorization flows when a request reports that authorization
 * is needed. Route parameters select the goods to load, and an optional initial action fires once,
 * after the goods arrive. VIP-platform goods get their authorization checked on load and before
 * share or self-buy. They are checked again in onResume after the VIP goods page was opened, with
 * pendingAuthResume carrying that request across the pause. Responses for which isTaobaoPromotion
 * holds are opened through BaichuanTradeHelper first, falling back to PromotionJumper or JumpUtils
 * when the SDK reports failure.
 */
package com.renvivo.vshare.ui.goods

import android.content.Context
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.app.common.risk.RiskMobileWhitelist
import com.renvivo.vshare.appViewModel
import com.renvivo.vshare.ui.onboarding.OnboardingTaskFeedbackDialog
import com.renvivo.vshare.ui.onboarding.OnboardingTaskViewModel
import app.util.JumpUtils
import app.util.PromotionJumper
import app.util.PromotionUrls
import app.logupload.AppLogger
import promotion.PromotionLinkResponse
import app.baichuan.BaichuanTradeHelper
import app.baichuan.VipUnionTradeHelper

@Route(path = "/app/goods/detail")
class GoodsDetailActivity : BaseActivity() {
    @JvmField
    @Autowired
    var goodsId: String = ""
    @JvmField
    @Autowired
    var platform: String = ""
    @JvmField
    @Autowired
    var platformGoodsId: String = ""
    @JvmField
    @Autowired
    var goodsSign: String = ""
    /**
     * Only "share" and "self_buy" lead to an action; any other value matches neither branch of the
     * when in ContentView.
     */
    @JvmField
    @Autowired
    var initialAction: String = ""
    /**
     * Passed to completeTask so the onboarding completion is reported against this session.
     */
    @JvmField
    @Autowired(name = "onboardingTaskSessionId")
    var onboardingTaskSessionId: String = ""

    private val goodsViewModel by viewModels<GoodsDetailViewModel>()
    private val onboardingViewModel by viewModels<OnboardingTaskViewModel>()

    // Set after the VIP goods page was opened, so the authorization is checked again on return.
    private var pendingAuthResume: Boolean = false

    // Guards against opening the Taobao authorization page twice.
    private var taobaoAuthOpening: Boolean = false

    @Composable
    override fun ContentView() {
        // GoodsDetailUiState() stands in until the LiveData first emits.
        val state by goodsViewModel.state.observeAsState(GoodsDetailUiState())
        // orEmpty turns a null token into "", so the isEmpty checks below treat both as logged out
        // and send the user to login.
        val token = appViewModel.userToken.observeAsState("").value.orEmpty()
        val userMobile = appViewModel.userMobile.observeAsState("").value.orEmpty()
        val completedOnboardingTask by onboardingViewModel.completedTask.observeAsState()
        val onboardingMessage by onboardingViewModel.errorMessage.observeAsState("")
        val context = LocalContext.current
        var shareInfo by remember { mutableStateOf<GoodsShareUi?>(null) }
        var auth by remember { mutableStateOf<GoodsAuthUi?>(null) }
        // Keyed on initialAction and saved across recreation, so an action runs once per value; a
        // blank action starts out as already handled.
        var initialActionHandled by rememberSaveable(initialAction) { mutableStateOf(initialAction.isBlank()) }

        // Authorizes at once when shouldAuthorize accepts the info; otherwise it is stored in auth
        // and handed to GoodsDetailScreen, whose dismiss callback clears it again.
        fun handleAuthRequired(info: GoodsAuthUi) {
            if (shouldAuthorize(info)) {
                authorizeThenRun(info)
                return
            }
            auth = info
        }

        fun jumpCoupon(target: String) {
            jumpCouponSdk(target, context)
        }

        fun startSelfBuy() {
            goodsViewModel.openPromotionLink(
                { response -> handleSelfBuyResponse(response, context) },
                { info -> handleAuthRequired(info) },
                { showAlertIfNotEmpty(context.getString(R.string.v12_home_jump_unavailable)) }
            )
        }

        fun startShare() {
            goodsViewModel.requestPromotionReady(
                { shareInfo = it },
                { info -> handleAuthRequired(info) },
                { showAlertIfNotEmpty(context.getString(R.string.v12_home_jump_unavailable)) }
            )
        }

        // Unlike handleAuthRequired, this attaches a retry: once authorization succeeds,
        // requestCoupon runs again, so the coupon request resumes without another tap.
        fun requestCoupon() {
            goodsViewModel.checkCouponPromotion(
                ::jumpCoupon,
                { response -> handleSelfBuyResponse(response, context) },
                { info ->
                    if (shouldAuthorize(info)) {
                        authorizeThenRun(info) { requestCoupon() }
                    } else {
                        handleAuthRequired(info)
                    }
                },
                { showAlertIfNotEmpty(context.getString(R.string.v12_home_jump_unavailable)) }
            )
        }

        // Checks run in order: login, then the VIP gate, then the promotion request. For VIP goods
        // with vipAuthorized false, no request is sent and auth gets the goods platform, or "vip"
        // when that is blank.
        fun requestSelfBuy() {
            if (token.isEmpty()) {
                JumpUtils.jump("/app/login", context = context)
                return
            }
            AppLogger.info(
                "GoodsDetail",
                "vip self buy click: platform=${state.goods?.platform ?: ""}, canPromote=${state.canPromote}, vipAuthorized=${state.vipAuthorized}"
            )
            val goods = state.goods
            if (goods != null && goods.isVipPlatform() && !state.vipAuthorized) {
                val vipPlatform = state.goods?.platform ?: ""
                auth = GoodsAuthUi(vipPlatform.ifBlank { "vip" }, "")
                return
            }
            startSelfBuy()
        }

        // Same gates as requestSelfBuy, but a successful request fills shareInfo instead of
        // opening a link.
        fun requestShare() {
            if (token.isEmpty()) {
                JumpUtils.jump("/app/login", context = context)
                return
            }
            AppLogger.info(
                "GoodsDetail",
                "vip share click: platform=${state.goods?.platform ?: ""}, canPromote=${state.canPromote}, vipAuthorized=${state.vipAuthorized}"
            )
            val goods = state.goods
            if (goods != null && goods.isVipPlatform() && !state.vipAuthorized) {
                val vipPlatform = state.goods?.platform ?: ""
                auth = GoodsAuthUi(vipPlatform.ifBlank { "vip" }, "")
                return
            }
            startShare()
        }

        // Reloads whenever a route parameter changes. When initialAction is "share" or "self_buy",
        // an auth-required result from loading is dropped, leaving any prompt to the request the
        // initial action makes next.
        LaunchedEffect(goodsId, platform, platformGoodsId, goodsSign, initialAction) {
            val autoSelfBuy = initialAction == "share" || initialAction == "self_buy"
            goodsViewModel.loadGoodsDetail(goodsId, platform, platformGoodsId, goodsSign) { info ->
                if (!autoSelfBuy) {
                    handleAuthRequired(info)
                }
            }
        }
        // Any non-blank goodsId completes the "shopping_rebate" task. For VIP goods only an
        // explicit unauthorized answer from the silent check opens the prompt; check failures
        // merely mark the goods unauthorized.
        LaunchedEffect(state.goods?.goodsId, state.goods?.platform, state.goods?.goodsSign) {
            if (!state.goods?.goodsId.isNullOrBlank()) {
                onboardingViewModel.completeTask("shopping_rebate", onboardingTaskSessionId)
            }
            val goods = state.goods
            if (goods != null && goods.isVipPlatform()) {
                checkVipAuthorization {
                    val vipPlatform = state.goods?.platform ?: ""
                    auth = GoodsAuthUi(vipPlatform.ifBlank { "vip" }, "")
                }
            }
        }
        // Waits for non-null goods and sets the flag before dispatching, so a relaunch of this
        // effect cannot repeat the action. Example: opened with "share", the goods load, the flag
        // turns true and requestShare runs once.
        LaunchedEffect(state.goods?.goodsId, initialAction, initialActionHandled) {
            if (state.goods != null && !initialActionHandled) {
                initialActionHandled = true
                when (initialAction) {
                    "share" -> requestShare()
                    "self_buy" -> requestSelfBuy()
                }
            }
        }

        // Promotion controls need a token and a mobile number that RiskMobileWhitelist does not
        // list.
        val canShowPromotion = token.isNotEmpty() && !RiskMobileWhitelist.isWhitelisted(userMobile)
        GoodsDetailScreen(
            state,
            shareInfo,
            auth,
            ::finish,
            { shareInfo = null },
            { auth = null },
            ::requestShare,
            ::requestSelfBuy,
            ::requestCoupon,
            canShowPromotion
        ) { authInfo ->
            if (isVipAuth(authInfo)) {
                startVipAuth(state.goods)
            } else {
                goodsViewModel.dispatchAuthAction(
                    authInfo,
                    { target -> openAuthTarget(target, context) },
                    ::openTaobaoAuthorizePage,
                    { showAlertIfNotEmpty(context.getString(R.string.v12_home_jump_unavailable)) }
                )
            }
            // Cleared right after dispatching, so the prompt closes while the asynchronous
            // authorization is still in progress.
            auth = null
        }

        LaunchedEffect(onboardingMessage) {
            if (onboardingMessage.isNotBlank()) {
                showAlertIfNotEmpty(onboardingMessage)
            }
        }
        // Shown while a completion is pending; both buttons clear it, and only the first also
        // leaves for onboarding.
        completedOnboardingTask?.let { completion ->
            OnboardingTaskFeedbackDialog(
                completion.item,
                {
                    onboardingViewModel.clearCompletedTask()
                    // The completion is consumed before leaving, and this page closes behind the
                    // onboarding screen.
                    JumpUtils.jump("/app/onboarding/v14", context = this)
                    finish()
                },
                onboardingViewModel::clearCompletedTask
            )
        }
    }

    /**
     * The flag is cleared before checking, so each opened VIP goods page causes one recheck.
     */
    override fun onResume() {
        super.onResume()
        if (pendingAuthResume) {
            pendingAuthResume = false
            checkVipAuthorization()
        }
    }

    /**
     * Marks checking, gets params from the view model, then asks the SDK silently. Success sets
     * authorized; an unauthorized answer sets false and calls onUnauthorized; SDK or params
     * failures go through onVipAuthCheckFailed and never call onUnauthorized, so errors open no
     * prompt.
     */
    private fun checkVipAuthorization(onUnauthorized: (() -> Unit)? = null) {
        goodsViewModel.setChecking(true)
        goodsViewModel.checkVipAuthority(
            { params ->
                VipUnionTradeHelper.authorizeSilently(
                    application,
                    params.userId,
                    params.pid,
                    params.pidSource,
                    { goodsViewModel.setAuthorized(true) },
                    {
                        goodsViewModel.setAuthorized(false)
                        onUnauthorized?.invoke()
                    },
                    { onVipAuthCheckFailed("sdk_failure") }
                )
            },
            { reason -> onVipAuthCheckFailed(reason) }
        )
    }

    private fun onVipAuthCheckFailed(reason: String) {
        AppLogger.error("GoodsDetail", "唯品会授权状态查询失败：$reason")
        goodsViewModel.setAuthorized(false)
    }

    /**
     * Fetches the same params as the silent check and opens the goods page through the SDK. On
     * opening, authorization is marked false and pendingAuthResume is set so onResume checks
     * again. A null product fails at once with the open-failed alert.
     */
    fun startVipAuth(product: GoodsDetailProductUi?) {
        if (product == null) {
            showAlertIfNotEmpty(getString(R.string.v103_goods_detail_vip_auth_open_failed))
            return
        }
        goodsViewModel.setChecking(true)
        goodsViewModel.checkVipAuthority(
            { params ->
                VipUnionTradeHelper.openGoodsPage(
                    this,
                    params.userId,
                    params.pid,
                    params.pidSource,
                    product.goodsId,
                    product.platformGoodsId,
                    {
                        pendingAuthResume = true
                        goodsViewModel.setAuthorized(false)
                    },
                    { code -> onVipAuthFailed(code) }
                )
            },
            { code -> onVipAuthFailed(code) }
        )
    }

    /**
     * Only "app_not_installed" selects the install-required message; every other code shows the
     * generic open-failed one.
     */
    private fun onVipAuthFailed(code: String) {
        AppLogger.error("GoodsDetail", "唯品会授权失败：$code")
        goodsViewModel.setAuthorized(false)
        val resId = if (code == "app_not_installed") {
            R.string.v103_goods_detail_vip_install_required
        } else {
            R.string.v103_goods_detail_vip_auth_open_failed
        }
        showAlertIfNotEmpty(getString(resId))
    }

    /**
     * Responses for which isTaobaoPromotion is false, and ones with no candidate URL, go straight
     * to PromotionJumper. Otherwise the first candidate goes to BaichuanTradeHelper, whose last
     * callback logs an SDK failure and falls back to PromotionJumper with the same response.
     */
    fun handleSelfBuyResponse(response: PromotionLinkResponse, context: Context) {
        if (!response.isTaobaoPromotion()) {
            PromotionJumper.handlePromotionResponse(response, context)
            return
        }
        // firstOrNull and orEmpty make an empty candidate list a blank string, which the next
        // check routes to the direct jump.
        val tpwd = PromotionUrls.candidates(response).firstOrNull().orEmpty()
        if (tpwd.isBlank()) {
            PromotionJumper.handlePromotionResponse(response, context)
            return
        }
        AppLogger.info("GoodsDetail", "taobao self buy source=sdk, traceId=${response.traceId}")
        BaichuanTradeHelper.openTradeUrl(
            this,
            tpwd,
            {},
            {},
            {
                // The fallback runs through runOnUiThread, keeping navigation on the main thread
                // whatever thread the SDK callback uses.
                runOnUiThread {
                    AppLogger.error(
                        "GoodsDetail",
                        "taobao self buy sdk failed, fallback direct, traceId=${response.traceId}"
                    )
                    PromotionJumper.handlePromotionResponse(response, context)
                }
            }
        )
    }

    /**
     * onAuthorized runs only after the session key is saved successfully; a failed dispatch shows
     * the open-failed alert and never runs it.
     */
    fun authorizeThenRun(auth: GoodsAuthUi, onAuthorized: () -> Unit = {}) {
        goodsViewModel.dispatchAuthAction(
            auth,
            { target -> openAuthTarget(target, this) },
            { openTaobaoAuthorizePage(onAuthorized) },
            { showAlertIfNotEmpty(getString(R.string.v104_taobao_auth_open_failed)) }
        )
    }

    /**
     * A blank target shows an alert without calling the SDK; when the SDK reports failure, the
     * same target is opened with JumpUtils, allowing external apps.
     */
    fun jumpCouponSdk(target: String, context: Context) {
        if (target.isBlank()) {
            showAlertIfNotEmpty(context.getString(R.string.v12_home_jump_unavailable))
            return
        }
        AppLogger.info("GoodsDetail", "taobao coupon source=sdk")
        BaichuanTradeHelper.openTradeUrl(
            this,
            target,
            {},
            {},
            {
                runOnUiThread {
                    AppLogger.error("GoodsDetail", "taobao coupon sdk failed, fallback direct")
                    JumpUtils.jump(target, tryExternal = true, context = context)
                }
            }
        )
    }

    /**
     * While an authorization page is opening, repeat calls are logged and dropped; the flag is
     * reset by the session-key callback and by the failure callback.
     */
    fun openTaobaoAuthorizePage(onAuthorized: () -> Unit = {}) {
        if (taobaoAuthOpening) {
            AppLogger.info("GoodsDetail", "淘宝授权页正在打开，忽略重复请求")
            return
        }
        taobaoAuthOpening = true
        BaichuanTradeHelper.requestAuthorization(
            this,
            {},
            { sessionKey ->
                taobaoAuthOpening = false
                // The flag is already reset here, so a failed save does not block another
                // authorization attempt.
                goodsViewModel.saveTaobaoSessionKey(
                    sessionKey,
                    {
                        showAlertIfNotEmpty(getString(R.string.v104_taobao_auth_bind_success))
                        onAuthorized()
                    },
                    { showAlertIfNotEmpty(getString(R.string.v104_taobao_auth_bind_failed)) }
                )
            },
            {
                taobaoAuthOpening = false
                showAlertIfNotEmpty(getString(R.string.v104_taobao_auth_open_failed))
            }
        )
    }
}
