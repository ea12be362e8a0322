/*
 * Holds composable lambdas as vals in one object, so each lambda instance is created once and
 * reused wherever it is referenced. Three public lambdas draw small pieces of the withdraw screen:
 * a bold "withdraw all" label, a row pairing a WeChat logo with a "bind now" text, and a
 * full-width rule header. The private lambdas pass fixed sample states and no-op callbacks into
 * the screen's section composables, so each section can render without live data. All on-screen
 * text comes from string resources read at composition time, except the literal sample values.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import api.model.WechatBindStatusResponse
import api.model.WechatInfo

import app.color.previewSafePrimaryColor

import app.payout.CashOverviewResponse
import app.payout.LaborContractResponse
import app.payout.WithdrawConfigResponse
import app.payout.WithdrawMethodConfig

import com.renvivo.vshare.R
import com.renvivo.vshare.common.R.color

// 提现页面及其预览使用的可组合 lambda。
internal object ComposableSingletons {
    /**
     * The colour is resolved through previewSafePrimaryColor from the common module's colour
     * resources (imported as color), not read directly from this module's R.
     */
    val withdrawAllLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.withdraw_amount_all),
            color = previewSafePrimaryColor(color.mineButtonGreen),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodySmall
        )
    }

    /**
     * Padding is on the Row itself, so the 6dp by 3dp inset surrounds both icon and text; spacedBy
     * puts 4dp between them, and CenterVertically lines the 18dp icon up with the label.
     */
    val wechatBindNowLabel: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description comes from resources so accessibility services can announce
            // the icon; its size stays at 18dp whatever the text scale.
            Image(
                painter = painterResource(R.drawable.ic_wechat_logo),
                contentDescription = stringResource(R.string.withdraw_wechat_icon_desc),
                modifier = Modifier.size(18.dp)
            )
            // Uses the theme's primary colour, unlike withdrawAllLabel, which takes its colour
            // from previewSafePrimaryColor.
            Text(
                text = stringResource(R.string.withdraw_wechat_bind_now),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }

    /**
     * Fills the available width with 16dp horizontal and 12dp vertical padding; the title and
     * summary stack from the top-start corner.
     */
    val withdrawRuleHeader: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.withdraw_rule_title),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall
            )
            // The summary string is resolved here and handed to WechatBindingStatusTextAlt as
            // plain text.
            WechatBindingStatusTextAlt(stringResource(R.string.withdraw_rule_summary))
        }
    }

    /**
     * Sample for the whole withdraw info block: method 1 selected, balance 0, withdrawals enabled
     * with two enabled, ready and bound methods, and a default LaborContractResponse. It also sets
     * a loaded and bound WeChat status with a nickname and an actions object whose callbacks all
     * do nothing. onApplyWithdraw takes three arguments, so its no-op ignores three parameters.
     */
    private val withdrawInfoPreview: @Composable () -> Unit = {
        WithdrawInfoWrapper(
            uiState = WithdrawUiState(
                selectedWithdrawMethod = 1,
                cashOverview = CashOverviewResponse(balance = 0),
                config = WithdrawConfigResponse(
                    withdrawEnabled = true,
                    methods = listOf(
                        WithdrawMethodConfig(
                            withdrawMethod = 1,
                            name = "微信零钱",
                            enabled = true,
                            ready = true,
                            isBound = true
                        ),
                        WithdrawMethodConfig(
                            withdrawMethod = 2,
                            name = "支付宝",
                            enabled = true,
                            ready = true,
                            isBound = true
                        )
                    )
                ),
                contract = LaborContractResponse()
            ),
            bindingUiState = WechatBindingUiState(
                status = WechatBindStatusResponse(isBind = true, wechat = WechatInfo(nickname = "微信昵称")),
                loaded = true
            ),
            actions = WithdrawScreenActions(
                onBack = {},
                onRefresh = {},
                onWalletSelected = {},
                onWithdrawMethodSelected = {},
                onAmountChanged = {},
                onWechatBindingRetry = {},
                onWechatBind = {},
                onQueryContract = {},
                onRequestFaceAuth = {},
                onOpenSignPage = {},
                onApplyWithdraw = { _, _, _ -> },
                onDismissWithdrawResult = {}
            ),
            isApplyingWithdraw = false
        )
    }

    /**
     * Both click handlers are empty so the section renders on its own.
     */
    private val wechatBindingSectionPreview: @Composable () -> Unit = {
        WechatBindingSection(onBindWechatClick = {}, onGoEarnClick = {})
    }

    /**
     * Differs from pendingStatusPreview only in reviewStatus, transferStatus and statusText (2 and
     * 1 here, 1 and 0 there), so the card can be compared across both status combinations.
     */
    private val processingStatusPreview: @Composable () -> Unit = {
        WithdrawAccountCardWrapper(
            WithdrawSubmissionResult(reviewStatus = 2, transferStatus = 1, statusText = "处理中"),
            onClose = {}
        )
    }

    private val pendingStatusPreview: @Composable () -> Unit = {
        WithdrawAccountCardWrapper(
            WithdrawSubmissionResult(reviewStatus = 1, transferStatus = 0, statusText = "待审核"),
            onClose = {}
        )
    }

    /**
     * Method 1 is selected while unbound, and the maxAmount values differ (20000 versus 50000).
     * The preview therefore shows a selected unbound method beside an unselected bound one.
     */
    private val withdrawMethodPreview: @Composable () -> Unit = {
        WithdrawMethodSectionAlt(
            methods = listOf(
                WithdrawMethodConfig(withdrawMethod = 1, name = "微信零钱", enabled = true, ready = true, isBound = false, maxAmount = 20000),
                WithdrawMethodConfig(withdrawMethod = 2, name = "支付宝", enabled = true, ready = true, isBound = true, maxAmount = 50000)
            ),
            selectedWithdrawMethod = 1,
            onWithdrawMethodSelected = {}
        )
    }

    /**
     * Passes the positional arguments 3280, true and a no-op callback straight to
     * SelectableOptionWrapper.
     */
    private val wechatBindingPreview: @Composable () -> Unit = {
        SelectableOptionWrapper(3280, true, {})
    }

    private val redPacketWalletPreview: @Composable () -> Unit = {
        WithdrawWalletSection(WithdrawWallet.RED_PACKET, onSelect = {})
    }

    /**
     * The status is loaded but not bound, the opposite of the bound state used in
     * withdrawInfoPreview.
     */
    private val wechatBindingInlinePreview: @Composable () -> Unit = {
        WechatBindingInlineAlt(
            bindingUiState = WechatBindingUiState(
                status = WechatBindStatusResponse(isBind = false),
                loaded = true
            ),
            onBindWechatClick = {},
            onGoEarnClick = {}
        )
    }
}
