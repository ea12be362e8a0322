/*
 * Renders the withdraw page from a WithdrawUiState and a WeChat binding state, and keeps only the
 * typed amount as local saveable state; every user action goes out through WithdrawScreenActions.
 * The selected wallet decides which balance and which method list are shown, and which walletKind
 * the records link carries. The selected method decides what appears under the method list: the
 * WeChat binding row for method 1, or the contract signing and face-auth buttons for method 2.
 * Applying turns the amount text into cents with yuanToCents, then either asks for a WeChat
 * binding first or submits the application. A result card is added once uiState carries a
 * submission result.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.payout.WithdrawMethodConfig
import app.util.JumpUtils
import app.util.formatCents
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.AppCard
import com.renvivo.vshare.common.ui.topBar

/**
 * Withdraw page: wallet tabs, the wallet's balance, the amount, the method with its WeChat binding or
 * contract state, the apply button, the rules and the result of the last application.
 */
@Composable
fun WithdrawInfoWrapper(
    uiState: WithdrawUiState,
    bindingUiState: WechatBindingUiState,
    actions: WithdrawScreenActions,
    isApplyingWithdraw: Boolean = uiState.submitting,
    wechatBindingRequired: Boolean = false,
) {
    // The amount text survives recreation through rememberSaveable but stays in this composable.
    // The actions are only told that it changed; they receive the value itself only as cents, when
    // binding or applying.
    val amount = rememberSaveable { mutableStateOf("") }
    // A wallet whose data hasn't loaded shows a balance of 0 instead of failing. The balance is an
    // integer amount that formatCents turns into display text.
    val balance = when (uiState.selectedWallet) {
        WithdrawWallet.CASH -> uiState.cashOverview?.balance ?: 0
        WithdrawWallet.RED_PACKET -> uiState.redPacketWallet?.balance ?: 0
    }
    // When the selected wallet has no config, the method list is empty and the method card shows
    // only its title.
    val methods = when (uiState.selectedWallet) {
        WithdrawWallet.CASH -> uiState.config?.methods.orEmpty()
        WithdrawWallet.RED_PACKET -> uiState.redPacketConfig?.methods.orEmpty()
    }
    // The records link sends this value, "red_packet" or "cash", as its walletKind argument with
    // the jump.
    val walletKind = if (uiState.selectedWallet == WithdrawWallet.RED_PACKET) "red_packet" else "cash"
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant)
    ) {
        topBar(
            title = stringResource(R.string.withdraw_title),
            onBackClick = actions.onBack,
            actions = {
                TextButton(onClick = { JumpUtils.jump("/app/mine/withdrawRecords", arrayOf("walletKind" to walletKind)) }) {
                    Text(stringResource(R.string.withdraw_records_title))
                }
            }
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Switching wallets clears the typed amount before reporting the new wallet, so an
            // amount entered against one wallet's balance does not carry over to the other.
            WithdrawWalletSection(uiState.selectedWallet, onSelect = { wallet ->
                amount.value = ""
                actions.onWalletSelected(wallet)
            })
            AppCard(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.withdraw_balance_label),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = formatCents(balance),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium
                )
                Spacer(modifier = Modifier.padding(top = 8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Each edit keeps only digits and dots, so "1,000.50" becomes "1000.50". Text
                    // with several dots still gets through, and yuanToCents then returns null, so
                    // applying does nothing.
                    OutlinedTextField(
                        value = amount.value,
                        onValueChange = { value ->
                            amount.value = value.filter { it.isDigit() || it == '.' }
                            actions.onAmountChanged()
                        },
                        label = { Text(stringResource(R.string.withdraw_amount_label)) },
                        placeholder = { Text(stringResource(R.string.withdraw_amount_placeholder)) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        modifier = Modifier.weight(1f)
                    )
                    // The option counts as selected only while the typed text equals the formatted
                    // balance exactly. A tap fills the field with formatCents(balance), so
                    // applying that amount depends on yuanToCents being able to parse the
                    // formatted text.
                    SelectableOptionWrapper(balance, amount.value == formatCents(balance)) {
                        amount.value = formatCents(balance)
                        actions.onAmountChanged()
                    }
                }
            }
            WithdrawMethodSectionAlt(
                methods = methods,
                selectedWithdrawMethod = uiState.selectedWithdrawMethod,
                onWithdrawMethodSelected = actions.onWithdrawMethodSelected
            )
            // A single jump to the ad-task page, shared by the inline binding row and the
            // standalone binding section.
            val onGoEarn = { JumpUtils.jump("/app/mine/adTask") }
            // Only methods 1 and 2 add anything here. No selection, or any other value, adds
            // nothing between the method list and the apply button.
            when (uiState.selectedWithdrawMethod) {
                // The bind action passes the current amount in cents, or null when the text isn't
                // a positive amount, for example "" or "0".
                1 -> WechatBindingInlineAlt(
                    bindingUiState = bindingUiState,
                    onBindWechatClick = { actions.onWechatBind(yuanToCents(amount.value)) },
                    onGoEarnClick = onGoEarn
                )
                // A missing contract counts as unsigned, because null != 2 is true, so the signing
                // prompt shows until signState is 2. After signing, the face-auth button appears
                // only when faceAuthState is present and not "PASS"; a null state shows nothing.
                2 -> if (uiState.contract?.signState != 2) {
                    WechatBindingStatusTextAlt(stringResource(R.string.withdraw_contract_unsigned))
                    AppButton(
                        text = stringResource(R.string.alipay_bind_online_sign_dialog_action),
                        style = AppButtonStyle.Outline,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = actions.onOpenSignPage
                    )
                } else if (uiState.contract?.faceAuthState != null && uiState.contract?.faceAuthState != "PASS") {
                    AppButton(
                        text = stringResource(R.string.withdraw_contract_face_auth),
                        style = AppButtonStyle.Outline,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { actions.onRequestFaceAuth(uiState.contract?.contractId.orEmpty()) }
                    )
                }
            }
            // This section does not depend on the selected method; the caller switches it on. Its
            // bind action passes null instead of an amount.
            if (wechatBindingRequired) {
                WechatBindingSection(
                    onBindWechatClick = { actions.onWechatBind(null) },
                    onGoEarnClick = onGoEarn
                )
            }
            // By default the button is disabled while uiState.submitting is true, which blocks
            // repeated taps during a submission. On click, a missing method or an amount that
            // isn't positive returns with no feedback: "0.005" moves to 0.5, truncates to 0 and
            // gives null, and "-1" gives -100 and also null.
            AppButton(
                text = stringResource(R.string.withdraw_apply),
                enabled = !isApplyingWithdraw,
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    val method = uiState.selectedWithdrawMethod ?: return@AppButton
                    val cents = yuanToCents(amount.value) ?: return@AppButton
                    if (method == 1 && bindingUiState.status?.isBind != true) {
                        // Method 1 without a confirmed binding goes to binding with the amount;
                        // this includes a status that hasn't loaded, because isBind is then not
                        // true. For example, "12.3" sends 1230.
                        actions.onWechatBind(cents)
                    } else {
                        // Every other case submits the selected method, the current wallet and the
                        // amount in cents.
                        actions.onApplyWithdraw(method, uiState.selectedWallet, cents)
                    }
                }
            )
            // The card has zero padding, so the rule header lays out its own spacing.
            AppCard(modifier = Modifier.fillMaxWidth(), padding = 0.dp) {
                ComposableSingletons.withdrawRuleHeader()
            }
            // The card is shown while uiState carries a submission result. Its close button calls
            // onDismissWithdrawResult.
            uiState.submissionResult?.let { result ->
                WithdrawAccountCardWrapper(result, onClose = actions.onDismissWithdrawResult)
            }
        }
    }
}

/** "12.3" gives 1230; text that is not a positive amount gives null. */
private fun yuanToCents(text: String): Int? =
    text.toBigDecimalOrNull()
        ?.movePointRight(2)
        ?.toInt()
        ?.takeIf { it > 0 }

/** The two wallets as tabs; the selected one is bold and in the primary colour. */
@Composable
fun WithdrawWalletSection(selectedWallet: WithdrawWallet, onSelect: (WithdrawWallet) -> Unit) {
    // The tabs come from a fixed two-entry list in this order, cash first. A click reports its
    // wallet even when that wallet is already selected, which also clears the amount.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
        listOf(
            WithdrawWallet.CASH to R.string.red_packet_cash_wallet,
            WithdrawWallet.RED_PACKET to R.string.red_packet_wallet
        ).forEach { (wallet, label) ->
            val selected = wallet == selectedWallet
            Text(
                text = stringResource(label),
                color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier
                    .clickable { onSelect(wallet) }
                    .padding(vertical = 8.dp)
            )
        }
    }
}

/** The whole balance as one tappable option beside the amount field. */
@Composable
fun SelectableOptionWrapper(amount: Int, selected: Boolean, onClick: () -> Unit) {
    // The whole column is clickable, label and amount together. The start padding separates it
    // from the text field.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ComposableSingletons.withdrawAllLabel()
        // The balance appears under the label only while the field holds exactly the full amount,
        // confirming the choice.
        if (selected) {
            WechatBindingStatusTextAlt(formatCents(amount))
        }
    }
}

/** The wallet's withdraw methods with a radio button each; a disabled method can't be chosen. */
@Composable
fun WithdrawMethodSectionAlt(
    methods: List<WithdrawMethodConfig>,
    selectedWithdrawMethod: Int?,
    onWithdrawMethodSelected: (Int) -> Unit
) {
    AppCard(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.withdraw_method_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium
        )
        // A disabled method stays in the list, but both its row and its radio ignore taps. The
        // radio state comes only from selectedWithdrawMethod, so a selection that matches no
        // listed method leaves every radio off.
        methods.forEach { method ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = method.enabled) { onWithdrawMethodSelected(method.withdrawMethod) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = method.withdrawMethod == selectedWithdrawMethod,
                    enabled = method.enabled,
                    onClick = { onWithdrawMethodSelected(method.withdrawMethod) }
                )
                // A blank name falls back by code: method 1 is labelled WeChat and every other
                // code is labelled Alipay.
                Text(
                    text = method.name.ifBlank {
                        stringResource(if (method.withdrawMethod == 1) R.string.withdraw_method_wechat else R.string.withdraw_method_alipay)
                    },
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium
                )
                // A maxAmount of 0 or less hides the limit text.
                if (method.maxAmount > 0) {
                    WechatBindingStatusTextAlt(formatCents(method.maxAmount))
                }
            }
        }
    }
}

/** WeChat row under the method list: the bound nickname, or a bind action when none is bound. */
@Composable
fun WechatBindingInlineAlt(
    bindingUiState: WechatBindingUiState,
    onBindWechatClick: () -> Unit,
    onGoEarnClick: () -> Unit
) {
    // There are three outcomes. A bound account shows the nickname, or fallback text when the
    // nickname is missing or blank. An unbound account shows the bind section, but only once
    // loaded is true. Before loading, nothing is shown, so the bind prompt does not appear ahead
    // of the real status.
    val status = bindingUiState.status
    if (status?.isBind == true) {
        WechatBindingStatusTextAlt(
            stringResource(
                R.string.withdraw_wechat_bound,
                status.wechat?.nickname.orEmpty().ifBlank { stringResource(R.string.withdraw_wechat_nickname_fallback) }
            )
        )
    } else if (bindingUiState.loaded) {
        WechatBindingSection(onBindWechatClick = onBindWechatClick, onGoEarnClick = onGoEarnClick)
    }
}

/** Asks for a WeChat binding before a WeChat withdrawal. */
@Composable
fun WechatBindingSection(onBindWechatClick: () -> Unit, onGoEarnClick: () -> Unit) {
    AppCard(modifier = Modifier.fillMaxWidth()) {
        WechatBindingStatusTextAlt(stringResource(R.string.withdraw_wechat_unbound))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The bind label is made tappable by this row's clickable modifier, not by a button.
            Row(modifier = Modifier.clickable(onClick = onBindWechatClick)) {
                ComposableSingletons.wechatBindNowLabel()
            }
            TextButton(onClick = onGoEarnClick) {
                Text(stringResource(R.string.withdraw_go_earn))
            }
        }
    }
}

/** A secondary line of text. */
@Composable
fun WechatBindingStatusTextAlt(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

/** The result of the last application (review or transfer state) with a button that closes it. */
@Composable
fun WithdrawAccountCardWrapper(result: WithdrawSubmissionResult, onClose: () -> Unit) {
    // A non-blank statusText is shown as it is. Otherwise the order of checks matters:
    // reviewStatus 0 wins over any transfer state, then transferStatus 2, then 1, and anything
    // else reads as not started. For example, reviewStatus 1 with transferStatus 2 shows the
    // success text.
    AppCard(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = result.statusText.ifBlank {
                stringResource(
                    when {
                        result.reviewStatus == 0 -> R.string.withdraw_status_review_pending
                        result.transferStatus == 2 -> R.string.withdraw_status_transfer_success
                        result.transferStatus == 1 -> R.string.withdraw_status_transfer_processing
                        else -> R.string.withdraw_status_transfer_not_started
                    }
                )
            },
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium
        )
        TextButton(onClick = onClose) {
            Text(stringResource(R.string.withdraw_result_close))
        }
    }
}
