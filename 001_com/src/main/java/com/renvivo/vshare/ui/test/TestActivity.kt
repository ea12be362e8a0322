/*
 * Hosts a debug screen whose activity passes ad-loading callbacks to TestScreen and loads Taku
 * interstitial and splash ads on demand. For each ad kind it keeps a reference to the newest
 * loader only, destroying the previous one before building the next, and releases both in
 * onDestroy. The top-level composables build rows of platform Buttons that report enum actions or
 * write fixed values into MutableState objects owned by the caller. Plain handler functions map
 * those actions to router jumps, web pages, logging, Sentry reports, WeChat calls and permission
 * requests.
 */
package com.renvivo.vshare.ui.test

import app.ad.topon.SplashAdLoader
import app.ad.topon.TakuInterstitialController
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.interfaces.InterstitialListener
import com.renvivo.vshare.ad.topon.TakuTestNetwork
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showToastIfNotEmpty
import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.Button
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.renvivo.vshare.app.common.ext.showToastRes
import io.sentry.Sentry
import legal.LegalUrls
import app.logupload.AppLogger
import app.util.JumpUtils
import web.cookie.WebCookieManager
import app.share.WechatHelper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.renvivo.vshare.common.permission.TipPermissionRequest
import com.renvivo.vshare.common.ui.PageState
import com.renvivo.vshare.common.viewmodel.UiState
import com.hjq.permissions.permission.base.IPermission
import com.luck.picture.lib.entity.LocalMedia
import com.hjq.permissions.permission.PermissionLists

// 测试首页
@Route(path = "/app/test")
class TestActivity : BaseActivity() {

    /**
     * Holds the interstitial controller from the latest load so that the next load and onDestroy
     * can destroy it; null before the first load and after onDestroy.
     */
    private var interstitialLoader: TakuInterstitialController? = null
    /**
     * Holds the splash loader from the latest splash load, released the same way through release()
     * instead of destroy().
     */
    private var splashLoader: SplashAdLoader? = null

    /**
     * Passes this activity's loaders to TestScreen as method references;
     * loadTakuCustomRenderInterstitial takes no network, so its callback is a plain no-argument
     * function unlike the other four.
     */
    @Composable
    override fun ContentView() {
        TestScreen(
            onBackClick = ::finish,
            onTakuTencentInterstitialLoad = ::loadTakuStandardInterstitial,
            onTakuSdkRenderInterstitialLoad = ::loadTakuSdkRenderInterstitial,
            onTakuCustomRenderInterstitialLoad = ::loadTakuCustomRenderInterstitial,
            onTakuGromoreSplashLoad = ::loadTakuStandardSplash,
            onTakuNativeSplashLoad = ::loadTakuNativeSplash,
        )
    }

    override fun onDestroy() {
        // 在 Activity 销毁时释放广告资源
        interstitialLoader?.destroy()
        // The fields are nulled after release so the activity no longer references the freed ad
        // objects; super.onDestroy runs last.
        interstitialLoader = null
        splashLoader?.release()
        splashLoader = null
        super.onDestroy()
    }

    /**
     * Supplies the standard interstitial placement and its loading and failure strings, leaving
     * all load work to loadInterstitialWithPlacement.
     */
    private fun loadTakuStandardInterstitial(network: TakuTestNetwork) {
        val placementId = "<TAKU_STANDARD_INTERSTITIAL_PLACEMENT_ID>"
        loadInterstitialWithPlacement(
            placementId = placementId,
            network = network,
            loadingTextRes = R.string.test_taku_standard_interstitial_loading,
            loadFailedTextRes = R.string.test_taku_standard_interstitial_load_failed,
        )
    }

    /**
     * Same path as the standard interstitial, differing only in placement ID and string resources.
     */
    private fun loadTakuSdkRenderInterstitial(network: TakuTestNetwork) {
        val placementId = "<TAKU_SDK_RENDER_INTERSTITIAL_PLACEMENT_ID>"
        loadInterstitialWithPlacement(
            placementId = placementId,
            network = network,
            loadingTextRes = R.string.test_taku_sdk_render_interstitial_loading,
            loadFailedTextRes = R.string.test_taku_sdk_render_interstitial_load_failed,
        )
    }

    /**
     * Unlike the other interstitial paths, this one sets useDeveloperCustomRender instead of
     * passing a network, and the name in its toasts comes from a fixed string resource, not from
     * getNetworkName.
     */
    private fun loadTakuCustomRenderInterstitial() {
        val placementId = "<TAKU_CUSTOM_RENDER_INTERSTITIAL_PLACEMENT_ID>"
        // The same developerRenderName fills both the loading message and the failure message, so
        // both toasts name the same render mode.
        val developerRenderName = getString(R.string.test_taku_interstitial_developer_render_name)
        showToastIfNotEmpty(getString(R.string.test_taku_interstitial_loading, developerRenderName))

        // 先释放旧的广告
        interstitialLoader?.destroy()

        // 创建新的广告加载器
        val loader = TakuInterstitialController(
            activity = this,
            placementId = placementId,
            useDeveloperCustomRender = true,
            listener = object : InterstitialListener {
                override fun onAdLoadStarted() {
                    // 加载失败时显示 Toast
                    runOnUiThread {
                        showFormattedToast(R.string.test_taku_interstitial_load_failed, developerRenderName)
                    }
                }
            },
        )

        // 开始加载广告
        loader.load()
        interstitialLoader = loader
    }

    /**
     * Shared by the standard and SDK-render interstitial buttons: it shows the loading toast,
     * destroys any previous controller, creates one restricted to the given network, starts it and
     * stores it. The old controller is destroyed before the new one is created, so only the newest
     * controller stays referenced in interstitialLoader.
     */
    private fun loadInterstitialWithPlacement(
        placementId: String,
        network: TakuTestNetwork,
        loadingTextRes: Int,
        loadFailedTextRes: Int,
    ) {
        val networkName = getNetworkName(network)
        // getString formats loadingTextRes with networkName as its only argument; for TENCENT the
        // text of test_taku_tencent_name is inserted into the loading message.
        showToastIfNotEmpty(getString(loadingTextRes, networkName))

        // 先释放旧的广告
        interstitialLoader?.destroy()

        // 创建新的广告加载器
        val loader = TakuInterstitialController(
            activity = this,
            placementId = placementId,
            network = network,
            listener = object : InterstitialListener {
                // The listener captures loadFailedTextRes and networkName from this call, so its
                // toast names the network picked for this load even if a later load replaces the
                // field.
                override fun onAdLoadStarted() {
                    // 加载失败时显示 Toast
                    runOnUiThread {
                        showFormattedToast(loadFailedTextRes, networkName)
                    }
                }
            },
        )

        // 开始加载广告
        loader.load()
        interstitialLoader = loader
    }

    /**
     * Supplies the standard splash placement and strings; loading itself is done by
     * loadSplashWithPlacement.
     */
    private fun loadTakuStandardSplash(network: TakuTestNetwork) {
        val placementId = "<TAKU_STANDARD_SPLASH_PLACEMENT_ID>"
        loadSplashWithPlacement(
            placementId = placementId,
            network = network,
            loadingTextRes = R.string.test_taku_standard_splash_loading,
            loadFailedTextRes = R.string.test_taku_standard_splash_load_failed,
        )
    }

    /**
     * Differs from loadTakuStandardSplash only in placement ID and string resources; both end in
     * loadSplashWithPlacement.
     */
    private fun loadTakuNativeSplash(network: TakuTestNetwork) {
        val placementId = "<TAKU_NATIVE_SPLASH_PLACEMENT_ID>"
        loadSplashWithPlacement(
            placementId = placementId,
            network = network,
            loadingTextRes = R.string.test_taku_splash_loading,
            loadFailedTextRes = R.string.test_taku_splash_load_failed,
        )
    }

    /**
     * Mirrors loadInterstitialWithPlacement for splash ads: the previous SplashAdLoader is
     * released first, then a new one limited to allowedNetwork is created, loaded and stored.
     * Failure arrives through the onLoadFailed lambda, which goes through postLoadFailedToast to
     * reach the main thread.
     */
    private fun loadSplashWithPlacement(
        placementId: String,
        network: TakuTestNetwork,
        loadingTextRes: Int,
        loadFailedTextRes: Int,
    ) {
        val networkName = getNetworkName(network)
        showToastIfNotEmpty(getString(loadingTextRes, networkName))

        // 先释放旧的广告
        splashLoader?.release()

        // 创建新的广告加载器
        val loader = SplashAdLoader(
            activity = this,
            placementId = placementId,
            allowedNetwork = network,
            onLoadFailed = {
                // 加载失败时显示 Toast
                postLoadFailedToast(loadFailedTextRes, networkName)
            },
        )

        // 开始加载广告
        loader.load()
        splashLoader = loader
    }

    /**
     * The when has no else branch and lists the four TakuTestNetwork entries, so the compiler
     * checks it is exhaustive; adding an enum value breaks compilation here until a name resource
     * is mapped.
     */
    private fun getNetworkName(network: TakuTestNetwork): String = getString(
        when (network) {
            TakuTestNetwork.TENCENT -> R.string.test_taku_tencent_name
            TakuTestNetwork.GROMORE -> R.string.test_taku_csj_name
            TakuTestNetwork.BAIDU -> R.string.test_taku_baidu_name
            TakuTestNetwork.KUAISHOU -> R.string.test_taku_kuaishou_name
        },
    )

    /**
     * Wraps showFormattedToast in runOnUiThread; when already on the main thread, runOnUiThread
     * runs the block at once instead of posting it.
     */
    private fun postLoadFailedToast(resId: Int, networkName: String) {
        // 在主线程显示 Toast
        runOnUiThread {
            showFormattedToast(resId, networkName)
        }
    }

    /**
     * Formats resId with networkName and shows the result; the interstitial listeners call this
     * directly inside their own runOnUiThread blocks.
     */
    private fun showFormattedToast(resId: Int, networkName: String) {
        val message = getString(resId, networkName)
        showToastIfNotEmpty(message)
    }
}

// A platform Button hosted in Compose, themed with the light device default theme.
@Composable
fun TestButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // factory creates the Button once for this composition slot, while update reruns when text,
    // enabled or onClick change, so the click listener is replaced on each update rather than
    // fixed at creation.
    AndroidView(
        factory = { context ->
            Button(ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light))
        },
        modifier = modifier,
        update = { button ->
            button.text = text
            button.isEnabled = enabled
            button.setOnClickListener { onClick() }
        },
    )
}

/**
 * SectionTitle is emitted even when versionItems is empty, followed by one InfoRow per pair in
 * list order.
 */
@Composable
fun AppInfoTestSection(
    versionItems: List<Pair<String, String>>,
) {
    SectionTitle(stringResource(R.string.test_app_info_section))
    versionItems.forEach { (label, value) -> InfoRow(label = label, value = value) }
}

@Composable
fun InfoRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Label and value are joined with a colon and space, so ("Name", "demo") is shown as
        // "Name: demo".
        Text(
            text = "$label: $value",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Each button only reports its RouteH5TestAction to onAction. The H5 interface button is composed
 * only when showH5Interface is true, and OPEN_PATH has no button in this row.
 */
@Composable
fun RouteAndH5TestButtons(
    showH5Interface: Boolean,
    onAction: (RouteH5TestAction) -> Unit,
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TestButton(
            text = stringResource(R.string.test_open_common_webview),
            onClick = { onAction(RouteH5TestAction.OPEN_WEBVIEW) },
        )
        TestButton(
            text = stringResource(R.string.test_open_user_agreement_data_url),
            onClick = { onAction(RouteH5TestAction.USER_AGREEMENT) },
        )
        TestButton(
            text = stringResource(R.string.test_open_privacy_agreement_data_url),
            onClick = { onAction(RouteH5TestAction.PRIVACY_POLICY) },
        )
        if (showH5Interface) {
            TestButton(
                text = stringResource(R.string.test_h5_interface_page),
                onClick = { onAction(RouteH5TestAction.H5_INTERFACE) },
            )
        }
        TestButton(
            text = stringResource(R.string.test_clear_webview_cookie),
            onClick = { onAction(RouteH5TestAction.CLEAR_COOKIE) },
        )
    }
}

/**
 * Maps each debug action to an immediate side effect. TAKU and GROMORE both end in invokeDebugMode
 * with different method names, and CHECK_IN_DAILY_POPUP is handed back to the caller through
 * onShowDailyPopup.
 */
fun handleDebugToolAction(
    context: Context,
    action: DebugToolTestAction,
    onShowDailyPopup: () -> Unit,
) {
    when (action) {
        DebugToolTestAction.TAKU -> invokeDebugMode(context, "openTakuDebugMode")
        DebugToolTestAction.GROMORE -> invokeDebugMode(context, "openGromoreDebugMode")
        DebugToolTestAction.ALOG -> {
            AppLogger.log("TestActivity", "test alog from TestActivity")
            showToastRes(R.string.test_alog_written)
        }
        DebugToolTestAction.SENTRY -> {
            // A new IllegalStateException is created and captured for Sentry but never thrown, so
            // the screen keeps running; the toast confirms the send.
            Sentry.captureException(IllegalStateException("Manual Sentry test error from TestActivity"))
            showToastRes(R.string.test_sentry_error_sent)
        }
        // Goes through the check-in route with the given context rather than a raw jump.
        DebugToolTestAction.CHECK_IN -> JumpUtils.navigate("/app/checkIn", context = context)
        DebugToolTestAction.CHECK_IN_DAILY_POPUP -> onShowDailyPopup()
    }
}

/**
 * Only OPEN_PATH reads path; every other action ignores it. USER_AGREEMENT and PRIVACY_POLICY open
 * the common web route with a localized title, while OPEN_WEBVIEW and H5_INTERFACE call
 * JumpUtils.jump directly.
 */
fun handleRouteH5Action(context: Context, path: String, action: RouteH5TestAction) {
    when (action) {
        RouteH5TestAction.OPEN_PATH -> JumpUtils.jump(path)
        RouteH5TestAction.OPEN_WEBVIEW -> JumpUtils.jump(LegalUrls.getDefaultUrl())
        RouteH5TestAction.USER_AGREEMENT -> openCommonWeb(
            context,
            LegalUrls.getUserAgreementUrl(),
            context.getString(R.string.one_click_login_auth_user_agreement),
        )
        RouteH5TestAction.PRIVACY_POLICY -> openCommonWeb(
            context,
            LegalUrls.getPrivacyUrl(),
            context.getString(R.string.one_click_login_auth_privacy_policy),
        )
        // Loads a page bundled in the app assets; in this handler it is the only jump that passes
        // a title and isFull.
        RouteH5TestAction.H5_INTERFACE -> JumpUtils.jump(
            "file:///android_asset/testInterface.html",
            title = context.getString(R.string.test_h5_interface_page),
            isFull = true,
            context = context,
        )
        RouteH5TestAction.CLEAR_COOKIE -> {
            // The toast is shown right after clearCookies returns.
            WebCookieManager.clearCookies()
            showToastRes(R.string.test_webview_cookie_cleared)
        }
    }
}

/**
 * Each WechatTestAction maps to one call; SHARE_WEBPAGE, SHARE_TIMELINE and SHARE_MINI_PROGRAM all
 * use shareWechatLink, and SHARE_MINI_PROGRAM passes only the context.
 */
fun handleWechatAction(context: Context, action: WechatTestAction) {
    when (action) {
        WechatTestAction.MINI_PROGRAM -> JumpUtils.jump(
            "applets://gh_YOUR_MINI_PROGRAM_ID?path=pages/index/index&type=0",
        )
        WechatTestAction.LOGIN -> WechatHelper.requestLogin()
        WechatTestAction.SHARE_TEXT -> shareWechatText(context)
        WechatTestAction.SHARE_WEBPAGE -> shareWechatLink(context, 0)
        // This differs from SHARE_WEBPAGE only in the scene argument passed to shareWechatLink.
        WechatTestAction.SHARE_TIMELINE -> shareWechatLink(context, 1)
        WechatTestAction.SHARE_MINI_PROGRAM -> shareWechatLink(context)
        WechatTestAction.SHARE_IMAGE -> shareWechatImage(context)
    }
}

/**
 * Navigates to the commonWeb route with url and title as named params; both callers in
 * handleRouteH5Action pass a localized title.
 */
fun openCommonWeb(context: Context, url: String, title: String) {
    JumpUtils.navigate(
        "/app/home/commonWeb",
        params = arrayOf("url" to url, "title" to title),
        context = context,
    )
}

// SDK debug modes are not available in this build; only a notice is shown.
fun invokeDebugMode(context: Context, methodName: String) {
    showToastRes(R.string.test_debug_tool_unsupported)
}

/**
 * Emits four buttons into the caller's FlowRowScope, each writing one fixed UiState into
 * listState. The remembered lambdas have no keys, so each keeps the listState and mediaList it saw
 * on first composition.
 */
@Composable
internal fun stateButtonsWithListRow(
    listState: MutableState<UiState<List<String>>>,
    mediaList: List<String>,
    scope: androidx.compose.foundation.layout.FlowRowScope,
) = with(scope) {
    val loadingText = stringResource(R.string.test_state_loading)
    val setLoadingAction = remember { { setUiLoadingState(listState) } }
    TestButton(loadingText, onClick = setLoadingAction)

    val emptyText = stringResource(R.string.test_state_empty)
    val setEmptyAction = remember { { setUiEmptyState(listState) } }
    TestButton(emptyText, onClick = setEmptyAction)

    val errorText = stringResource(R.string.test_state_error)
    val setErrorAction = remember { { setUiErrorState(listState) } }
    TestButton(errorText, onClick = setErrorAction)

    val successText = stringResource(R.string.test_state_success)
    val setSuccessAction = remember { { setUiSuccessState(mediaList, listState) } }
    TestButton(successText, onClick = setSuccessAction)
}

/**
 * Same pattern for PageState: four remembered lambdas with no keys, each assigning one PageState
 * to state.
 */
@Composable
internal fun stateButtonsRow(
    state: MutableState<PageState>,
    scope: androidx.compose.foundation.layout.FlowRowScope,
) = with(scope) {
    val loadingText = stringResource(R.string.test_state_loading)
    val setLoadingAction = remember { { setLoadingPageState(state) } }
    TestButton(loadingText, onClick = setLoadingAction)

    val emptyText = stringResource(R.string.test_state_empty)
    val setEmptyAction = remember { { setEmptyPageState(state) } }
    TestButton(emptyText, onClick = setEmptyAction)

    val errorText = stringResource(R.string.test_state_error)
    val setErrorAction = remember { { setErrorPageState(state) } }
    TestButton(errorText, onClick = setErrorAction)

    val contentText = stringResource(R.string.test_state_content)
    // The label says content, and the handler sets PageState.ContentState.
    val setDefaultPageStateAction = remember { { setDefaultPageState(state) } }
    TestButton(contentText, onClick = setDefaultPageStateAction)
}

/**
 * Here the lambdas are keyed on their callbacks, so when the caller passes a new onPickMedia or
 * onTakePhoto the remembered click handler is rebuilt.
 */
@Composable
internal fun pickMediaRow(
    onPickMedia: () -> Unit,
    onTakePhoto: () -> Unit,
    scope: androidx.compose.foundation.layout.FlowRowScope,
) = with(scope) {
    val pickMediaText = stringResource(R.string.test_pick_media)
    val onPickAction = remember(onPickMedia) { { runPickMedia(onPickMedia) } }
    TestButton(pickMediaText, onClick = onPickAction)

    val takePhotoText = stringResource(R.string.test_take_photo)
    val onTakePhotoAction = remember(onTakePhoto) { { runTakePhoto(onTakePhoto) } }
    TestButton(takePhotoText, onClick = onTakePhotoAction)
}

internal fun runPickMedia(onPickMedia: () -> Unit) {
    onPickMedia()
}

internal fun runTakePhoto(onTakePhoto: () -> Unit) {
    onTakePhoto()
}

/**
 * Calls function with one fixed network; this and the three functions below each bind a single
 * TakuTestNetwork value.
 */
internal fun selectGromoreNetwork2(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.GROMORE)
}

internal fun selectKuaishouNetwork2(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.KUAISHOU)
}

internal fun selectBaiduNetwork2(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.BAIDU)
}

internal fun selectTencentNetwork2(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.TENCENT)
}

/**
 * Wraps splashPlatformRow in a FlowRow so the buttons wrap with 8 dp gaps in both directions,
 * passing the FlowRow receiver in as scope.
 */
@Composable
internal fun TakuStandardSplashTestSection(
    onShowStandardSplash: (TakuTestNetwork) -> Unit,
) {
    SectionTitle(stringResource(R.string.test_taku_standard_splash_section))
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
    ) {
        splashPlatformRow(
            onShowStandardSplash = onShowStandardSplash,
            scope = this,
        )
    }
}

/**
 * Emits one button per network, each handler remembered on onShowStandardSplash and passing that
 * callback to a per-network select function, so a new callback rebuilds all four handlers.
 */
@Composable
internal fun splashPlatformRow(
    onShowStandardSplash: (TakuTestNetwork) -> Unit,
    scope: androidx.compose.foundation.layout.FlowRowScope,
) = with(scope) {
    val splashGromoreText = stringResource(R.string.test_taku_standard_splash_csj)
    val onShowSplashGromore = remember(onShowStandardSplash) { { selectGromoreNetwork(onShowStandardSplash) } }
    TestButton(splashGromoreText, onClick = onShowSplashGromore)

    val splashKuaishouText = stringResource(R.string.test_taku_standard_splash_kuaishou)
    val onShowSplashKuaishou = remember(onShowStandardSplash) { { selectKuaishouNetwork(onShowStandardSplash) } }
    TestButton(splashKuaishouText, onClick = onShowSplashKuaishou)

    val splashBaiduText = stringResource(R.string.test_taku_standard_splash_baidu)
    val onShowSplashBaidu = remember(onShowStandardSplash) { { selectBaiduNetwork(onShowStandardSplash) } }
    TestButton(splashBaiduText, onClick = onShowSplashBaidu)

    val splashTencentText = stringResource(R.string.test_taku_standard_splash_tencent)
    val onShowSplashTencent = remember(onShowStandardSplash) { { selectTencentNetwork(onShowStandardSplash) } }
    TestButton(splashTencentText, onClick = onShowSplashTencent)
}

/**
 * Same layout as the splash section, with interstitialPlatformRow supplying the buttons.
 */
@Composable
internal fun TakuStandardInterstitialTestSection(
    onShowStandardInterstitial: (TakuTestNetwork) -> Unit,
) {
    SectionTitle(stringResource(R.string.test_taku_standard_interstitial_section))
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
    ) {
        interstitialPlatformRow(
            onShowStandardInterstitial = onShowStandardInterstitial,
            scope = this,
        )
    }
}

/**
 * Each handler goes through a selectXInterstitial function below; for example the Baidu button
 * ends in onShowStandardInterstitial(TakuTestNetwork.BAIDU).
 */
@Composable
internal fun interstitialPlatformRow(
    onShowStandardInterstitial: (TakuTestNetwork) -> Unit,
    scope: androidx.compose.foundation.layout.FlowRowScope,
) = with(scope) {
    val interstitialGromoreText = stringResource(R.string.test_taku_standard_interstitial_csj)
    val onShowInterstitialGromore =
        remember(onShowStandardInterstitial) {
            { selectGromoreInterstitial(onShowStandardInterstitial) }
        }
    TestButton(interstitialGromoreText, onClick = onShowInterstitialGromore)

    val interstitialKuaishouText = stringResource(R.string.test_taku_standard_interstitial_kuaishou)
    val onShowInterstitialKuaishou =
        remember(onShowStandardInterstitial) {
            { selectKuaishouInterstitial(onShowStandardInterstitial) }
        }
    TestButton(interstitialKuaishouText, onClick = onShowInterstitialKuaishou)

    val interstitialBaiduText = stringResource(R.string.test_taku_standard_interstitial_baidu)
    val onShowInterstitialBaidu =
        remember(onShowStandardInterstitial) {
            { selectBaiduInterstitial(onShowStandardInterstitial) }
        }
    TestButton(interstitialBaiduText, onClick = onShowInterstitialBaidu)

    val interstitialTencentText = stringResource(R.string.test_taku_standard_interstitial_tencent)
    val onShowInterstitialTencent =
        remember(onShowStandardInterstitial) {
            { selectTencentInterstitial(onShowStandardInterstitial) }
        }
    TestButton(interstitialTencentText, onClick = onShowInterstitialTencent)
}

/**
 * Each of these four functions invokes function once with its fixed network.
 */
internal fun selectGromoreInterstitial(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.GROMORE)
}

internal fun selectKuaishouInterstitial(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.KUAISHOU)
}

internal fun selectBaiduInterstitial(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.BAIDU)
}

internal fun selectTencentInterstitial(function: (TakuTestNetwork) -> Unit) {
    function(TakuTestNetwork.TENCENT)
}

/**
 * LoadingState and ContentState are assigned as shared values, while EmptyState and ErrorState are
 * constructed anew on each call.
 */
internal fun setLoadingPageState(state: MutableState<PageState>) {
    state.value = PageState.LoadingState
}

internal fun setEmptyPageState(state: MutableState<PageState>) {
    state.value = PageState.EmptyState()
}

internal fun setErrorPageState(state: MutableState<PageState>) {
    state.value = PageState.ErrorState()
}

/**
 * Assigns the same ContentState as setContentPageState below.
 */
internal fun setDefaultPageState(state: MutableState<PageState>) {
    state.value = PageState.ContentState
}

internal fun setContentPageState(state: MutableState<PageState>) {
    state.value = PageState.ContentState
}

internal fun getUiState(uiState: MutableState<UiState<List<String>>>): UiState<List<String>> {
    return uiState.value
}

/**
 * Single write point for the list state; the setUi* helpers and applyUiSuccessState all route
 * through it.
 */
internal fun setUiState(uiState: MutableState<UiState<List<String>>>, state: UiState<List<String>>) {
    uiState.value = state
}

internal fun setUiLoadingState(listState: MutableState<UiState<List<String>>>) {
    setUiState(uiState = listState, state = UiState.Loading)
}

internal fun setUiEmptyState(listState: MutableState<UiState<List<String>>>) {
    setUiState(uiState = listState, state = UiState.Empty)
}

internal fun setUiErrorState(listState: MutableState<UiState<List<String>>>) {
    setUiState(uiState = listState, state = UiState.Error("出错了"))
}

/**
 * mediaList is wrapped as it is, so an empty list still yields Success rather than Empty.
 */
internal fun setUiSuccessState(mediaList: List<String>, listState: MutableState<UiState<List<String>>>) {
    setUiState(uiState = listState, state = UiState.Success(mediaList))
}

internal fun applyUiSuccessState(mediaList: List<String>, listState: MutableState<UiState<List<String>>>) {
    setUiState(uiState = listState, state = UiState.Success(mediaList))
}

internal fun getStringState(pathState: MutableState<String?>): String? {
    return pathState.value
}

internal fun setStringState(pathState: MutableState<String?>, value: String?) {
    pathState.value = value
}

// Stores the path of the first picked media, or null when nothing was picked.
internal fun onMediasPicked(pathState: MutableState<String?>, medias: List<LocalMedia>) {
    // Example: for two picked items, only the first item's availablePath is kept.
    setStringState(pathState, medias.firstOrNull()?.availablePath)
}

/**
 * A null media writes null, which clears any stored path just like an empty pick.
 */
internal fun onPhotoTaken(pathState: MutableState<String?>, media: LocalMedia?) {
    setStringState(pathState, media?.availablePath)
}

// Denied callback of a permission request: only shows a toast.
internal fun showPermissionDenied(permissions: List<IPermission>, flag: Boolean) {
    showToastRes(R.string.test_permission_denied)
}

/**
 * Requests the camera permission through TipPermissionRequest; the denied callback ignores both of
 * its arguments and only shows a toast.
 */
internal fun requestSinglePermission(context: Context) {
    TipPermissionRequest.request(
        context = context,
        permissions = listOf(
            PermissionLists.getCameraPermission(),
        ),
        onGranted = { showToastRes(R.string.test_permission_granted) },
        onDenied = { _, _ -> showToastRes(R.string.test_permission_denied) },
    )
}

/**
 * Same flow as requestSinglePermission, with camera and record-audio requested together in one
 * call and sharing one pair of callbacks.
 */
internal fun requestTwoPermissions(context: Context) {
    TipPermissionRequest.request(
        context = context,
        permissions = listOf(
            PermissionLists.getCameraPermission(),
            PermissionLists.getRecordAudioPermission(),
        ),
        onGranted = { showToastRes(R.string.test_permission_granted) },
        onDenied = { _, _ -> showToastRes(R.string.test_permission_denied) },
    )
}
