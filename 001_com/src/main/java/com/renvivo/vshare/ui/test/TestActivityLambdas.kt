package com.renvivo.vshare.ui.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.renvivo.vshare.common.ui.AppDivider

// Shared composable lambdas for the test screen sections, with no-op callbacks.
object TestActivityLambdas {
    /**
     * Each lambda is a val of an object, so it is created once and every caller gets the same
     * instance. Compose can then treat these parameters as unchanged between recompositions. The
     * ColumnScope receiver means this one can only be invoked inside a Column scope.
     */
    val appCardLambda: @Composable ColumnScope.() -> Unit = { renderAppCardContent() }
    val textItemLambda: @Composable (String) -> Unit = { renderListItem(it) }
    val loadedContentLambda: @Composable () -> Unit = { renderLoadedContent() }
    val bulletListLambda: @Composable (List<String>) -> Unit = { renderBulletList(it) }
    val networkActionsLambda: @Composable () -> Unit = { renderNetworkActions() }
    val deviceIdsLambda: @Composable () -> Unit = { renderDeviceIds() }
    val plainTestLambda: @Composable () -> Unit = { renderPlainTest() }
    val urlTestLambda: @Composable () -> Unit = { renderUrlTest() }
    val wechatActionLambda: @Composable () -> Unit = { renderWechatAction() }
    val debugToolActionLambda: @Composable () -> Unit = { renderDebugToolAction() }
    val networkTestLambda: @Composable () -> Unit = { renderNetworkTest() }
    val compactButtonLambda: @Composable () -> Unit = { renderCompactButton() }
    val networkCardLambda: @Composable () -> Unit = { renderNetworkCard() }
    val networkEntryLambda: @Composable () -> Unit = { renderNetworkEntry() }
    val networkCheckLambda: @Composable () -> Unit = { renderNetworkCheck() }
    val networkSelectLambda: @Composable () -> Unit = { renderNetworkSelect() }
    val couponUrlLambda: @Composable () -> Unit = { renderCouponUrlTest() }

    @Composable
    private fun ColumnScope.renderAppCardContent() {
        Text("AppCard 卡片标题", style = MaterialTheme.typography.titleMedium)
        AppDivider(modifier = Modifier.padding(vertical = 8.dp))
        Text("分割线下的卡片内容", style = MaterialTheme.typography.bodyMedium)
    }

    @Composable
    private fun renderListItem(item: String) {
        Text(item, modifier = Modifier.fillMaxWidth().padding(12.dp))
    }

    @Composable
    private fun renderLoadedContent() {
        Text("这里是加载成功后的真实内容区")
    }

    @Composable
    private fun renderBulletList(items: List<String>) {
        // An empty list produces an empty Column. Items keep list order, each prefixed with "• ".
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            items.forEach { Text("• $it", style = MaterialTheme.typography.bodyMedium) }
        }
    }

    @Composable
    private fun renderNetworkActions() {
        // Every callback is a no-op, so these actions render but do nothing when triggered.
        renderTestSections(
            onPrivacyAction = { },
            onPermissionAction = { },
            onMs = { },
            onGdt = { },
            onCsj = { },
            onTx = { },
        )
    }

    @Composable
    private fun renderDeviceIds() {
        // Fixed label-value pairs, not read from the device.
        previewMediaList(
            listOf(
                "OAID" to "preview-oaid",
                "Android ID" to "preview-android-id",
                "数盟 ID" to "preview-shumeng-id",
            )
        )
    }

    @Composable
    private fun renderPlainTest() {
        previewComponentStates()
    }

    @Composable
    private fun renderUrlTest() {
        // The url is a constant, and onUrlChanged discards its input. So the value passed in never
        // changes. status is fixed at true.
        previewActionButton(
            url = "https://www.example.com",
            onUrlChanged = { },
            status = true,
            onAction = { },
        )
    }

    @Composable
    private fun renderWechatAction() {
        renderDebugToolsSection(onClick = { })
    }

    @Composable
    private fun renderDebugToolAction() {
        previewStandardInterstitial(onClick = { })
    }

    @Composable
    private fun renderNetworkTest() {
        previewPlatformSelection(
            onDirectShowClick = { },
            onBidAndroidClick = { },
            onBidCancel = { },
            onOriginalSwitchClick = { },
            onOriginalDismiss = { },
        )
    }

    @Composable
    private fun renderCompactButton() {
        renderTestActionButton("紧凑测试按钮")
    }

    @Composable
    private fun renderNetworkCard() {
        previewSplashWithCallback(onNetworkSelected = { }, onDismiss = { })
    }

    @Composable
    private fun renderNetworkEntry() {
        previewInterstitialSection(onNetworkSelected = { })
    }

    @Composable
    private fun renderNetworkCheck() {
        renderTakuNetworkSection(onNetworkSelected = { })
    }

    @Composable
    private fun renderNetworkSelect() {
        previewSplashPlatforms(onNetworkSelected = { })
    }

    @Composable
    private fun renderCouponUrlTest() {
        renderTaobaoJumpCompareSection(
            couponUrl = "//uland.taobao.com/coupon/edetail?relationId=123",
            onCouponUrlChanged = { },
            onDismiss = { },
            onConfirm = { },
        )
    }
}
