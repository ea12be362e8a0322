package com.renvivo.vshare.ui.test

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.topon.TakuTestNetwork
import com.renvivo.vshare.app.common.ext.showToastRes
import com.renvivo.vshare.common.permission.TipPermissionRequest
import permissions.PermissionNames

/**
 * 微信测试区。
 */
@Composable
fun WechatTestSection(
    onAction: (WechatTestAction) -> Unit,
) {
    SectionTitle(stringResource(R.string.test_wechat_section))
    // FlowRow wraps buttons onto new lines when the row is full, with 8dp gaps on both axes.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The section only reports which action was picked; the caller performs it.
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
private fun PermissionRequestButtons(context: Context) {
    // Emitted without a wrapping layout; the caller decides whether these buttons wrap, stack or
    // scroll.
    TestButton(stringResource(R.string.test_request_camera_with_tip)) {
        requestCameraPermission(context)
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
private fun requestCameraPermission(context: Context) {
    TipPermissionRequest.requestWithTip(
        context = context,
        permissions = listOf(PermissionNames.camera()),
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
private fun requestCameraAudioPermission(context: Context) {
    // Camera and audio are passed in one list, so they go through a single request sharing one
    // pair of callbacks.
    TipPermissionRequest.requestWithTip(
        context = context,
        permissions = listOf(PermissionNames.camera(), PermissionNames.recordAudio()),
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
private fun requestStoragePermission(context: Context) {
    // Read and write go in one call rather than two, sharing the same granted and denied toasts.
    TipPermissionRequest.requestWithTip(
        context = context,
        permissions = listOf(
            PermissionNames.storageRead(),
            PermissionNames.storageWrite()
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
    SectionTitle(stringResource(R.string.test_taku_splash_section))
    // Same 8dp spacing as the WeChat section so both sections lay out alike.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The csj label selects TakuTestNetwork.GROMORE; the kuaishou, baidu and tencent buttons
        // map to enums of the same name.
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
private fun TakuInterstitialButtons(
    onOpenDeveloper: () -> Unit,
    onTakuNetworkSelected: (TakuTestNetwork) -> Unit,
) {
    // These buttons are emitted without their own row or column, so they take the layout of
    // whichever container calls this function.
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
