/*
 * Builds a Compose test screen that lists device facts, demonstrates shared UI components, and
 * offers buttons for route, web, shopping-app, WeChat, permission, debug-tool and ad-network
 * tests. TestScreen stacks the sections in one scrolling column and hands each section a callback.
 * Most buttons only turn a click into an enum value (DebugToolTestAction, RouteH5TestAction,
 * WechatTestAction or TakuTestNetwork) and pass it to a handler; the ad callbacks go straight back
 * to TestScreen's caller. Demo state lives in MutableState objects created with remember in
 * ComponentShowcase, mostly read and written through small getter and setter helpers, so each
 * write recomposes the readers. Timed demos use LaunchedEffect blocks that exist only while a flag
 * is true and clear that flag when they finish.
 */
package com.renvivo.vshare.ui.test

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.telemetry.EventTracker
import app.text.PlainFormField
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.ShuMengManager
import com.renvivo.vshare.ad.topon.TakuTestNetwork
import com.renvivo.vshare.common.ui.LoadingDialogManager
import kotlinx.coroutines.launch
import com.renvivo.vshare.app.common.ext.showToastRes
import com.blankj.utilcode.util.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import store.MmkvStore
import kotlin.math.min
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.renvivo.vshare.common.ui.topBar
import app.logupload.AppLogger
import app.util.JumpUtils
import app.util.PromotionUrls
import legal.LegalUrls
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import com.renvivo.vshare.common.ui.AppAvatar
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.AppDialog
import com.renvivo.vshare.common.ui.AppImage
import com.renvivo.vshare.common.ui.AppListItem
import com.renvivo.vshare.common.ui.AppMessageDialog
import com.renvivo.vshare.common.ui.PageState
import com.renvivo.vshare.common.ui.StateLayout
import com.renvivo.vshare.common.ui.RefreshList
import com.renvivo.vshare.common.ui.AppCard
import com.renvivo.vshare.common.ui.loadingDialog
import com.renvivo.vshare.common.ui.loadingIndicator
import com.renvivo.vshare.common.viewmodel.UiState
import com.renvivo.vshare.ui.main.NewUserRewardDialog
import app.media.rememberCameraCapture
import app.media.rememberMediaPicker
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import android.app.Activity
import androidx.compose.foundation.layout.width
import app.baichuan.BaichuanTradeHelper
import app.share.WechatHelper
import com.renvivo.vshare.app.common.ext.showToastIfNotEmpty
import com.renvivo.vshare.common.permission.PermissionRequestHelper
import com.hjq.permissions.permission.PermissionLists
import com.renvivo.vshare.common.permission.TipPermissionRequest

/**
 * Each getter and setter pair below only reads or writes state.value, so a caller gets the same
 * behavior whichever pair it uses on a given Boolean state.
 */
internal fun getRewardDialogShown(state: MutableState<Boolean>) = state.value

internal fun setRewardDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getAppDialogShown(state: MutableState<Boolean>) = state.value

internal fun setAppDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getMessageDialogShown(state: MutableState<Boolean>) = state.value

internal fun setMessageDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getLoadingShown(state: MutableState<Boolean>) = state.value

internal fun setLoadingShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Records one tracking event with two fixed key/value pairs, then shows a confirmation toast;
 * nothing here waits on or checks the tracker's result.
 */
internal fun sendTestUmengEvent() {
    EventTracker.trackWithPairs("test_umeng_event", "from" to "TestActivity", "build_type" to "release")
    showToastRes(R.string.test_umeng_event_sent)
}

/**
 * Each select*Network helper forwards one fixed TakuTestNetwork constant to the callback it is
 * given and does nothing else.
 */
internal fun selectGromoreNetwork(onTestSplash: (TakuTestNetwork) -> Unit) {
    onTestSplash(TakuTestNetwork.GROMORE)
}

internal fun selectTencentNetwork(onTestSplash: (TakuTestNetwork) -> Unit) {
    onTestSplash(TakuTestNetwork.TENCENT)
}

internal fun selectBaiduNetwork(onTestSplash: (TakuTestNetwork) -> Unit) {
    onTestSplash(TakuTestNetwork.BAIDU)
}

internal fun selectKuaishouNetwork(onTestSplash: (TakuTestNetwork) -> Unit) {
    onTestSplash(TakuTestNetwork.KUAISHOU)
}

/**
 * Shows a section title above a wrapping row of debug-tool buttons, with 8dp gaps both across and
 * between wrapped lines.
 */
@Composable
internal fun DebugToolsTestSection(onStartDebugToolTest: (DebugToolTestAction) -> Unit) {
    SectionTitle(stringResource(R.string.test_debug_tools_section))
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Passing this gives the content function the FlowRow's receiver, so the buttons it emits
        // are laid out and wrapped by this row.
        DebugToolsFlowContent(onStartDebugToolTest = onStartDebugToolTest, scope = this)
    }
}

/**
 * Emits its buttons straight into the caller's layout; each click is turned into one
 * DebugToolTestAction and passed to onStartDebugToolTest.
 */
@Composable
internal fun DebugToolsFlowContent(
    onStartDebugToolTest: (DebugToolTestAction) -> Unit,
    scope: FlowRowScope
) {
    TestButton(stringResource(R.string.test_open_taku_debugger)) { triggerTakuDebugger(onStartDebugToolTest) }
    TestButton(stringResource(R.string.test_open_gromore_debugger)) { openGromoreDebugger(onStartDebugToolTest) }
    TestButton(stringResource(R.string.test_write_alog)) { triggerWriteAlog(onStartDebugToolTest) }
    TestButton(stringResource(R.string.test_sentry_error)) { triggerSentryError(onStartDebugToolTest) }
    TestButton(stringResource(R.string.test_check_in_state_machine)) { triggerCheckIn(onStartDebugToolTest) }
    // Unlike its neighbours, this button passes its action inline instead of through a trigger*
    // helper; the result is the same callback call.
    TestButton(stringResource(R.string.test_check_in_daily_popup)) { onStartDebugToolTest(DebugToolTestAction.CHECK_IN_DAILY_POPUP) }
}

internal fun triggerTakuDebugger(onStartDebugToolTest: (DebugToolTestAction) -> Unit) {
    onStartDebugToolTest(DebugToolTestAction.TAKU)
}

internal fun openGromoreDebugger(onStartDebugToolTest: (DebugToolTestAction) -> Unit) {
    onStartDebugToolTest(DebugToolTestAction.GROMORE)
}

internal fun triggerWriteAlog(onStartDebugToolTest: (DebugToolTestAction) -> Unit) {
    onStartDebugToolTest(DebugToolTestAction.ALOG)
}

internal fun triggerSentryError(onStartDebugToolTest: (DebugToolTestAction) -> Unit) {
    onStartDebugToolTest(DebugToolTestAction.SENTRY)
}

internal fun triggerCheckIn(onStartDebugToolTest: (DebugToolTestAction) -> Unit) {
    onStartDebugToolTest(DebugToolTestAction.CHECK_IN)
}

/**
 * Stateless section: the URL text and both jump actions belong to the caller, so typing only takes
 * effect once the caller stores the new value and recomposes.
 */
@Composable
internal fun TaobaoJumpCompareSection(
    taobaoJumpUrl: String,
    onTaobaoJumpUrlChange: (String) -> Unit,
    onDirectTaobaoJump: () -> Unit,
    onSdkTaobaoJump: () -> Unit
) {
    SectionTitle(stringResource(R.string.test_taobao_jump_compare_title))
    Text(
        text = stringResource(R.string.test_taobao_jump_compare_tip),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
    // The field shows whatever taobaoJumpUrl holds; edits go out through onTaobaoJumpUrlChange and
    // show up only after the caller writes them back.
    PlainFormField(
        value = taobaoJumpUrl,
        onValueChange = onTaobaoJumpUrlChange,
        label = stringResource(R.string.test_taobao_jump_url_label),
        modifier = Modifier.fillMaxWidth()
    )
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        TaobaoJumpContent(
            onDirectTaobaoJump = onDirectTaobaoJump,
            onSdkTaobaoJump = onSdkTaobaoJump,
            scope = this
        )
    }
}

@Composable
internal fun TaobaoJumpContent(
    onDirectTaobaoJump: () -> Unit,
    onSdkTaobaoJump: () -> Unit,
    scope: FlowRowScope
) {
    TestButton(stringResource(R.string.test_taobao_direct_jump), onClick = onDirectTaobaoJump)
    TestButton(stringResource(R.string.test_taobao_sdk_jump), onClick = onSdkTaobaoJump)
}

/**
 * Emits demo buttons that open dialogs by setting the MutableState flags owned by
 * ComponentShowcase, which then shows the matching dialog on its next recomposition.
 */
@Composable
internal fun ComponentShowcaseContent(
    scope: CoroutineScope,
    showInfoDialog: MutableState<Boolean>,
    showConfirmDialog: MutableState<Boolean>,
    showNewUserRegisterDialog: MutableState<Boolean>,
    showLoadingDialog: MutableState<Boolean>,
    flowRowScope: FlowRowScope
) {
    // Setting a flag to true is enough to open a dialog; closing it is left to the dialog's own
    // dismiss callbacks in ComponentShowcase.
    TestButton(stringResource(R.string.test_show_app_dialog)) { setAppDialogShown(showInfoDialog, true) }
    TestButton(stringResource(R.string.test_show_message_dialog)) { setMessageDialogShown(showConfirmDialog, true) }
    // setLoadingShown writes state.value like every other setter here, so this opens the reward
    // dialog tied to showNewUserRegisterDialog.
    TestButton(stringResource(R.string.test_show_new_user_reward_dialog)) { setLoadingShown(showNewUserRegisterDialog, true) }
    TestButton(stringResource(R.string.test_show_loading_dialog)) { setRewardDialogShown(showLoadingDialog, true) }
    // Shows the shared loading overlay, then starts a coroutine in the given scope to dismiss it,
    // so the click handler returns at once.
    TestButton(stringResource(R.string.test_show_global_loading)) {
        LoadingDialogManager.show("加载中...")
        // The scope comes from rememberCoroutineScope in ComponentShowcase, so this job is
        // cancelled if that composable leaves the composition.
        scope.launch { dismissLoadingAfterDelay() }
    }
}

/**
 * The fallback comes first: fallbackIfEmpty("N/A", "  ") gives "N/A" because ifBlank also treats
 * whitespace-only text as empty, while fallbackIfEmpty("N/A", "x") gives "x".
 */
internal fun fallbackIfEmpty(fallback: String, value: String) = value.ifBlank { fallback }

/**
 * Returns label/value pairs for the info section; in preview mode, fixed sample values stand in
 * for device and storage calls, which the preview cannot make.
 */
internal fun buildTestDeviceInfo(context: Context, isPreviewMode: Boolean): List<Pair<String, String>> {
    // Joined as manufacturer/model, so a device whose manufacturer is Acme and model X1 is shown
    // as Acme/X1.
    val deviceModel =
        if (isPreviewMode) "Example/Device" else "${DeviceUtils.getManufacturer()}/${DeviceUtils.getModel()}"
    val systemVersion = if (isPreviewMode) "Android 16" else "Android ${DeviceUtils.getSDKVersionName()}"
    // One localized placeholder is fetched once and used for every identifier that comes back
    // blank.
    val unavailable = context.getString(R.string.test_info_not_available)
    // Only the four identifier rows go through fallbackIfEmpty; the package, version, build type
    // and logged-in rows are shown as given, so the logged-in row is an empty string in preview.
    return listOf(
        context.getString(R.string.test_info_oaid) to
            fallbackIfEmpty(unavailable, if (isPreviewMode) "preview-oaid" else MmkvStore.getString("oaid")),
        context.getString(R.string.test_info_android_id) to
            fallbackIfEmpty(unavailable, if (isPreviewMode) "preview-android-id" else MmkvStore.getString("android_id")),
        context.getString(R.string.test_info_imei) to
            fallbackIfEmpty(unavailable, if (isPreviewMode) "preview-imei" else MmkvStore.getString("imei")),
        context.getString(R.string.test_info_shumeng_id) to
            fallbackIfEmpty(unavailable, if (isPreviewMode) "preview-shumeng-id" else ShuMengManager.getCachedDeviceId()),
        context.getString(R.string.test_info_package) to "com.xianwangj.jyxx",
        context.getString(R.string.test_info_version) to "1.6.0(10600)",
        context.getString(R.string.test_info_build_type) to "release",
        context.getString(R.string.test_info_device_model) to deviceModel,
        context.getString(R.string.test_info_system_version) to systemVersion,
        context.getString(R.string.test_info_logged_in) to
            if (isPreviewMode) "" else AppHelper.getAppViewModel().isLoggedIn().toString()
    )
}

/**
 * Draws a square-ish badge: a light background filling the whole bitmap, a red circle centred on
 * it, and bold white centred text, all sized from the shorter side.
 */
internal fun createBadgeBitmap(text: String, width: Int = 200, height: Int = 200): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = Color.rgb(255, 245, 245)
    // The background covers the full width and height, so no pixel of the ARGB_8888 bitmap is left
    // transparent.
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    paint.color = Color.rgb(207, 31, 31)
    val centerX = width / 2f
    val centerY = height / 2f
    // The radius is 0.28 of the shorter side: 56px for the default 200x200 badge, and 201.6px for
    // 720x1280, where the width is the shorter side.
    canvas.drawCircle(centerX, centerY, min(width, height) * 0.28f, paint)
    paint.color = Color.WHITE
    paint.textAlign = Paint.Align.CENTER
    // Text size is 0.12 of the shorter side: 24px at 200x200 and 86.4px at 720x1280.
    paint.textSize = min(width, height) * 0.12f
    paint.isFakeBoldText = true
    // Center the text vertically around the circle's middle
    val y = centerY - (paint.descent() + paint.ascent()) / 2f
    // drawText takes a baseline, not a centre; ascent is negative and descent positive, so with
    // ascent -22 and descent 6 at centreY 100 the baseline is 100 - (6 - 22) / 2 = 108.
    canvas.drawText(text, centerX, y, paint)
    return bitmap
}

/**
 * Screen root: a fixed top bar above one scrolling column of test sections; ad test clicks are
 * forwarded to the five callbacks without being handled here.
 */
@Composable
fun TestScreen(
    onBackClick: () -> Unit,
    onTakuTencentInterstitialLoad: (TakuTestNetwork) -> Unit,
    onTakuSdkRenderInterstitialLoad: (TakuTestNetwork) -> Unit,
    onTakuCustomRenderInterstitialLoad: () -> Unit,
    onTakuGromoreSplashLoad: (TakuTestNetwork) -> Unit,
    onTakuNativeSplashLoad: (TakuTestNetwork) -> Unit
){
    // LocalInspectionMode is true inside the IDE preview, where the device, storage and
    // app-view-model calls used by the sections would not work.
    val isPreview = LocalInspectionMode.current
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Not remembered, so the device facts are rebuilt from storage and DeviceUtils each time
    // TestScreen recomposes, for example on every keystroke in either text field.
    val deviceFacts = buildTestDeviceInfo(context, isPreview)
    // Remembered once per composition; the route field starts from LegalUrls.getDefaultUrl() on a
    // device and empty in preview.
    var testInput by remember {
        mutableStateOf(if (isPreview) "" else LegalUrls.getDefaultUrl())
    }
    // Holds the shopping-app test URL across recompositions; it starts empty, so both jump buttons
    // report an empty URL until something is typed.
    var taobaoTestInput by remember {
        mutableStateOf("")
    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        topBar(
            title = stringResource(R.string.test_page_title),
            onBackClick = onBackClick
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            AppInfoTestSection(versionItems = deviceFacts)
            ComponentShowcase()

            // The onAction lambda reads testInput when it runs, so each click uses the text
            // currently in the field rather than the value from an earlier composition.
            RouteAndH5TestSection(
                routePath = testInput,
                onPathChange = { testInput = it },
                enabled = false,
                onAction = { action -> handleRouteH5Action(context, testInput, action) }
            )

            // Both jump buttons read taobaoTestInput at click time, so the direct jump and the SDK
            // jump can be compared on the same URL.
            TaobaoJumpCompareSection(
                taobaoJumpUrl = taobaoTestInput,
                onTaobaoJumpUrlChange = { taobaoTestInput = it },
                onDirectTaobaoJump = { taobaoDirectJump(context, taobaoTestInput) },
                onSdkTaobaoJump = { openTaobaoSdkJump(context, taobaoTestInput) }
            )

            WechatTestSection(
                onAction = { action ->
                    onWechatAction(context, action)
                }
            )

            // Debug tool clicks go through onDebugToolAction, which also supplies the check-in
            // page opener as a callback.
            DebugToolsTestSection(
                onStartDebugToolTest = { action ->
                    onDebugToolAction(context, action)
                }
            )
            // Maps TestScreen's ad callbacks onto the section's parameters, so for example
            // onTakuCustomRenderInterstitialLoad ends up behind the developer-render interstitial
            // button.
            TakuAdTestSection(
                onStandardInsertAd = onTakuTencentInterstitialLoad,
                onTakuInsertAd = onTakuSdkRenderInterstitialLoad,
                onDestroyTakuInterstitial = onTakuCustomRenderInterstitialLoad,
                onStandardSplashAd = onTakuGromoreSplashLoad,
                onTakuSplashAd = onTakuNativeSplashLoad
            )

            Spacer(
                modifier = Modifier
                    .height(24.dp)
            )
        }
    }
}

// Opens the normalized url in the Taobao app and toasts whether the jump started.
fun taobaoDirectJump(context: Context, url: String) {
    // The raw input is normalized first, so the blank check and the jump both use the normalized
    // form.
    val targetUrl = PromotionUrls.normalizeUrl(url)
    // A blank result stops here with a toast, before anything is logged or launched.
    if (targetUrl.isBlank()) {
        showToastRes(R.string.test_taobao_jump_url_empty)
        return
    }

    AppLogger.log("TestActivity", "taobao direct test jump: $targetUrl")
    // jumpExternalOnly returns a Boolean for whether the jump started, and the toast is picked
    // from it; the package argument names which app should handle the link.
    val started = JumpUtils.jumpExternalOnly(
        target = targetUrl,
        context = context,
        preferredPackage = "com.taobao.taobao"
    )
    showToastRes(
        if (started) R.string.test_taobao_direct_jump_started else R.string.test_taobao_direct_jump_failed
    )
}

/**
 * 组件展示：AppButton、AppImage、AppAvatar、AppListItem、RefreshList、弹窗等组件的演示。
 */
@Composable
fun ComponentShowcase() {
    // The context is passed into permission requests and media helpers, which need it to start
    // system dialogs.
    val context = LocalContext.current
    // This scope is bound to ComponentShowcase's place in the composition;
    // ComponentShowcaseContent uses it for the global-loading dismiss job.
    val coroutineScope = rememberCoroutineScope()

    Spacer(Modifier.height(16.dp))
    SectionTitle("组件库 Showcase")

    // ── AppButton ────────────────────
    AppButton(text = "主按钮 Primary", onClick = ::noOpFirst)
    // Each noOp* reference is an empty function, so these buttons and rows can be tapped but
    // trigger nothing.
    AppButton(text = "次要 Secondary", style = AppButtonStyle.Secondary, onClick = ::noOpSecond)
    AppButton(text = "危险 Danger", style = AppButtonStyle.Danger, onClick = ::noOpThird)
    AppButton(text = "描边 Outline", style = AppButtonStyle.Outline, onClick = ::noOpFourth)
    AppButton(text = "升级 Gold", style = AppButtonStyle.Gold, onClick = ::noOpFifth)
    AppButton(text = "禁用 Primary", enabled = false, onClick = ::noOpSixth)
    AppButton(text = "禁用 Outline", style = AppButtonStyle.Outline, enabled = false, onClick = ::noOpSeventh)

    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppImage(
            data = "https://picsum.photos/200",
            modifier = Modifier.size(80.dp),
            cornerRadius = 8.dp,
        )
        AppAvatar(
            data = "https://picsum.photos/200",
            size = 64.dp,
        )
        Text("AppImage / AppAvatar", style = MaterialTheme.typography.bodySmall)
    }

    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        loadingIndicator()
        Text("AppLoadingIndicator", style = MaterialTheme.typography.bodySmall)
    }

    Spacer(Modifier.height(8.dp))
    AppListItem(
        title = "列表行：标题 + 右值 + 箭头",
        rightText = "右值",
        onClick = ::noOpEighth,
    )
    Spacer(Modifier.height(8.dp))
    AppListItem(
        title = "列表行：带副标题",
        subtitle = "副标题说明文字",
        onClick = ::noOpNinth,
    )

    Spacer(Modifier.height(8.dp))
    // The card body and the state-layout contents come from lambdas held by TestActivityLambdas,
    // so this file only decides where they are placed.
    AppCard(content = TestActivityLambdas.appCardLambda)

    Spacer(Modifier.height(8.dp))
    Text("RefreshList（下拉刷新 + 上拉加载更多）", style = MaterialTheme.typography.bodySmall)
    // The demo list starts as items 1 to 15 and survives recomposition through remember.
    val items = remember { mutableStateOf((1..15).map { "列表项 $it" }) }
    val refreshing = remember { mutableStateOf(false) }
    val loadingMore = remember { mutableStateOf(false) }
    val canLoadMore = remember { mutableStateOf(true) }
    // The LaunchedEffect inside this branch exists only while refreshing is true; once the flag
    // drops, the effect leaves the composition, and the next refresh re-enters the branch and runs
    // it again even though its key is Unit.
    if (getStateBoolean(refreshing)) {
        LaunchedEffect(Unit) {
            delay(1200.milliseconds)
            // A refresh always resets to the first 15 items and turns load-more back on, undoing
            // any earlier pages.
            setListState(items, (1..15).map { "列表项 $it" })
            setFlagState(canLoadMore, true)
            setFlagState(refreshing, false)
        }
    }
    if (getStateBoolean(loadingMore)) {
        LaunchedEffect(Unit) {
            delay(1200.milliseconds)
            // New labels continue from the current size: with 15 items this adds 16 to 25, then 26
            // to 35, and at 35 the check below turns loading off.
            val size = getStateList(items).size
            setListState(items, getStateList(items) + (size + 1 until size + 11).map { "列表项 $it" })
            setFlagState(loadingMore, false)
            // 列表达到 35 条后不再加载更多
            if (getStateList(items).size >= 35) setFlagState(canLoadMore, false)
        }
    }
    // key uses the item text itself, which stays unique because refresh restarts at 1 and each
    // page continues numbering from the current size.
    RefreshList(
        items = getStateList(items),
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp),
        isRefreshing = getStateBoolean(refreshing),
        onRefresh = { setFlagState(refreshing, true) },
        canLoadMore = getStateBoolean(canLoadMore),
        isLoadingMore = getStateBoolean(loadingMore),
        onLoadMore = { setFlagState(loadingMore, true) },
        key = { item -> item },
    ) { item ->
        Text(item)
    }

    Spacer(Modifier.height(8.dp))
    // Starts in PageState.ContentState; the buttons emitted into the FlowRow below change it, and
    // the empty-state action resets it through setDefaultPageState.
    val pageState = remember { mutableStateOf<PageState>(PageState.ContentState) }
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        stateButtonsRow(pageState, this)
    }
    // StateLayout chooses what to show from pageState.value, which is read directly here instead
    // of through a helper.
    StateLayout(
        state = pageState.value,
        onEmptyAction = { setDefaultPageState(pageState) },
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp),
    ) {
        TestActivityLambdas.loadedContentLambda()
    }

    Spacer(Modifier.height(8.dp))
    Text("StateLayout(UiState<T>)（成功态把数据传给内容）", style = MaterialTheme.typography.bodySmall)
    val sampleList = listOf("数据 A", "数据 B", "数据 C")
    // Starts as Success with sampleList, so the content lambda first receives the three sample
    // entries.
    val uiState = remember { mutableStateOf<UiState<List<String>>>(UiState.Success(sampleList)) }
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        stateButtonsWithListRow(uiState, sampleList, this)
    }
    // In the success case StateLayout passes the list to the content lambda; the empty-state
    // action puts the sample list back as a success state.
    StateLayout(
        state = getUiState(uiState),
        onEmptyAction = { applyUiSuccessState(sampleList, uiState) },
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp),
    ) { value ->
        TestActivityLambdas.bulletListLambda(value)
    }

    Spacer(Modifier.height(8.dp))

    // These four flags drive the dialogs below and are changed by the buttons in
    // ComponentShowcaseContent.
    val showCustomDialog = remember { mutableStateOf(false) }
    val showMessageDialog = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val showNewUserReward = remember { mutableStateOf(false) }
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Argument order matters: showNewUserReward fills showNewUserRegisterDialog and
        // showLoading fills showLoadingDialog, so each button opens the dialog checked below for
        // that same state.
        ComponentShowcaseContent(coroutineScope, showCustomDialog, showMessageDialog, showNewUserReward, showLoading, this)
    }

    if (getAppDialogShown(showCustomDialog)) {
        // Remembered inside the if, so the typed text is dropped whenever the dialog closes and
        // the field starts empty the next time it opens.
        val inputText = remember { mutableStateOf("") }
        AppDialog(
            onDismissRequest = { clearStateFlag(showCustomDialog) },
            title = "自定义弹窗",
            onConfirm = { showConfirmedInput(inputText) },
            onCancel = ::noOpTenth,
            content = {
                DialogInputField(inputText)
            },
        )
    }

    // Confirming shows a toast and the dismiss request clears the flag; cancel is an empty
    // function.
    if (getMessageDialogShown(showMessageDialog)) {
        AppMessageDialog(
            message = "确定要退出登录吗？",
            onDismissRequest = { clearDialogFlag(showMessageDialog) },
            title = "提示",
            confirmText = "退出",
            onConfirm = { showExitedToast() },
            confirmStyle = AppButtonStyle.Danger,
            onCancel = ::noOpEleventh,
        )
    }

    // Both the dismiss and the watch-ad callbacks just clear the flag, so either action closes the
    // dialog.
    if (getLoadingShown(showNewUserReward)) {
        NewUserRewardDialog(
            rewardAmount = 3000,
            rewardDays = 3,
            onDismiss = { clearPanelFlag(showNewUserReward) },
            onWatchAd = { clearSheetFlag(showNewUserReward) },
        )
    }

    // While the flag is true the loading dialog is shown and a 2-second effect starts; clearing
    // the flag removes both the dialog and the effect.
    if (getRewardDialogShown(showLoading)) {
        loadingDialog(message = "加载中...")
        // Keyed on Unit, so the timer starts once per opening and is not restarted by
        // recompositions while the dialog stays up.
        LaunchedEffect(Unit) {
            delay(2.seconds)
            setRewardDialogShown(showLoading, false)
        }
    }

    Spacer(Modifier.height(8.dp))

    TestButton(
        text = stringResource(R.string.test_request_camera),
        onClick = { requestCameraPermission(context) },
    )

    Spacer(Modifier.height(8.dp))
    Text(stringResource(R.string.test_permission_with_tip_section), style = MaterialTheme.typography.bodySmall)
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        PermissionRequestButtons(context)
    }

    Spacer(Modifier.height(8.dp))
    Text("MediaPicker（PictureSelector 相册/拍照，结果用 AppImage 显示）", style = MaterialTheme.typography.bodySmall)
    // Null means no image has been picked yet; the preview below appears only once a picker or
    // camera result sets a path.
    val selectedImagePath = remember { mutableStateOf<String?>(null) }
    // Both launchers write into the same state, so the latest result from either picking or taking
    // a photo replaces the preview.
    val pickMedia = rememberMediaPicker { result ->
        onMediasPicked(selectedImagePath, result)
    }
    val takePhoto = rememberCameraCapture { media ->
        onPhotoTaken(selectedImagePath, media)
    }
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        pickMediaRow(onPickMedia = pickMedia, onTakePhoto = takePhoto, scope = this)
    }
    // Only a non-null path is drawn, as a 120dp image with 8dp corners.
    getStringState(selectedImagePath)?.let { path ->
        AppImage(
            data = path,
            modifier = Modifier.size(120.dp),
            cornerRadius = 8.dp,
        )
    }

    Spacer(Modifier.height(8.dp))
    TestButton(
        text = stringResource(R.string.test_umeng_event),
        onClick = ::sendTestUmengEvent,
    )
}

internal fun openPath(onAction: (RouteH5TestAction) -> Unit) {
    onAction(RouteH5TestAction.OPEN_PATH)
}

internal fun openWebView(onAction: (RouteH5TestAction) -> Unit) {
    onAction(RouteH5TestAction.OPEN_WEBVIEW)
}

internal fun openUserAgreement(onAction: (RouteH5TestAction) -> Unit) {
    onAction(RouteH5TestAction.USER_AGREEMENT)
}

internal fun openPrivacyPolicy(onAction: (RouteH5TestAction) -> Unit) {
    onAction(RouteH5TestAction.PRIVACY_POLICY)
}

internal fun openH5Interface(onAction: (RouteH5TestAction) -> Unit) {
    onAction(RouteH5TestAction.H5_INTERFACE)
}

internal fun clearCookie(onAction: (RouteH5TestAction) -> Unit) {
    onAction(RouteH5TestAction.CLEAR_COOKIE)
}

/**
 * Uses the in-app router with a fixed route path; no result is checked.
 */
internal fun openCheckInPage(context: Context) {
    JumpUtils.jump("/app/checkIn", context = context)
}

/**
 * Shares the blank-URL check with taobaoDirectJump, then needs an Activity because
 * BaichuanTradeHelper.openTradeUrl takes one.
 */
internal fun openTaobaoSdkJump(context: Context, value: String) {
    val url = PromotionUrls.normalizeUrl(value)
    if (url.isBlank()) {
        showToastRes(R.string.test_taobao_jump_url_empty)
        return
    }
    // A safe cast: a non-Activity context ends the test with the failure toast instead of
    // throwing.
    val activity = context as? Activity
    if (activity == null) {
        showToastRes(R.string.test_taobao_sdk_jump_failed)
        return
    }
    AppLogger.info("TestActivity", "taobao sdk test jump: $url")
    // Callbacks: jump started, succeeded, failed
    BaichuanTradeHelper.openTradeUrl(
        activity,
        url,
        { activity.runOnUiThread { showToastRes(R.string.test_taobao_sdk_jump_started) } },
        { activity.runOnUiThread { showToastRes(R.string.test_taobao_sdk_jump_success) } },
        { activity.runOnUiThread { showToastRes(R.string.test_taobao_sdk_jump_failed) } }
    )
}

/**
 * The share helper returns a Boolean that only decides which result toast appears.
 */
internal fun shareWechatText(context: Context) {
    val sent = WechatHelper.shareText(context.getString(R.string.test_wechat_share_text_content))
    showWechatShareResult(sent)
}

internal fun shareWechatImage(context: Context) {
    // Draws a 720x1280 badge as the shared image, so circle and text scale from the 720px width.
    val bitmap = createBadgeBitmap(context.getString(R.string.test_wechat_share_image_label), width = 720, height = 1280)
    showWechatShareResult(WechatHelper.shareImage(bitmap))
}

/**
 * Shares a webpage card to the given scene with a 200x200 badge as the thumbnail; the scene
 * integer is handed to WechatHelper.shareWebpage unchanged.
 */
internal fun shareWechatLink(context: Context, scene: Int) {
    val title = context.getString(R.string.test_wechat_share_title)
    val description = context.getString(R.string.test_wechat_share_description)
    val thumbnail = createBadgeBitmap(context.getString(R.string.test_wechat_share_image_label))
    showWechatShareResult(
        WechatHelper.shareWebpage(
            url = "https://www.vendor.example",
            title = title,
            description = description,
            bitmap = thumbnail,
            scene = scene
        )
    )
}

/**
 * This overload takes no scene and sends a mini-program card, not a webpage, reusing the same
 * title, description and thumbnail as the webpage share.
 */
internal fun shareWechatLink(context: Context) {
    val title = context.getString(R.string.test_wechat_share_title)
    val description = context.getString(R.string.test_wechat_share_description)
    val thumbnail = createBadgeBitmap(context.getString(R.string.test_wechat_share_image_label))
    showWechatShareResult(
        WechatHelper.shareMiniProgram(
            webpageUrl = "https://www.vendor.example",
            userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID",
            path = "pages/index/index",
            title = title,
            description = description,
            bitmap = thumbnail,
        )
    )
}

/**
 * A true result means the share call went out, not that the user finished sharing; either way
 * exactly one toast is shown.
 */
internal fun showWechatShareResult(sent: Boolean) {
    showToastRes(
        if (sent) R.string.test_wechat_share_sent else R.string.test_wechat_share_failed
    )
}

/**
 * These setters and getters only write or read state.value; the separate names let call sites say
 * which kind of state they touch.
 */
internal fun setStringState(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setListState(state: MutableState<List<String>>, value: List<String>) {
    state.value = value
}

internal fun setTextState(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setInputState(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun getStateString(state: MutableState<String>): String = state.value

internal fun getStateList(state: MutableState<List<String>>): List<String> = state.value

internal fun getStateBoolean(state: MutableState<Boolean>): Boolean = state.value

internal fun getUrlInputValue(state: MutableState<String>): String = state.value

/**
 * Each clear* helper sets its flag to false, which removes the matching dialog on the next
 * recomposition.
 */
internal fun clearDialogFlag(state: MutableState<Boolean>) {
    setMessageDialogShown(state, false)
}

internal fun clearPanelFlag(state: MutableState<Boolean>) {
    setLoadingShown(state, false)
}

internal fun clearSheetFlag(state: MutableState<Boolean>) {
    setLoadingShown(state, false)
}

internal fun clearStateFlag(state: MutableState<Boolean>) {
    setAppDialogShown(state, false)
}

/**
 * The typed text is appended to a fixed prefix, so the resulting message is never empty even when
 * nothing was typed.
 */
internal fun showConfirmedInput(state: MutableState<String>) {
    showToastIfNotEmpty("确定，输入：" + state.value)
}

internal fun showExitedToast() {
    showToastIfNotEmpty("已退出")
}

/**
 * Binds a form field to the dialog's own remembered text, so each keystroke writes the state and
 * redraws the field.
 */
@Composable
internal fun DialogInputField(state: MutableState<String>) {
    PlainFormField(
        value = state.value,
        onValueChange = { onStringInput(state, it) },
        label = "弹窗里也能放输入框",
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * The on*Input/on*Changed helpers each store the new text in the given state and do nothing else.
 */
internal fun onStringInput(state: MutableState<String>, value: String) {
    setStringState(state, value)
}

internal fun onTextChanged(state: MutableState<String>, value: String) {
    setTextState(state, value)
}

internal fun onInputChanged(state: MutableState<String>, value: String) {
    setInputState(state, value)
}

/**
 * Reads the state at call time and hands the text straight to the router, without the blank check
 * the jump tests use.
 */
internal fun openInputRoute(context: Context, state: MutableState<String>) {
    JumpUtils.jump(getUrlInputValue(state), context = context)
}

internal fun openInputWithTaobao(context: Context, state: MutableState<String>) {
    openTaobaoSdkJump(context, getUrlInputValue(state))
}

/**
 * Reads the current string from the state before delegating, so the action sees the latest input.
 */
internal fun onRouteH5Action(context: Context, value: MutableState<String>, action: RouteH5TestAction) {
    handleRouteH5Action(context, getStateString(value), action)
}

internal fun onWechatAction(context: Context, action: WechatTestAction) {
    handleWechatAction(context, action)
}

/**
 * The check-in jump is passed as a callback, so handleDebugToolAction decides when it runs.
 */
internal fun onDebugToolAction(context: Context, action: DebugToolTestAction) {
    handleDebugToolAction(context, action) {
        openCheckInPage(context)
    }
}

/**
 * Asks for camera access only; a grant shows a toast, and a denial is split on whether it is
 * permanent.
 */
internal fun requestCameraPermission(context: Context) {
    PermissionRequestHelper.requestPermissions(
        context = context,
        permissions = listOf(PermissionLists.getCameraPermission()),
        onGranted = { showCameraGrantedToast() },
        onDenied = { _, isPermanentDenied -> onCameraPermissionResult(context, isPermanentDenied) }
    )
}

internal fun showCameraGrantedToast() {
    showToastIfNotEmpty("相机权限已授予")
}

/**
 * A permanent denial cannot be asked again in-app, so the user is sent to the settings page for
 * the camera permission; a plain denial only shows a toast.
 */
internal fun onCameraPermissionResult(context: Context, isPermanentDenied: Boolean) {
    if (isPermanentDenied) {
        showToastIfNotEmpty("已被永久拒绝，请去设置开启")
        PermissionRequestHelper.openSettings(context, listOf(PermissionLists.getCameraPermission()))
    } else {
        showToastIfNotEmpty("相机权限被拒绝")
    }
}

/**
 * The enabled flag is passed to RouteAndH5TestButtons as showH5Interface; TestScreen passes false.
 */
@Composable
internal fun RouteAndH5TestSection(
    routePath: String,
    onPathChange: (String) -> Unit,
    enabled: Boolean,
    onAction: (RouteH5TestAction) -> Unit
) {
    SectionTitle(stringResource(R.string.test_route_h5_section))
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) lets the field take all width left over after the spacer and the fixed-size
        // open button.
        PlainFormField(
            value = routePath,
            onValueChange = onPathChange,
            label = stringResource(R.string.test_route_input_label),
            modifier = Modifier.weight(1f),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The open button sends OPEN_PATH; the caller then reads the path text itself.
        TestButton(
            text = stringResource(R.string.test_open),
            onClick = { openPath(onAction) }
        )
    }
    RouteAndH5TestButtons(showH5Interface = enabled, onAction = onAction)
}

/**
 * Empty bodies that give demo components a click handler that does nothing.
 */
internal fun noOpFirst() {}

internal fun noOpSecond() {}

internal fun noOpThird() {}

internal fun noOpFourth() {}

internal fun noOpFifth() {}

internal fun noOpSixth() {}

internal fun noOpSeventh() {}

internal fun noOpEighth() {}

internal fun noOpNinth() {}

internal fun noOpTenth() {}

internal fun noOpEleventh() {}

/**
 * Shows the ad section title and then four subsections, each given just the callbacks it needs.
 */
@Composable
internal fun TakuAdTestSection(
    onStandardInsertAd: (TakuTestNetwork) -> Unit,
    onTakuInsertAd: (TakuTestNetwork) -> Unit,
    onDestroyTakuInterstitial: () -> Unit,
    onStandardSplashAd: (TakuTestNetwork) -> Unit,
    onTakuSplashAd: (TakuTestNetwork) -> Unit
) {
    SectionTitle(stringResource(R.string.test_ad_section))
    TakuStandardInterstitialTestSection(onStandardInsertAd)
    TakuStandardSplashTestSection(onStandardSplashAd)
    // onDestroyTakuInterstitial becomes onTakuInterstitialClose here, which
    // TakuInterstitialButtons receives as onOpenDeveloper, so it ends up behind the
    // developer-render button.
    TakuInterstitialTestSection(onTakuInsertAd, onDestroyTakuInterstitial)
    TakuSplashTestSection(onTakuSplashAd)
}

/**
 * The close callback is passed as the first argument because TakuInterstitialButtons takes the
 * developer callback before the network callback.
 */
@Composable
internal fun TakuInterstitialTestSection(
    onTakuInterstitial: (TakuTestNetwork) -> Unit,
    onTakuInterstitialClose: () -> Unit
) {
    SectionTitle(stringResource(R.string.test_taku_interstitial_section))
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The buttons are emitted in this FlowRow, so they wrap inside this row with 8dp gaps in
        // both directions.
        TakuInterstitialButtons(onTakuInterstitialClose, onTakuInterstitial)
    }
}

/**
 * The shared heading for every section: medium title style in the onSurface colour, with 8dp
 * vertical padding.
 */
@Composable
internal fun SectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(vertical = 8.dp),
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.onSurface
    )
}

/**
 * 微信测试区。
 */
@Composable
fun WechatTestSection(
    onAction: (WechatTestAction) -> Unit,
) {
    // Each button sends one WechatTestAction; what runs for it is decided by handleWechatAction
    // through onWechatAction.
    SectionTitle(stringResource(R.string.test_wechat_section))
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TestButton(stringResource(R.string.test_open_wechat_mini_program)) {
            onAction(WechatTestAction.MINI_PROGRAM)
        }
        TestButton(stringResource(R.string.test_wechat_login)) {
            onAction(WechatTestAction.LOGIN)
        }
        TestButton(stringResource(R.string.test_wechat_share_text)) {
            onAction(WechatTestAction.SHARE_TEXT)
        }
        TestButton(stringResource(R.string.test_wechat_share_webpage)) {
            onAction(WechatTestAction.SHARE_WEBPAGE)
        }
        TestButton(stringResource(R.string.test_wechat_share_webpage_timeline)) {
            onAction(WechatTestAction.SHARE_TIMELINE)
        }
        TestButton(stringResource(R.string.test_wechat_share_mini_program)) {
            onAction(WechatTestAction.SHARE_MINI_PROGRAM)
        }
        TestButton(stringResource(R.string.test_wechat_share_image)) {
            onAction(WechatTestAction.SHARE_IMAGE)
        }
    }
}

/**
 * 权限测试入口按钮。
 */
@Composable
internal fun PermissionRequestButtons(context: Context) {
    // The five buttons each start a different permission set with a rationale tip, wrapped by the
    // caller's FlowRow.
    TestButton(stringResource(R.string.test_request_camera_with_tip)) {
        requestCameraPermissionWithTip(context)
    }
    TestButton(stringResource(R.string.test_request_camera_audio_with_tip)) {
        requestCameraAudioPermission(context)
    }
    TestButton(stringResource(R.string.test_request_storage_media_with_tip)) {
        requestStoragePermission(context)
    }
    TestButton(stringResource(R.string.test_request_location_with_tip)) {
        requestTwoPermissions(context)
    }
    TestButton(stringResource(R.string.test_request_status_with_tip)) {
        requestSinglePermission(context)
    }
}

/**
 * 摄像头权限。
 */
internal fun requestCameraPermissionWithTip(context: Context) {
    // The denial callback ignores both of its arguments, so any denial, permanent or not, shows
    // the same toast.
    TipPermissionRequest.request(
        context = context,
        permissions = listOf(PermissionLists.getCameraPermission()),
        onGranted = {
            showToastRes(R.string.test_permission_granted)
        },
        onDenied = { _, _ ->
            showToastRes(R.string.test_permission_denied)
        }
    )
}

/**
 * 摄像头、音频，一起请求
 */
internal fun requestCameraAudioPermission(context: Context) {
    // Camera and audio go in one request, so the callbacks report on the pair rather than on each
    // permission.
    TipPermissionRequest.request(
        context = context,
        permissions = listOf(PermissionLists.getCameraPermission(), PermissionLists.getRecordAudioPermission()),
        onGranted = {
            showToastRes(R.string.test_permission_granted)
        },
        onDenied = { _, _ ->
            showToastRes(R.string.test_permission_denied)
        }
    )
}

/**
 * 存储权限
 */
internal fun requestStoragePermission(context: Context) {
    // Read and write storage are requested together, with the same toast for grant and for any
    // denial.
    TipPermissionRequest.request(
        context = context,
        permissions = listOf(
            PermissionLists.getReadExternalStoragePermission(),
            PermissionLists.getWriteExternalStoragePermission()
        ),
        onGranted = {
            showToastRes(R.string.test_permission_granted)
        },
        onDenied = { _, _ ->
            showToastRes(R.string.test_permission_denied)
        }
    )
}

/**
 * TakuSplash 测试区。
 */
@Composable
fun TakuSplashTestSection(
    onTakuNetworkSelected: (TakuTestNetwork) -> Unit,
) {
    // Sends the chosen network to the splash callback; the button labelled with the csj string
    // sends GROMORE.
    SectionTitle(stringResource(R.string.test_taku_splash_section))
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TestButton(stringResource(R.string.test_taku_splash_csj)) {
            onTakuNetworkSelected(TakuTestNetwork.GROMORE)
        }
        TestButton(stringResource(R.string.test_taku_splash_kuaishou)) {
            onTakuNetworkSelected(TakuTestNetwork.KUAISHOU)
        }
        TestButton(stringResource(R.string.test_taku_splash_baidu)) {
            onTakuNetworkSelected(TakuTestNetwork.BAIDU)
        }
        TestButton(stringResource(R.string.test_taku_splash_tencent)) {
            onTakuNetworkSelected(TakuTestNetwork.TENCENT)
        }
    }
}

/**
 * Taku 插屏测试区按钮。
 */
@Composable
internal fun TakuInterstitialButtons(
    onOpenDeveloper: () -> Unit,
    onTakuNetworkSelected: (TakuTestNetwork) -> Unit,
) {
    // The developer-render button calls onOpenDeveloper with no network; the other four each send
    // one TakuTestNetwork, and the csj label maps to GROMORE.
    TestButton(stringResource(R.string.test_taku_interstitial_developer_render)) {
        onOpenDeveloper()
    }
    TestButton(stringResource(R.string.test_taku_interstitial_csj)) {
        onTakuNetworkSelected(TakuTestNetwork.GROMORE)
    }
    TestButton(stringResource(R.string.test_taku_interstitial_kuaishou)) {
        onTakuNetworkSelected(TakuTestNetwork.KUAISHOU)
    }
    TestButton(stringResource(R.string.test_taku_interstitial_baidu)) {
        onTakuNetworkSelected(TakuTestNetwork.BAIDU)
    }
    TestButton(stringResource(R.string.test_taku_interstitial_tencent)) {
        onTakuNetworkSelected(TakuTestNetwork.TENCENT)
    }
}
