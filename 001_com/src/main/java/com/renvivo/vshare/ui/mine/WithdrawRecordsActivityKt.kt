/*
 * Renders the withdrawal-records page in Compose: a top bar, a header with the total withdrawn and
 * two wallet tabs, and a paged list of withdrawal rows inside a StateLayout. WithdrawRecordsScreen
 * reads a WithdrawRecordsUiState and passes its fields and callbacks down. It derives hasMore from
 * items.size against total, and the list calls onLoadMore when its last row is composed. Each row
 * derives its label, color, confirm-receipt button and fail reason from the record's reviewStatus,
 * transferStatus, withdrawMethod, nextAction and server-supplied text. No state is held here;
 * every change goes back to the caller through the callbacks.
 */
package com.renvivo.vshare.ui.mine

import app.util.formatCents
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.color.previewSafeColorResource
import app.payout.WithdrawRecord
import com.renvivo.vshare.R
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppDivider
import com.renvivo.vshare.common.ui.ComponentDimens
import com.renvivo.vshare.common.ui.PageState
import com.renvivo.vshare.common.ui.StateLayout
import com.renvivo.vshare.common.ui.topBar
import com.renvivo.vshare.common.ui.loadingIndicator

/**
 * Fills the screen with a surface-colored LazyColumn whose content comes from
 * withdrawRecordListItems. Every argument is passed through unchanged, so paging and confirming
 * state stay with the caller.
 */
@Composable
fun WithdrawRecordList(
    records: List<WithdrawRecord>,
    confirmingOrderNo: String,
    loadingMore: Boolean,
    hasMore: Boolean,
    onConfirmWechat: (WithdrawRecord) -> Unit,
    onLoadMore: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.surface
    ) {
        LazyColumn {
            withdrawRecordListItems(
                records = records,
                loadingMore = loadingMore,
                hasMore = hasMore,
                onLoadMore = onLoadMore,
                confirmingOrderNo = confirmingOrderNo,
                onConfirmWechat = onConfirmWechat
            )
        }
    }
}

/**
 * Adds one lazy item per record, plus an optional trailing spinner item, to the LazyColumn. Paging
 * is driven from inside the item lambda, so it only fires when the last row is actually composed,
 * that is, when it scrolls into view.
 */
private fun LazyListScope.withdrawRecordListItems(
    records: List<WithdrawRecord>,
    loadingMore: Boolean,
    hasMore: Boolean,
    onLoadMore: () -> Unit,
    confirmingOrderNo: String,
    onConfirmWechat: (WithdrawRecord) -> Unit
) {
    itemsIndexed(
        items = records
    ) { index, item ->
        // Request the next page once the last record is composed.
        if (index == records.lastIndex && hasMore) {
            // Keyed on the list size, so recomposing with the same records does not request again,
            // while a new page (a new size) lets the last row trigger the next load. The effect
            // stays in composition while a page loads, so a failed page, which leaves the size
            // unchanged, is not requested again.
            LaunchedEffect(records.size) {
                onLoadMore()
            }
        }

        // Only one order number is tracked, so only rows whose orderNo equals confirmingOrderNo
        // show the processing button state; every other row keeps its normal label.
        WithdrawRecordItem(
            record = item,
            confirming = confirmingOrderNo == item.orderNo,
            onConfirmReceipt = { onConfirmWechat(item) }
        )
        // Dividers go between rows only. Three records give two dividers, and a single record
        // gives none.
        if (index < records.lastIndex) {
            AppDivider(modifier = Modifier.padding(horizontal = 16.dp))
        }
    }

    // The spinner is a separate lazy item after all records, so it appears below the last row
    // while a page loads and disappears once loadingMore turns false.
    if (loadingMore) {
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ComponentDimens.size16),
                contentAlignment = Alignment.Center
            ) {
                loadingIndicator()
            }
        }
    }
}

/**
 * One record row. The info column takes the remaining width through weight(1f), followed by a 12dp
 * gap and the status column. The status column is capped at 156dp, so long status text wraps
 * instead of squeezing the amount.
 */
@Composable
internal fun WithdrawRecordItem(
    record: WithdrawRecord,
    confirming: Boolean,
    onConfirmReceipt: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        WithdrawRecordInfo(
            record = record,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(12.dp))
        WithdrawRecordStatus(
            record = record,
            confirming = confirming,
            onConfirmReceipt = onConfirmReceipt
        )
    }
}

/**
 * Stacks the amount, creation time and withdraw method. cashAmount goes through formatCents into
 * the withdraw_record_amount_value format string. The method line is always shown, with its name
 * taken from withdrawMethodName.
 */
@Composable
private fun WithdrawRecordInfo(
    record: WithdrawRecord,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(
                R.string.withdraw_record_amount_value,
                formatCents(record.cashAmount)
            ),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        // A blank createTime drops this whole line, including its 6dp top padding, so the method
        // line then sits right under the amount with only its own 2dp padding.
        if (record.createTime.isNotBlank()) {
            Text(
                text = record.createTime,
                modifier = Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Text(
            text = stringResource(
                R.string.withdraw_record_method_format,
                withdrawMethodName(record)
            ),
            modifier = Modifier.padding(top = 2.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * End-aligned status column. It shows either the confirm-receipt button or the status text, never
 * both, followed by the fail reason when shouldShowFailReason holds. statusUi is computed even
 * when the button branch is taken.
 */
@Composable
private fun WithdrawRecordStatus(
    record: WithdrawRecord,
    confirming: Boolean,
    onConfirmReceipt: () -> Unit
) {
    val statusUi = withdrawRecordStatusUi(record)
    Column(
        modifier = Modifier.widthIn(max = 156.dp),
        horizontalAlignment = Alignment.End
    ) {
        // Example: withdrawMethod 1, reviewStatus 2 and transferStatus 0 show the button. With
        // transferStatus 1, the button appears only if nextAction is exactly CONFIRM_WECHAT;
        // otherwise the row falls back to the text from withdrawRecordStatusUi.
        if (needsConfirmReceipt(record)) {
            WithdrawConfirmReceiptButton(
                confirming = confirming,
                onConfirm = onConfirmReceipt
            )
        } else {
            WithdrawRecordStatusText(statusUi = statusUi)
        }
        // This check is independent of the branch above, so a row can show a status text and a
        // fail reason together. For example, reviewStatus 2 with transferStatus -1 and a non-blank
        // failReason shows both.
        if (record.shouldShowFailReason()) {
            WithdrawFailReason(reason = record.failReason)
        }
    }
}

// A fail reason is shown for rejected reviews and for failed transfers after approval.
private fun WithdrawRecord.shouldShowFailReason(): Boolean =
    failReason.isNotBlank() && (
        reviewStatus == 3 || (reviewStatus == 2 && transferStatus == -1)
        )

// Approved WeChat withdrawals wait for the user to confirm the receipt.
fun needsConfirmReceipt(record: WithdrawRecord): Boolean =
    record.withdrawMethod == 1 &&
        record.reviewStatus == 2 &&
        (record.transferStatus == 0 || (record.transferStatus == 1 && record.nextAction == "CONFIRM_WECHAT"))

/**
 * Draws the label and color chosen by withdrawRecordStatusUi, end-aligned to match the column's
 * alignment.
 */
@Composable
private fun WithdrawRecordStatusText(statusUi: WithdrawRecordStatusUi) {
    Text(
        text = statusUi.text,
        color = statusUi.color,
        style = MaterialTheme.typography.bodyMedium,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.End
    )
}

/**
 * While confirming is true, the button shows the processing label and is disabled. Repeated taps
 * therefore do not call onConfirm again until the caller changes confirmingOrderNo.
 */
@Composable
private fun WithdrawConfirmReceiptButton(
    confirming: Boolean,
    onConfirm: () -> Unit
) {
    AppButton(
        text = stringResource(
            if (confirming) R.string.withdraw_confirm_processing
            else R.string.withdraw_confirm_receipt
        ),
        onClick = onConfirm,
        modifier = Modifier.height(ComponentDimens.size36),
        enabled = !confirming,
        shape = ComponentDimens.cornerShape18,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
        textStyle = MaterialTheme.typography.labelSmall
    )
}

/**
 * Shows the server's fail reason in the primary color, limited to two lines with an ellipsis so a
 * long message cannot keep growing the row.
 */
@Composable
private fun WithdrawFailReason(reason: String) {
    Text(
        text = reason,
        modifier = Modifier.padding(top = 4.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelSmall,
        textAlign = TextAlign.End,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * Prefers the server's withdrawMethodDesc. Only when it is blank are withdrawMethod 1 and 2 mapped
 * to local strings; any other value gets the withdraw_status_unknown string. It is composable
 * because stringResource must be called during composition.
 */
@Composable
private fun withdrawMethodName(record: WithdrawRecord): String {
    return record.withdrawMethodDesc.ifBlank {
        when (record.withdrawMethod) {
            1 -> stringResource(R.string.withdraw_method_wechat)
            2 -> stringResource(R.string.withdraw_method_alipay)
            else -> stringResource(R.string.withdraw_status_unknown)
        }
    }
}

/**
 * Picks a label and color for a record. A non-blank statusText is used as the label, and only the
 * color is derived. Otherwise the label comes from reviewStatus and then transferStatus, and
 * combinations not matched go to fallbackStatusUi.
 */
@Composable
private fun withdrawRecordStatusUi(record: WithdrawRecord): WithdrawRecordStatusUi {
    // colorScheme.primary is given to previewSafeColorResource as its second argument. The
    // resulting color is used for transferStatus 2 in both the statusText branch and the
    // reviewStatus 2 branch.
    val successColor =
        previewSafeColorResource(CommonR.color.withdrawRecordStatusSuccess, MaterialTheme.colorScheme.primary)
    val colorScheme = MaterialTheme.colorScheme
    if (record.statusText.isNotBlank()) {
        return WithdrawRecordStatusUi(
            text = record.statusText,
            color = when {
                // Checks run in order, so transferStatus -1 takes the primary color even when
                // reviewStatus is 2. For example, reviewStatus 2 with transferStatus 2 gets
                // successColor, and reviewStatus 1 with transferStatus 0 gets onSurfaceVariant.
                record.reviewStatus == 3 || record.transferStatus == -1 -> colorScheme.primary
                record.transferStatus == 2 -> successColor
                else -> colorScheme.onSurfaceVariant
            }
        )
    }

    // Reached only with a blank statusText. reviewStatus 2 is the only value that looks at
    // transferStatus; values 1 and 3 ignore it, and any other reviewStatus goes straight to the
    // fallback.
    return when (record.reviewStatus) {
        1 -> WithdrawRecordStatusUi(
            text = stringResource(R.string.withdraw_status_review_pending),
            color = colorScheme.onSurfaceVariant
        )

        3 -> WithdrawRecordStatusUi(
            text = stringResource(R.string.withdraw_status_review_failed),
            color = colorScheme.primary
        )

        2 -> when (record.transferStatus) {
            0 -> WithdrawRecordStatusUi(
                text = stringResource(R.string.withdraw_status_transfer_not_started),
                color = colorScheme.onSurfaceVariant
            )

            1 -> WithdrawRecordStatusUi(
                text = stringResource(R.string.withdraw_status_transfer_processing),
                color = colorScheme.onSurfaceVariant
            )

            2 -> WithdrawRecordStatusUi(
                text = stringResource(R.string.withdraw_status_transfer_success),
                color = successColor
            )

            -1 -> WithdrawRecordStatusUi(
                text = stringResource(R.string.withdraw_status_transfer_failed),
                color = colorScheme.primary
            )

            else -> fallbackStatusUi(record)
        }

        else -> fallbackStatusUi(record)
    }
}

/**
 * Uses statusText if it is non-blank, otherwise the unknown-status string, always in the neutral
 * onSurfaceVariant color.
 */
@Composable
private fun fallbackStatusUi(record: WithdrawRecord): WithdrawRecordStatusUi {
    return WithdrawRecordStatusUi(
        text = record.statusText.ifBlank { stringResource(R.string.withdraw_status_unknown) },
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * Header above the list: the total withdrawn, then the wallet tabs. Selecting a tab only reports
 * the wallet through onWalletSelected; the highlight changes only when the caller supplies a new
 * selectedWallet.
 */
@Composable
fun WithdrawRecordsHeader(
    state: WithdrawRecordsUiState,
    onWalletSelected: (WithdrawWallet) -> Unit
) {
    Surface(color = MaterialTheme.colorScheme.surface) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            WithdrawTotalSummary(totalWithdrawn = state.totalWithdrawn)
            WithdrawRecordsWalletTabs(
                selectedWallet = state.selectedWallet,
                onWalletSelected = onWalletSelected
            )
        }
    }
}

/**
 * Two fixed-width 88dp pills. A tab is highlighted when selectedWallet equals its wallet, and
 * tapping a tab reports its wallet even if that wallet is already selected.
 */
@Composable
private fun WithdrawRecordsWalletTabs(
    selectedWallet: WithdrawWallet,
    onWalletSelected: (WithdrawWallet) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        WithdrawRecordsWalletTab(
            text = stringResource(R.string.withdraw_records_tab_cash),
            selected = selectedWallet == WithdrawWallet.CASH,
            onClick = { onWalletSelected(WithdrawWallet.CASH) },
            modifier = Modifier.width(88.dp)
        )
        WithdrawRecordsWalletTab(
            text = stringResource(R.string.withdraw_records_tab_red_packet),
            selected = selectedWallet == WithdrawWallet.RED_PACKET,
            onClick = { onWalletSelected(WithdrawWallet.RED_PACKET) },
            modifier = Modifier.width(88.dp)
        )
    }
}

@Composable
internal fun WithdrawRecordsWalletTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Compose clamps a 999dp corner radius to half the 32dp height, so the shape always renders as
    // a full pill whatever its width.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = androidx.compose.foundation.shape.RoundedCornerShape(999.dp),
        color = if (selected) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.surfaceVariant
        }
    ) {
        Box(
            modifier = Modifier.height(32.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = if (selected) {
                    MaterialTheme.colorScheme.onPrimary
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * totalWithdrawn goes through the same formatCents used for each row's cashAmount, shown between a
 * label and a unit string.
 */
@Composable
private fun WithdrawTotalSummary(totalWithdrawn: Int) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(R.string.withdraw_records_total_label),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = formatCents(totalWithdrawn),
            modifier = Modifier.padding(start = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.withdraw_records_amount_unit),
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Top-level page. It is laid out as top bar, then header, then a StateLayout that fills the
 * remaining height and retries through onRefresh.
 */
@Composable
fun WithdrawRecordsScreen(
    state: WithdrawRecordsUiState,
    onWalletSelected: (WithdrawWallet) -> Unit,
    onConfirmWechat: (WithdrawRecord) -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    onBack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
        horizontalAlignment = Alignment.Start
    ) {
        topBar(
            title = stringResource(R.string.withdraw_records_title),
            onBackClick = onBack
        )
        WithdrawRecordsHeader(state = state, onWalletSelected = onWalletSelected)
        StateLayout(
            state = when {
                state.loading && state.items.isEmpty() -> PageState.LoadingState
                state.message.isNotBlank() && state.items.isEmpty() -> PageState.ErrorState(state.message)
                state.items.isEmpty() -> PageState.EmptyState(stringResource(R.string.page_empty_withdraw))
                else -> PageState.ContentState
            },
            modifier = Modifier.fillMaxSize(),
            emptyText = stringResource(R.string.page_empty_withdraw),
            errorText = state.message,
            onRetry = onRefresh
        ) {
            WithdrawRecordList(
                records = state.items,
                confirmingOrderNo = state.confirmingOrderNo,
                loadingMore = state.loadingMore,
                hasMore = state.items.size < state.total,
                onConfirmWechat = onConfirmWechat,
                onLoadMore = onLoadMore
            )
        }
    }
}
