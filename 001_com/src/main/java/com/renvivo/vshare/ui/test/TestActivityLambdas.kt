/*
 * Holds one stored composable lambda per test-screen section. Each lambda calls a private render
 * function, which draws a section composable with fixed sample arguments and callbacks that do
 * nothing. Because the lambdas are vals on an object, each is created once, and every caller
 * receives that same instance. Callers pass only what the lambda type declares, such as a single
 * string item or a list of strings; everything else is fixed here.
 */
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
     * The ColumnScope receiver means this lambda can only be invoked from inside a Column-style
     * content block. The title, divider and body then stack within the caller's column.
     */
    val appCardLambda: @Composable ColumnScope.() -> Unit = { renderAppCardContent() }
    /**
     * Each string passed in is drawn as one full-width text row with 12dp padding on all sides.
     */
    val textItemLambda: @Composable (String) -> Unit = { renderListItem(it) }
    val loadedContentLambda: @Composable () -> Unit = { renderLoadedContent() }
    /**
     * An empty list still produces a Column, just with no rows in it.
     */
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
        // The 8dp vertical padding keeps space between the divider and the two texts around it.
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
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Items are drawn top to bottom in list order, each with a bullet prefix. For example,
            // ["a", "b"] gives the rows "• a" and "• b".
            items.forEach { Text("• $it", style = MaterialTheme.typography.bodyMedium) }
        }
    }

    @Composable
    private fun renderNetworkActions() {
        // All six callbacks are empty, so the back action and every load action do nothing when
        // triggered from this rendering.
        TestScreen(
            onBackClick = { },
            onTakuTencentInterstitialLoad = { },
            onTakuSdkRenderInterstitialLoad = { },
            onTakuCustomRenderInterstitialLoad = { },
            onTakuGromoreSplashLoad = { },
            onTakuNativeSplashLoad = { },
        )
    }

    @Composable
    private fun renderDeviceIds() {
        // The three label-value pairs are literal strings, so no identifier is read from the
        // device here.
        AppInfoTestSection(
            listOf(
                "OAID" to "preview-oaid",
                "Android ID" to "preview-android-id",
                "数盟 ID" to "preview-shumeng-id",
            )
        )
    }

    @Composable
    private fun renderPlainTest() {
        ComponentShowcase()
    }

    @Composable
    private fun renderUrlTest() {
        // The path is a constant, and onPathChange discards its input. So the value passed in
        // never changes. enabled is fixed at true.
        RouteAndH5TestSection(
            routePath = "https://www.example.com",
            onPathChange = { },
            enabled = true,
            onAction = { },
        )
    }

    @Composable
    private fun renderWechatAction() {
        WechatTestSection(onAction = { })
    }

    @Composable
    private fun renderDebugToolAction() {
        DebugToolsTestSection(onStartDebugToolTest = { })
    }

    @Composable
    private fun renderNetworkTest() {
        // None of the five ad callbacks has any effect, so this section can be shown without
        // loading or destroying any ad.
        TakuAdTestSection(
            onStandardInsertAd = { },
            onTakuInsertAd = { },
            onDestroyTakuInterstitial = { },
            onStandardSplashAd = { },
            onTakuSplashAd = { },
        )
    }

    @Composable
    private fun renderCompactButton() {
        // Only the label is supplied; any other parameters take their default values.
        TestButton("紧凑测试按钮")
    }

    @Composable
    private fun renderNetworkCard() {
        // Both the show callback and the close callback are empty.
        TakuInterstitialTestSection(onTakuInterstitial = { }, onTakuInterstitialClose = { })
    }

    @Composable
    private fun renderNetworkEntry() {
        TakuStandardInterstitialTestSection(onShowStandardInterstitial = { })
    }

    @Composable
    private fun renderNetworkCheck() {
        TakuSplashTestSection(onTakuNetworkSelected = { })
    }

    @Composable
    private fun renderNetworkSelect() {
        TakuStandardSplashTestSection(onShowStandardSplash = { })
    }

    @Composable
    private fun renderCouponUrlTest() {
        // The URL has no scheme and starts with "//". Because the change callback ignores its
        // input, the value passed in stays this literal, and both jump callbacks do nothing.
        TaobaoJumpCompareSection(
            taobaoJumpUrl = "//uland.taobao.com/coupon/edetail?relationId=123",
            onTaobaoJumpUrlChange = { },
            onDirectTaobaoJump = { },
            onSdkTaobaoJump = { },
        )
    }
}
