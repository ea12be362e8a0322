package com.renvivo.vshare.ui.test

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showToastRes
import io.sentry.Sentry
import legal.LegalUrls
import app.logupload.AppLogger
import app.util.JumpUtils
import web.cookie.WebCookieManager
import app.share.WechatHelper

// A platform Button hosted in Compose, themed with the light device default theme.
@Composable
fun TestButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // The factory runs once per composition slot, but update runs again on every recomposition.
    // Text, enabled state and the click listener are therefore reapplied each time, so the button
    // always calls the latest onClick lambda.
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

@Composable
fun AppInfoTestSection(
    versionItems: List<Pair<String, String>>,
) {
    // The title is always shown. With an empty list, only the title appears.
    showSectionTitle(stringResource(R.string.test_app_info_section))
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
        Text(
            text = "$label: $value",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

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
        // The H5 interface button appears only when showH5Interface is true. The other buttons
        // always show, in the order written.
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
            // The exception is only built and reported, never thrown, so the screen keeps running
            // after the test event is sent.
            Sentry.captureException(IllegalStateException("Manual Sentry test error from TestActivity"))
            showToastRes(R.string.test_sentry_error_sent)
        }
        DebugToolTestAction.CHECK_IN -> JumpUtils.navigate("/app/checkIn", context = context)
        DebugToolTestAction.CHECK_IN_DAILY_POPUP -> onShowDailyPopup()
    }
}

fun handleRouteH5Action(context: Context, path: String, action: RouteH5TestAction) {
    when (action) {
        // Only OPEN_PATH uses path; every other action ignores it.
        RouteH5TestAction.OPEN_PATH -> JumpUtils.navigate(path)
        RouteH5TestAction.OPEN_WEBVIEW -> JumpUtils.navigate(LegalUrls.defaultWebViewUrl)
        RouteH5TestAction.USER_AGREEMENT -> openCommonWeb(
            context,
            LegalUrls.userAgreementUrl,
            context.getString(R.string.one_click_login_auth_user_agreement),
        )
        RouteH5TestAction.PRIVACY_POLICY -> openCommonWeb(
            context,
            LegalUrls.privacyPolicyUrl,
            context.getString(R.string.one_click_login_auth_privacy_policy),
        )
        // This opens a page bundled in the app assets, with a title bar showing the test page
        // name.
        RouteH5TestAction.H5_INTERFACE -> JumpUtils.navigate(
            "file:///android_asset/testInterface.html",
            title = context.getString(R.string.test_h5_interface_page),
            showTitleBar = true,
            context = context,
        )
        RouteH5TestAction.CLEAR_COOKIE -> {
            WebCookieManager.clearCookies()
            showToastRes(R.string.test_webview_cookie_cleared)
        }
    }
}

fun handleWechatAction(context: Context, action: WechatTestAction) {
    when (action) {
        WechatTestAction.MINI_PROGRAM -> JumpUtils.navigate(
            "applets://gh_YOUR_MINI_PROGRAM_ID?path=pages/index/index&type=0",
        )
        WechatTestAction.LOGIN -> WechatHelper.login()
        WechatTestAction.SHARE_TEXT -> shareWechatText(context)
        WechatTestAction.SHARE_WEBPAGE -> shareWechatScene(context, 0)
        // This differs from SHARE_WEBPAGE only in the scene argument passed to shareWechatScene.
        WechatTestAction.SHARE_TIMELINE -> shareWechatScene(context, 1)
        WechatTestAction.SHARE_MINI_PROGRAM -> shareWechatLink(context)
        WechatTestAction.SHARE_IMAGE -> shareWechatImage(context)
    }
}

/**
 * The user agreement and privacy policy actions open their pages through this common web route,
 * passing url and title as route parameters.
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
