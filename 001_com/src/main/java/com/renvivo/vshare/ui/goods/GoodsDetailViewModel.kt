/*
 * Loads a goods detail into a single observable page state, then runs the coupon, buy, share, VIP
 * and Taobao relation actions against that state. Each action reports its outcome only through the
 * callbacks it is given, such as jump, auth, ready or empty, and never returns a value.
 * loadGoodsDetail must succeed first, because the click handlers read the goods and coupon from
 * `state` and fall back to their empty callback when it holds none. Buy, share and a coupon
 * without a share URL all go through requestPromotionLink, which checks authority first and
 * requests a link only when no authorization is needed. Authority checks dispatch by raw platform
 * code: "pdd" queries authority status, "tb" queries the Taobao relation, and every other platform
 * is treated as needing no authorization.
 */
package com.renvivo.vshare.ui.goods

import androidx.lifecycle.MutableLiveData
import app.logupload.AppLogger
import app.model2.GoodsPromotionLinkRequest
import app.model2.PddAuthorityRequest
import app.model2.TaobaoRelationRequest
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import com.google.gson.JsonElement

/**
 * 商品详情业务 ViewModel。
 *
 * 业务编排：
 * 1. 首进详情：加载详情并执行权限检查。
 * 2. 购买/分享：执行 promotion 请求与权限分流。
 * 3. vip 购物车：执行 vip 准入参数校验。
 * 4. 淘宝 relation：执行 relation 查询/保存的编排逻辑。
 */
class GoodsDetailViewModel : BaseViewModel() {

    /**
     * The one source of page data. loadGoodsDetail replaces the whole value, while the VIP setters
     * copy it and change only their flags, so any VIP flags set before a reload are lost.
     */
    val state = MutableLiveData(GoodsDetailUiState())

    /**
     * 加载商品详情与领券信息。
     *
     * 流程：
     * 1. 落地 loading 状态。
     * 2. 请求商品详情接口。
     * 3. 解析领券信息并发布页面态；商品存在时执行首进权限检查。
     * 参数：
     * - `goodsId/Platform/PlatformGoodsId`：商品定位。
     * - `goodsSign`：商品签名。
     * - `onAuth`：权限需求事件。
     * 返回：
     * - `Unit`，详情结果通过 `state` 更新。
     */
    fun loadGoodsDetail(
        goodsId: String,
        platform: String,
        platformGoodsId: String,
        goodsSign: String,
        onAuth: (GoodsAuthUi) -> Unit
    ) {
        // Set synchronously, so the page shows loading at once and any goods, coupon or error from
        // an earlier load is cleared before the request starts.
        state.value = GoodsDetailUiState(loading = true)
        // Blank identifiers are sent as null. On success the promotion is picked in this order:
        // the goods-level path list, else the detail-level one, each paired with the goods share
        // URL or, when that is blank, the detail share URL. If selectBestPromotion returns null,
        // the code builds the promotion from the coupon, then from the goods. A null pick means no
        // coupon is shown. The authority check runs only after the state is posted, so an auth
        // prompt arrives with the page already filled.
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().getGoodsDetail(
                    goodsId = goodsId.takeIf { it.isNotBlank() },
                    platform = platform.takeIf { it.isNotBlank() },
                    platformGoodsId = platformGoodsId.takeIf { it.isNotBlank() },
                    goodsSign = goodsSign.takeIf { it.isNotBlank() }
                )
            },
            onSuccess = { response ->
                val couponAmount = response.coupon?.amount ?: 0
                val goods = response.goods?.let { buildGoodsItemUi(it, couponAmount) }
                val images = response.images.ifEmpty { listOfNotNull(goods?.imageUrl).filter { it.isNotBlank() } }
                val pathInput: JsonElement? = response.goods?.finalPromotionPathList
                val goodsShareUrl = response.goods?.couponShareUrl.orEmpty()
                val pathCandidate = pathInput ?: response.finalPromotionPathList
                val shareUrlCandidate = goodsShareUrl.ifBlank { response.couponShareUrl }
                val picked = selectBestPromotion(pathCandidate, shareUrlCandidate)
                    ?: response.coupon?.let { buildCouponPromotion(it, shareUrlCandidate) }
                    ?: response.goods?.let { buildGoodsPromotion(it, shareUrlCandidate, couponAmount) }

                AppLogger.i(
                    "GoodsDetailViewModel",
                    "goods detail coupon parsed: " +
                        "hasGoodsPath=${pathInput != null}, " +
                        "hasDetailPath=${response.finalPromotionPathList != null}, " +
                        "hasCoupon=${response.coupon != null}, " +
                        "hasGoodsUrl=${goodsShareUrl.isNotBlank()}, " +
                        "hasDetailUrl=${!response.couponShareUrl.isNullOrBlank()}, " +
                        "show=${picked != null}"
                )

                state.postValue(
                    GoodsDetailUiState(
                        goods = goods,
                        images = images,
                        canPromote = response.canPromote,
                        coupon = picked
                    )
                )
                goods?.let { checkAuthorityOnEnter(it, onAuth) }
            },
            onFail = { throwable ->
                state.postValue(
                    GoodsDetailUiState(errorMessage = throwable.errorMsg)
                )
            }
        )
    }

    /**
     * 按平台分发授权动作。
     *
     * 流程：
     * 1. 淘宝平台：走淘宝 SDK 授权。
     * 2. 其余平台：存在授权来源时回调 `onJump`，否则回调 `onEmpty`。
     */
    fun dispatchAuthAction(
        auth: GoodsAuthUi,
        onJump: (GoodsAuthUi) -> Unit,
        onTaobaoAuth: () -> Unit,
        onEmpty: () -> Unit
    ) {
        // The platform is normalized only here. The authority checks below compare the raw
        // platform against "pdd" and "tb". Taobao always goes through the SDK, even when
        // auth targets are set.
        if (mapPlatformCode(auth.platform) != "tb") {
            // Any platform other than Taobao jumps when it has at least one jump candidate,
            // whether the primary target or a fallback.
            if (auth.getJumpCandidates().isNotEmpty()) {
                onJump(auth)
                return
            }
            // A non-Taobao auth with no candidates, for example one built by handleAuthFailure
            // with an empty target, ends here.
            onEmpty()
            return
        }
        AppLogger.i("GoodsDetailViewModel", "taobao auth source=sdk")
        // Taobao ignores jumpTarget completely; the page must run the SDK flow and may then call
        // saveTaobaoSessionKey.
        onTaobaoAuth()
    }

    /**
     * 处理点击领券链路。
     *
     * 流程：
     * 1. 基于当前 `state` 的商品与领券上下文校验前置条件。
     * 2. 无 `shareUrl` 时请求 promotion 链接（需授权时转权限事件）。
     * 3. 有 `shareUrl` 时执行权限检查。
     * 4. 需要授权则发 `onAuth`，否则发 `onJump` 跳转 `shareUrl`。
     * 参数：
     * - `onJump`：面向用户的跳转动作。
     * - `onAuth`：触发权限事件。
     * - `onPromotionJump`：调用 promotion 接口后获得跳转链接时执行跳转。
     * - `onEmpty`：无可用动作时兜底提示。
     * 返回：
     * - `Unit`。
     */
    fun checkCouponPromotion(
        onJump: (String) -> Unit,
        onPromotionJump: (promotion.PromotionLinkResponse) -> Unit,
        onAuth: (GoodsAuthUi) -> Unit,
        onEmpty: () -> Unit
    ) {
        // The coupon is checked before the goods, but either one being missing leads to the same
        // onEmpty, so the caller cannot tell the two cases apart.
        val goods = state.value?.goods
        val coupon = state.value?.coupon ?: run {
            onEmpty()
            return
        }
        if (goods == null) {
            onEmpty()
            return
        }

        // A coupon without a share URL takes the same scene=1 promotion path as openPromotionLink,
        // but it jumps through onPromotionJump rather than onJump.
        if (coupon.shareUrl.isBlank()) {
            requestPromotionLink(
                product = goods,
                scene = 1,
                onResponse = { response ->
                    handleJumpResponse(
                        response = response,
                        onJump = onPromotionJump,
                        onAuth = onAuth,
                        onEmpty = onEmpty
                    )
                },
                onAuth = onAuth,
                onEmpty = onEmpty
            )
            return
        }

        // With a share URL present, only the authority check runs, behind a loading dialog. No
        // promotion request is made.
        launchHttpWithCallback(
            block = { checkAuthority(goods) },
            showDialog = true,
            onSuccess = { authUi ->
                if (authUi != null) {
                    // Authorization takes priority, so the stored share URL is not opened until
                    // the user is bound.
                    onAuth(authUi)
                } else {
                    onJump(coupon.shareUrl)
                }
            },
            onFail = { throwable ->
                handleAuthFailure(throwable, goods, onAuth, onEmpty)
            }
        )
    }

    /**
     * 校验 vip 渠道商品的准入参数。
     *
     * 流程：
     * 1. 非 vip 商品直接阻断。
     * 2. 读取当前用户 ID 并校验非空。
     * 3. 读取默认 pid 并校验非空。
     * 4. 两项均满足后通过 `onReady` 回调参数。
     */
    fun checkVipAuthority(
        onReady: (VipAuthParams) -> Unit,
        onEmpty: (String) -> Unit
    ) {
        // The reason strings passed to onEmpty are plain codes for the caller; the platform or pid
        // source is appended to some of them for diagnosis.
        val product = state.value?.goods ?: run {
            onEmpty("empty_product")
            return
        }
        if (!isVipPlatform(product.platform)) {
            onEmpty("not_vip_platform:${product.platform}")
            return
        }
        // A null user ID becomes "", and whitespace is trimmed, so an ID that is only spaces
        // counts as empty.
        val userId = AppHelper.appViewModel.userId.value.orEmpty().trim()
        // The pid is created before the user ID check so that both failure logs can report its
        // source.
        val pid = createDefaultPid()
        if (userId.isBlank()) {
            AppLogger.e(
                "GoodsDetailViewModel",
                "vip authority params empty: empty userId, pidSource=${pid.source}"
            )
            onEmpty("empty_user_id")
            return
        }
        if (pid.value.isBlank()) {
            AppLogger.e(
                "GoodsDetailViewModel",
                "vip authority params empty: empty pid, pidSource=${pid.source}"
            )
            onEmpty("empty_pid:${pid.source}")
            return
        }
        // The pid source is passed along with the values, so the caller can tell where the pid
        // came from.
        onReady(
            VipAuthParams(
                userId = userId,
                pid = pid.value,
                pidSource = pid.source
            )
        )
    }

    /**
     * 请求 promotion 接口获取链接，供“领券/购买/分享”共用。
     *
     * 开启：
     * - `checkCouponPromotion`、`openPromotionLink` 与 `requestPromotionReady` 共用。
     * 流程：
     * 1. 校验 `goodsId`。
     * 2. 先执行权限检查，需授权则直接发 `onAuth`。
     * 3. 调用 `promotionLink` 接口，返回结果交给调用方分流处理。
     */
    private fun requestPromotionLink(
        product: GoodsDetailProductUi,
        scene: Int,
        onResponse: (promotion.PromotionLinkResponse) -> Unit,
        onAuth: (GoodsAuthUi) -> Unit,
        onEmpty: () -> Unit
    ) {
        // A blank goodsId stops the flow before any authority check or network call is made.
        if (product.goodsId.isBlank()) {
            onEmpty()
            return
        }
        // The block returns either a GoodsAuthUi or a PromotionLinkResponse, and onSuccess
        // dispatches on the runtime type. Any other result falls to onEmpty.
        launchHttpWithCallback(
            // 先执行权限检查，需授权时直接返回授权参数，否则请求链接。
            block = {
                val authUi = checkAuthority(product)
                if (authUi != null) {
                    authUi
                } else {
                    // The page and section codes are fixed for every call. Only the scene changes:
                    // 1 for buy or coupon, and 2 for share.
                    ApiServiceProvider.getApiService().getGoodsPromotionLink(
                        GoodsPromotionLinkRequest(
                            goodsId = product.goodsId,
                            pageCode = "HOME",
                            sectionCode = "GOODS-LIST",
                            scene = scene
                        )
                    )
                }
            },
            showDialog = true,
            onSuccess = { response ->
                when (response) {
                    is GoodsAuthUi -> onAuth(response)
                    is promotion.PromotionLinkResponse -> onResponse(response)
                    else -> onEmpty()
                }
            },
            onFail = { throwable ->
                // 绑定门槛错误转为授权事件，其余走 onEmpty。
                handleAuthFailure(
                    exception = throwable,
                    product = product,
                    onAuth = onAuth,
                    onEmpty = onEmpty
                )
            }
        )
    }

    /**
     * 执行淘宝 relation save，并通过回调返回是否保存成功。
     * 入参：
     * - `sessionKey`：待保存的淘宝会话口令，为空时直接失败。
     * - `onSaved`：保存成功回调。
     * - `onFailure`：保存失败回调。
     * 返回：
     * - `Unit`。
     */
    fun saveTaobaoSessionKey(
        sessionKey: String,
        onSaved: () -> Unit,
        onFailure: () -> Unit
    ) {
        // A blank key fails locally without a request, and the failure is logged so it can be
        // traced.
        if (sessionKey.isBlank()) {
            AppLogger.e("GoodsDetailViewModel", "taobao relation save skipped: empty sessionKey")
            onFailure()
            return
        }
        // The save counts as successful when any one signal holds: the relation is bound, or the
        // relationId is non-blank, or the specialId is non-blank. For example, isBound=false with
        // relationId "r1" still calls onSaved.
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().getTaobaoRelation(
                    TaobaoRelationRequest(
                        action = "save",
                        sessionKey = sessionKey
                    )
                )
            },
            showDialog = true,
            onSuccess = { response ->
                val saved = response.isBound || !response.relationId.isNullOrBlank() || !response.specialId.isNullOrBlank()
                AppLogger.i(
                    "GoodsDetailViewModel",
                    "taobao relation save result: saved=$saved, bindStatus=${response.bindStatus}"
                )
                if (saved) {
                    onSaved()
                } else {
                    onFailure()
                }
            },
            onFail = { throwable ->
                AppLogger.e(
                    "GoodsDetailViewModel",
                    "taobao relation save failed: code=${throwable.errCode}, message=${throwable.errorMsg}"
                )
                onFailure()
            }
        )
    }

    /**
     * 打开商品购买链接。
     *
     * 流程：
     * 1. 校验当前商品上下文。
     * 2. 以 scene=1 请求 promotion 链接。
     * 3. 需授权时回调 `onAuth`，否则回调 `onJump`。
     * 参数：
     * - `onJump`：拿到跳转链接后执行动作。
     * - `onAuth`：触发对应平台授权弹窗。
     * - `onEmpty`：无可用上下文/动作时兜底提示。
     * 返回：
     * - `Unit`。
     */
    fun openPromotionLink(
        onJump: (promotion.PromotionLinkResponse) -> Unit,
        onAuth: (GoodsAuthUi) -> Unit,
        onEmpty: () -> Unit
    ) {
        // With no loaded goods the request is never made. A goods with a blank goodsId is rejected
        // later, inside requestPromotionLink.
        val product = state.value?.goods ?: run {
            onEmpty()
            return
        }
        // The auth need can be reported at two points: before the request, by checkAuthority, and
        // after it, by the flag in the response.
        requestPromotionLink(
            product = product,
            scene = 1,
            onResponse = { response ->
                handleJumpResponse(
                    response = response,
                    onJump = onJump,
                    onAuth = onAuth,
                    onEmpty = onEmpty
                )
            },
            onAuth = onAuth,
            onEmpty = onEmpty
        )
    }

    /**
     * 获取分享参数。
     *
     * 流程：
     * 1. 校验商品上下文。
     * 2. 以 scene=2 请求 promotion 链接。
     * 3. 组装分享参数回调 `onReady`；若返回需授权则回调 `onAuth`，无法组装时回调 `onEmpty`。
     * 参数：
     * - `onReady`：分享参数就绪回调。
     * - `onAuth`：提示平台授权弹窗。
     * - `onEmpty`：无可用动作时提示。
     * 返回：
     * - `Unit`。
     */
    fun requestPromotionReady(
        onReady: (GoodsShareUi) -> Unit,
        onAuth: (GoodsAuthUi) -> Unit,
        onEmpty: () -> Unit
    ) {
        // The same context guard as openPromotionLink. Only the scene and the response handler
        // differ.
        val product = state.value?.goods ?: run {
            onEmpty()
            return
        }
        // Scene 2 marks a share request, and its response is turned into share parameters rather
        // than a jump.
        requestPromotionLink(
            product = product,
            scene = 2,
            onResponse = { response ->
                handleReadyResponse(
                    response = response,
                    onReady = onReady,
                    onAuth = onAuth,
                    onEmpty = onEmpty
                )
            },
            onAuth = onAuth,
            onEmpty = onEmpty
        )
    }

    /**
     * VIP 渠道准入检查中状态。
     */
    fun setChecking(checking: Boolean) {
        // When state is null the flag is applied to a default state. Every other field is copied
        // unchanged.
        val old = state.value ?: GoodsDetailUiState()
        state.postValue(old.copy(vipAuthChecking = checking))
    }

    /**
     * VIP 渠道是否已通过准入检查（同时结束检查中状态）。
     */
    fun setAuthorized(authorized: Boolean) {
        // Setting the result always clears the checking flag, so callers need no separate
        // setChecking(false) call.
        val old = state.value ?: GoodsDetailUiState()
        state.postValue(old.copy(vipAuthChecking = false, vipAuthorized = authorized))
    }

    /**
     * 首进详情时的权限检查入口。
     *
     * 开启：
     * - `loadGoodsDetail` 成功且商品存在时调用。
     * 返回：
     * - `Unit`；若需授权则通过 `onAuth` 回传给页面。
     * 流程：
     * 1. 仅对拼多多/淘宝商品执行检查。
     * 2. 复用统一 `checkAuthority` 入口。
     * 3. 检查结果非空时仅通过 `onAuth` 回传。
     */
    private fun checkAuthorityOnEnter(product: GoodsDetailProductUi, onAuth: (GoodsAuthUi) -> Unit) {
        // The entry check stays silent: no dialog, and no onEmpty on failure.
        if (product.goodsId.isBlank()) {
            return
        }
        // This compares the raw platform code, so a value that only mapPlatformCode would
        // normalize to "tb" is skipped here.
        if (product.platform != "pdd" && product.platform != "tb") {
            return
        }
        // Failures are only logged, because an error on entry should not interrupt the user before
        // they act.
        launchHttpWithCallback(
            block = { checkAuthority(product) },
            showDialog = false,
            onFail = { throwable ->
                AppLogger.e(
                    "GoodsDetailViewModel",
                    "initial authority check failed, platform=${product.platform}, code=${throwable.errCode}, message=${throwable.errorMsg}"
                )
            },
            onSuccess = { authUi ->
                if (authUi != null) {
                    onAuth(authUi)
                }
            }
        )
    }

    /**
     * 拼多多授权检查。
     *
     * 开启：
     * - 商品平台为拼多多时由统一 `checkAuthority` 分发。
     * 流程：
     * 1. 调用授权状态接口获取账号授权信息。
     * 2. `needAuthority=false` 且已绑定时返回 `null`（无需授权）。
     * 3. 其余场景映射为路径信息并返回授权弹窗参数。
     */
    private suspend fun checkPddAuthority(product: GoodsDetailProductUi): GoodsAuthUi? {
        // Any non-pdd product is treated as needing no authorization, even when this is called
        // directly.
        if (product.platform != "pdd") {
            return null
        }
        val authInfo = ApiServiceProvider.getApiService().checkPddAuthority(
            PddAuthorityRequest(goodsId = product.goodsId, goodsSign = product.goodsSign)
        )
        // Both conditions must hold. With needAuthority=false but isBound=false, the code still
        // builds an auth prompt.
        if (!authInfo.needAuthority && authInfo.isBound) {
            return null
        }
        // The path type and target from the authority response decide where the page sends the
        // user to bind.
        val pathUi = buildPromotionPath(authInfo)
        AppLogger.d(
            "GoodsDetailViewModel",
            "pdd authority required: source=${pathUi.type}, target=${pathUi.target}"
        )
        // The platform falls back to "pdd" when the server leaves it blank. The candidates become
        // the fallback targets, which dispatchAuthAction needs for non-Taobao jumps.
        return GoodsAuthUi(
            platform = authInfo.platform.ifBlank { "pdd" },
            jumpTarget = pathUi.target,
            fallbackTargets = pathUi.fallbacks
        )
    }

    /**
     * 统一权限检查入口：按商品平台分发到拼多多/淘宝检查，其余平台返回 `null`。
     */
    private suspend fun checkAuthority(product: GoodsDetailProductUi): GoodsAuthUi? {
        // The match is exact, so an unlisted platform, or one in a different spelling, returns
        // null and its actions go ahead as if authorized.
        return when (product.platform) {
            "pdd" -> checkPddAuthority(product)
            "tb" -> checkTaobaoRelation()
            else -> null
        }
    }

    /**
     * 淘宝授权检查。
     *
     * 开启：
     * - 商品平台为淘宝时由统一 `checkAuthority` 分发。
     * 流程：
     * 1. 调用 relation 查询接口。
     * 2. `needAuthority=false` 且已绑定时返回 `null`。
     * 3. 返回淘宝平台授权参数给页面层拉起授权弹窗。
     */
    private suspend fun checkTaobaoRelation(): GoodsAuthUi? {
        // A request with default fields is the query form. saveTaobaoSessionKey sends action
        // "save" instead.
        val response = ApiServiceProvider.getApiService().getTaobaoRelation(TaobaoRelationRequest())
        if (!response.needAuthority && response.isBound) {
            return null
        }
        AppLogger.d(
            "GoodsDetailViewModel",
            "taobao relation required: bindStatus=${response.bindStatus}"
        )
        // The empty target is enough, because dispatchAuthAction sends Taobao through the SDK
        // without reading the target.
        return GoodsAuthUi(
            platform = response.platform.ifBlank { "tb" },
            jumpTarget = ""
        )
    }

    /**
     * 接口异常统一分发。
     *
     * 开启：
     * - 权限检查或链接请求失败分支。
     * 流程：
     * 1. 若属于绑定门槛错误，按平台构造 `GoodsAuthUi` 触发授权弹窗。
     * 2. 其他异常统一走 `onEmpty`，由调用方执行短提示。
     */
    private fun handleAuthFailure(
        exception: com.renvivo.vshare.common.network.AppException,
        product: GoodsDetailProductUi,
        onAuth: (GoodsAuthUi) -> Unit,
        onEmpty: () -> Unit
    ) {
        // Only binding-threshold errors become an auth prompt. Its platform is normalized and its
        // target is empty, so a non-Taobao platform ends in onEmpty at dispatchAuthAction.
        if (matchesBindingError(exception)) {
            onAuth(
                GoodsAuthUi(
                    platform = mapPlatformCode(product.platform),
                    jumpTarget = ""
                )
            )
            return
        }
        // Every other failure, including network errors, reaches the caller as an empty result
        // with no error detail.
        onEmpty()
    }

    /**
     * 统一处理“购买”接口返回。
     *
     * 逻辑：
     * 1. 需要授权：把授权动作交给页面层执行。
     * 2. 无需授权：把原始响应交给页面层执行跳转。
     */
    private fun handleJumpResponse(
        response: promotion.PromotionLinkResponse,
        onJump: (promotion.PromotionLinkResponse) -> Unit,
        onAuth: (GoodsAuthUi) -> Unit,
        onEmpty: () -> Unit
    ) {
        // The response can still require authorization after the pre-check passed. Its platform is
        // used as-is and its target comes from findPid.
        if (checkNeedsAuthorization(response)) {
            onAuth(
                GoodsAuthUi(
                    platform = response.platform,
                    jumpTarget = findPid(response)
                )
            )
            return
        }
        // The full response is passed on, so the page chooses which link in it to open.
        onJump(response)
    }

    /**
     * 统一处理“分享/去赚钱”接口返回：需授权时回调 `onAuth`，否则组装分享参数。
     */
    private fun handleReadyResponse(
        response: promotion.PromotionLinkResponse,
        onReady: (GoodsShareUi) -> Unit,
        onAuth: (GoodsAuthUi) -> Unit,
        onEmpty: () -> Unit
    ) {
        // This uses the same authorization rule as handleJumpResponse, so buy and share prompt for
        // the same response.
        if (checkNeedsAuthorization(response)) {
            onAuth(
                GoodsAuthUi(
                    platform = response.platform,
                    jumpTarget = findPid(response)
                )
            )
            return
        }
        // A response that needs no authorization but cannot produce share parameters ends in
        // onEmpty.
        val ui = buildShareUiFrom(response) ?: run {
            onEmpty()
            return
        }
        onReady(ui)
    }
}
