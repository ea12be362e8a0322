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
import com.renvivo.vshare.app.common.ext.showToastRes
import com.blankj.utilcode.util.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import store.MmkvStore
import kotlin.math.min

/**
 * These helpers only read or write a MutableState. Writing a new value recomposes any composable
 * that reads it.
 */
private fun getRewardDialogShown(state: MutableState<Boolean>) = state.value

private fun setRewardDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getAppDialogShown(state: MutableState<Boolean>) = state.value

private fun setAppDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getMessageDialogShown(state: MutableState<Boolean>) = state.value

private fun setMessageDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getLoadingShown(state: MutableState<Boolean>) = state.value

private fun setLoadingShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun sendTestUmengEvent() {
    // The build_type parameter is always "release", whatever the running build is.
    EventTracker.trackEvent("test_umeng_event", "from" to "TestActivity", "build_type" to "release")
    showToastRes(R.string.test_umeng_event_sent)
}

/**
 * Each select helper forwards one fixed TakuTestNetwork constant to the same callback. The caller
 * decides what testing a splash on that network means.
 */
private fun selectGromoreNetwork(onTestSplash: (TakuTestNetwork) -> Unit) {
    onTestSplash(TakuTestNetwork.GROMORE)
}

private fun selectTencentNetwork(onTestSplash: (TakuTestNetwork) -> Unit) {
    onTestSplash(TakuTestNetwork.TENCENT)
}

private fun selectBaiduNetwork(onTestSplash: (TakuTestNetwork) -> Unit) {
    onTestSplash(TakuTestNetwork.BAIDU)
}

private fun selectKuaishouNetwork(onTestSplash: (TakuTestNetwork) -> Unit) {
    onTestSplash(TakuTestNetwork.KUAISHOU)
}

@Composable
private fun DebugToolsTestSection(onStartDebugToolTest: (DebugToolTestAction) -> Unit) {
    showSectionTitle(stringResource(R.string.test_debug_tools_section))
    // Equal 8 dp gaps on both axes keep buttons evenly spaced when they wrap onto new rows.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        DebugToolsFlowContent(onStartDebugToolTest = onStartDebugToolTest, scope = this)
    }
}

@Composable
private fun DebugToolsFlowContent(
    onStartDebugToolTest: (DebugToolTestAction) -> Unit,
    scope: FlowRowScope
) {
    TestButton(stringResource(R.string.test_open_taku_debugger)) { triggerTakuDebugger(onStartDebugToolTest) }
    TestButton(stringResource(R.string.test_open_gromore_debugger)) { openGromoreDebugger(onStartDebugToolTest) }
    TestButton(stringResource(R.string.test_write_alog)) { triggerWriteAlog(onStartDebugToolTest) }
    TestButton(stringResource(R.string.test_sentry_error)) { triggerSentryError(onStartDebugToolTest) }
    TestButton(stringResource(R.string.test_check_in_state_machine)) { triggerCheckIn(onStartDebugToolTest) }
    TestButton(stringResource(R.string.test_check_in_daily_popup)) { runCheckInDailyPopup(onStartDebugToolTest) }
}

/**
 * Like the other trigger helpers, this only passes its DebugToolTestAction to the callback and
 * does no work itself.
 */
private fun triggerTakuDebugger(onStartDebugToolTest: (DebugToolTestAction) -> Unit) {
    onStartDebugToolTest(DebugToolTestAction.TAKU)
}

private fun openGromoreDebugger(onStartDebugToolTest: (DebugToolTestAction) -> Unit) {
    onStartDebugToolTest(DebugToolTestAction.GROMORE)
}

private fun triggerWriteAlog(onStartDebugToolTest: (DebugToolTestAction) -> Unit) {
    onStartDebugToolTest(DebugToolTestAction.ALOG)
}

private fun triggerSentryError(onStartDebugToolTest: (DebugToolTestAction) -> Unit) {
    onStartDebugToolTest(DebugToolTestAction.SENTRY)
}

private fun triggerCheckIn(onStartDebugToolTest: (DebugToolTestAction) -> Unit) {
    onStartDebugToolTest(DebugToolTestAction.CHECK_IN)
}

@Composable
private fun TaobaoJumpCompareSection(
    taobaoJumpUrl: String,
    onTaobaoJumpUrlChange: (String) -> Unit,
    onDirectTaobaoJump: () -> Unit,
    onSdkTaobaoJump: () -> Unit
) {
    showSectionTitle(stringResource(R.string.test_taobao_jump_compare_title))
    Text(
        text = stringResource(R.string.test_taobao_jump_compare_tip),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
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
private fun TaobaoJumpContent(
    onDirectTaobaoJump: () -> Unit,
    onSdkTaobaoJump: () -> Unit,
    scope: FlowRowScope
) {
    TestButton(stringResource(R.string.test_taobao_direct_jump), onClick = onDirectTaobaoJump)
    TestButton(stringResource(R.string.test_taobao_sdk_jump), onClick = onSdkTaobaoJump)
}

@Composable
private fun ComponentShowcaseContent(
    scope: CoroutineScope,
    showInfoDialog: MutableState<Boolean>,
    showConfirmDialog: MutableState<Boolean>,
    showNewUserRegisterDialog: MutableState<Boolean>,
    showLoadingDialog: MutableState<Boolean>,
    flowRowScope: FlowRowScope
) {
    TestButton(stringResource(R.string.test_show_app_dialog)) { onStateB(showInfoDialog) }
    TestButton(stringResource(R.string.test_show_message_dialog)) { onStateD(showConfirmDialog) }
    TestButton(stringResource(R.string.test_show_new_user_reward_dialog)) { onStateH(showNewUserRegisterDialog) }
    TestButton(stringResource(R.string.test_show_loading_dialog)) { onStateF(showLoadingDialog) }
    TestButton(stringResource(R.string.test_show_global_loading)) { launchWithLoadingToast(scope) }
}

/**
 * ifBlank also replaces whitespace-only values, not just empty ones. The fallback comes first in
 * the parameter list, so argument order matters at call sites.
 */
internal fun fallbackIfEmpty(fallback: String, value: String) = value.ifBlank { fallback }

/**
 * In preview mode every row uses fixed placeholders, and DeviceUtils, MmkvStore, ShuMengManager
 * and AppHelper are never touched. The rows come back as label/value pairs in this order.
 */
internal fun buildTestDeviceInfo(context: Context, isPreviewMode: Boolean): List<Pair<String, String>> {
    val deviceModel =
        if (isPreviewMode) "Example/Device" else "${DeviceUtils.getManufacturer()}/${DeviceUtils.getModel()}"
    // This reports the SDK version name, not the numeric API level.
    val systemVersion = if (isPreviewMode) "Android 16" else "Android ${DeviceUtils.getSDKVersionName()}"
    val unavailable = context.getString(R.string.test_info_not_available)
    return listOf(
        context.getString(R.string.test_info_oaid) to
            fallbackIfEmpty(unavailable, if (isPreviewMode) "preview-oaid" else MmkvStore.getString2("oaid")),
        context.getString(R.string.test_info_android_id) to
            fallbackIfEmpty(unavailable, if (isPreviewMode) "preview-android-id" else MmkvStore.getString2("android_id")),
        context.getString(R.string.test_info_imei) to
            fallbackIfEmpty(unavailable, if (isPreviewMode) "preview-imei" else MmkvStore.getString2("imei")),
        context.getString(R.string.test_info_shumeng_id) to
            fallbackIfEmpty(unavailable, if (isPreviewMode) "preview-shumeng-id" else ShuMengManager.getCachedDeviceId()),
        context.getString(R.string.test_info_package) to "com.xianwangj.jyxx",
        context.getString(R.string.test_info_version) to "1.6.0(10600)",
        context.getString(R.string.test_info_build_type) to "release",
        context.getString(R.string.test_info_device_model) to deviceModel,
        context.getString(R.string.test_info_system_version) to systemVersion,
        context.getString(R.string.test_info_logged_in) to
            if (isPreviewMode) "" else AppHelper.getAppViewModel().isLoggedIn.toString()
    )
}

internal fun createBadgeBitmap(text: String, width: Int, height: Int): Bitmap {
    // Bitmap.createBitmap throws if width or height is zero or negative, so callers must pass
    // positive sizes. Each call allocates a new ARGB_8888 bitmap of 4 bytes per pixel.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = Color.rgb(255, 245, 245)
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    paint.color = Color.rgb(207, 31, 31)
    val centerX = width / 2f
    val centerY = height / 2f
    // Radius and text size both scale from the shorter side, so the badge fits any aspect ratio.
    // For a 200x100 bitmap the radius is 28 (a 56 px circle) and the text size below is 12.
    canvas.drawCircle(centerX, centerY, min(width, height) * 0.28f, paint)
    paint.color = Color.WHITE
    paint.textAlign = Paint.Align.CENTER
    paint.textSize = min(width, height) * 0.12f
    paint.isFakeBoldText = true
    // Center the text vertically around the circle's middle
    val y = centerY - (paint.descent() + paint.ascent()) / 2f
    canvas.drawText(text, centerX, y, paint)
    return bitmap
}
