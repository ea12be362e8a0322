package com.renvivo.vshare.ui.test

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.baichuan.BaichuanTradeHelper
import app.share.WechatHelper
import app.text.PlainFormField
import app.logupload.AppLogger
import app.util.JumpUtils
import app.util.normalizeUrl
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showToastIfNotEmpty
import com.renvivo.vshare.app.common.ext.showToastRes
import com.renvivo.vshare.common.permission.PermissionRequestHelper
import permissions.PermissionCatalog

/**
 * Each of these wrappers forwards a single fixed RouteH5TestAction to the caller's handler.
 */
private fun openPath(onAction: (RouteH5TestAction) -> Unit) {
    onAction(RouteH5TestAction.OPEN_PATH)
}

private fun openWebView(onAction: (RouteH5TestAction) -> Unit) {
    onAction(RouteH5TestAction.OPEN_WEBVIEW)
}

private fun openUserAgreement(onAction: (RouteH5TestAction) -> Unit) {
    onAction(RouteH5TestAction.USER_AGREEMENT)
}

private fun openPrivacyPolicy(onAction: (RouteH5TestAction) -> Unit) {
    onAction(RouteH5TestAction.PRIVACY_POLICY)
}

private fun openH5Interface(onAction: (RouteH5TestAction) -> Unit) {
    onAction(RouteH5TestAction.H5_INTERFACE)
}

private fun clearCookie(onAction: (RouteH5TestAction) -> Unit) {
    onAction(RouteH5TestAction.CLEAR_COOKIE)
}

private fun openCheckInPage(context: Context) {
    JumpUtils.jump("/app/checkIn", context = context)
}

private fun openTaobaoSdkJump(context: Context, value: String) {
    // The blank check runs on the normalized value, so input that normalizes to blank gets the
    // empty-URL toast instead of reaching the SDK.
    val url = normalizeUrl(value)
    if (url.isBlank()) {
        showToastRes(R.string.test_taobao_jump_url_empty)
        return
    }
    // The SDK jump needs an Activity, so any other Context ends here with the failure toast and
    // the SDK is never called.
    val activity = context as? Activity
    if (activity == null) {
        showToastRes(R.string.test_taobao_sdk_jump_failed)
        return
    }
    // The URL is logged before the SDK call. Each of the three callbacks below posts its toast
    // through runOnUiThread, so the toast reaches the UI thread whichever thread the SDK calls
    // back on.
    AppLogger.info("TestActivity", "taobao sdk test jump: $url")
    // Callbacks: jump started, succeeded, failed
    BaichuanTradeHelper.jumpToTaobao(
        activity,
        url,
        { activity.runOnUiThread { showToastRes(R.string.test_taobao_sdk_jump_started) } },
        { activity.runOnUiThread { showToastRes(R.string.test_taobao_sdk_jump_success) } },
        { activity.runOnUiThread { showToastRes(R.string.test_taobao_sdk_jump_failed) } }
    )
}

private fun shareWechatText(context: Context) {
    val sent = WechatHelper.shareText(context.getString(R.string.test_wechat_share_text_content))
    showWechatShareResult(sent)
}

private fun shareWechatImage(context: Context) {
    // The shared image is rendered at 720 by 1280. The link thumbnails below use
    // createBadgeBitmap's default size.
    val bitmap = createBadgeBitmap(context.getString(R.string.test_wechat_share_image_label), width = 720, height = 1280)
    showWechatShareResult(WechatHelper.shareImage(bitmap))
}

private fun shareWechatLink(context: Context, scene: Int) {
    val title = context.getString(R.string.test_wechat_share_title)
    val description = context.getString(R.string.test_wechat_share_description)
    val thumbnail = createBadgeBitmap(context.getString(R.string.test_wechat_share_image_label))
    showWechatShareResult(
        WechatHelper.shareWebpage(
            url = "https://www.vendor.example",
            title = title,
            description = description,
            thumbnail = thumbnail,
            scene = scene
        )
    )
}

/**
 * This overload takes no scene and shares a mini program. The overload with a scene shares a plain
 * webpage.
 */
private fun shareWechatLink(context: Context) {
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
            thumbnail = thumbnail,
        )
    )
}

/**
 * The toast reports only the Boolean the helper returned, meaning the share was handed off or not.
 */
private fun showWechatShareResult(sent: Boolean) {
    showToastRes(
        if (sent) R.string.test_wechat_share_sent else R.string.test_wechat_share_failed
    )
}

private fun setStringState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setListState(state: MutableState<List<String>>, value: List<String>) {
    state.value = value
}

private fun setTextState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setInputState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun getStateString(state: MutableState<String>): String = state.value

private fun getStateList(state: MutableState<List<String>>): List<String> = state.value

private fun getStateBoolean(state: MutableState<Boolean>): Boolean = state.value

private fun getUrlInputValue(state: MutableState<String>): String = state.value

private fun clearDialogFlag(state: MutableState<Boolean>) {
    setMessageDialogShown(state, false)
}

/**
 * This and clearSheetFlag both clear the loading flag through setLoadingShown, not a panel or
 * sheet flag.
 */
private fun clearPanelFlag(state: MutableState<Boolean>) {
    setLoadingShown(state, false)
}

private fun clearSheetFlag(state: MutableState<Boolean>) {
    setLoadingShown(state, false)
}

private fun clearStateFlag(state: MutableState<Boolean>) {
    setAppDialogShown(state, false)
}

/**
 * The fixed prefix keeps the message non-empty even when the input is empty, so the toast always
 * has text.
 */
private fun showConfirmedInput(state: MutableState<String>) {
    showToastIfNotEmpty("确定，输入：" + readStateValue(state))
}

private fun showExitedToast() {
    showToastIfNotEmpty("已退出")
}

@Composable
private fun DialogInputField(state: MutableState<String>) {
    // Every edit goes back into the same state through onStringInput, so the confirm toast shows
    // what was last typed.
    PlainFormField(
        value = readStateValue(state),
        onValueChange = { onStringInput(state, it) },
        label = "弹窗里也能放输入框",
        modifier = Modifier.fillMaxWidth(),
    )
}

private fun onStringInput(state: MutableState<String>, value: String) {
    setStringState(state, value)
}

private fun onTextChanged(state: MutableState<String>, value: String) {
    setTextState(state, value)
}

private fun onInputChanged(state: MutableState<String>, value: String) {
    setInputState(state, value)
}

private fun openInputRoute(context: Context, state: MutableState<String>) {
    openRouteUrl(context, getUrlInputValue(state))
}

private fun openInputWithTaobao(context: Context, state: MutableState<String>) {
    openTaobaoSdkJump(context, getUrlInputValue(state))
}

/**
 * The path is read from state when the action fires, so the latest typed value is used rather than
 * one captured at composition.
 */
private fun onRouteH5Action(context: Context, value: MutableState<String>, action: RouteH5TestAction) {
    handleRouteH5TestAction(context, getStateString(value), action)
}

private fun onWechatAction(context: Context, action: WechatTestAction) {
    handleWechatTestAction(context, action)
}

/**
 * The check-in jump is passed as a callback, so handleDebugToolTestAction decides when it runs.
 */
private fun onDebugToolAction(context: Context, action: DebugToolTestAction) {
    handleDebugToolTestAction(context, action) {
        openCheckInPage(context)
    }
}

private fun requestCameraPermission(context: Context) {
    PermissionRequestHelper.requestPermissions(
        context = context,
        permissions = listOf(PermissionCatalog.camera()),
        onGranted = { showCameraGrantedToast() },
        onDenied = { _, isPermanentDenied -> onCameraPermissionResult(context, isPermanentDenied) }
    )
}

private fun showCameraGrantedToast() {
    showToastIfNotEmpty("相机权限已授予")
}

/**
 * On permanent denial, the app settings page for the camera permission is opened. On an ordinary
 * denial, only a toast is shown.
 */
private fun onCameraPermissionResult(context: Context, isPermanentDenied: Boolean) {
    if (isPermanentDenied) {
        showToastIfNotEmpty("已被永久拒绝，请去设置开启")
        PermissionRequestHelper.openSettings(context, listOf(PermissionCatalog.camera()))
    } else {
        showToastIfNotEmpty("相机权限被拒绝")
    }
}

@Composable
private fun RouteAndH5TestSection(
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
        // weight(1f) lets the field take the width left over after the 8dp spacer and the button,
        // so the button keeps its natural size.
        PlainFormField(
            value = routePath,
            onValueChange = onPathChange,
            label = stringResource(R.string.test_route_input_label),
            modifier = Modifier.weight(1f),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The open button ignores enabled. That flag reaches only RouteAndH5TestButtons below.
        TestButton(
            text = stringResource(R.string.test_open),
            onClick = { openPath(onAction) }
        )
    }
    RouteAndH5TestButtons(enabled = enabled, onAction = onAction)
}

private fun noOpFirst() {}

private fun noOpSecond() {}

private fun noOpThird() {}

private fun noOpFourth() {}

private fun noOpFifth() {}

private fun noOpSixth() {}

private fun noOpSeventh() {}

private fun noOpEighth() {}

private fun noOpNinth() {}

private fun noOpTenth() {}

private fun noOpEleventh() {}

@Composable
private fun TakuAdTestSection(
    onStandardInsertAd: (String) -> Unit,
    onTakuInsertAd: (String) -> Unit,
    onDestroyTakuInterstitial: () -> Unit,
    onStandardSplashAd: (String) -> Unit,
    onTakuSplashAd: (String) -> Unit
) {
    // The sections render top to bottom in call order: standard interstitial, standard splash,
    // Taku interstitial, then Taku splash.
    SectionTitle(stringResource(R.string.test_ad_section))
    standardInterstitialSection(onStandardInsertAd)
    standardSplashSection(onStandardSplashAd)
    TakuInterstitialTestSection(onTakuInsertAd, onDestroyTakuInterstitial)
    takuSplashTestSection(onTakuSplashAd)
}

@Composable
private fun TakuInterstitialTestSection(
    onTakuInterstitial: (String) -> Unit,
    onTakuInterstitialClose: () -> Unit
) {
    SectionTitle(stringResource(R.string.test_taku_interstitial_section))
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The FlowRow scope is passed as this, so the buttons wrap inside this row with 8dp gaps
        // in both directions.
        takuInterstitialButtons(onTakuInterstitialClose, onTakuInterstitial, this)
    }
}

@Composable
private fun SectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(vertical = 8.dp),
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.onSurface
    )
}
