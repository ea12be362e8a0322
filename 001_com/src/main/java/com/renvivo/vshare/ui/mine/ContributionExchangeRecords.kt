/*
 * Builds the exchange-records page from a MineListUiState: a fixed header sits above a
 * StateLayout, and each ExchangeRecord becomes one card. toPageState derives the StateLayout's
 * state from the UI state. The back and retry callbacks pass straight through to the header and to
 * StateLayout, and no state is kept here apart from the scroll position. Each card reads the
 * record's amounts, times and status. It turns the status code into text through
 * exchangeRecordStatusText and the cash amount through formatCents.
 */
package com.renvivo.vshare.ui.mine

import app.util.formatCents
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.PageState
import com.renvivo.vshare.common.ui.StateLayout
import com.renvivo.vshare.common.ui.topBar
import contribution.ExchangeRecord

/**
 * 屏幕：贡献麦兑换记录子页。
 *
 * `com.renvivo.vshare.common.ui.topBar` 顶栏 + `com.renvivo.vshare.common.ui.PageStateLayout` 四态,
 * 列表项为 `contribution.ExchangeRecord`。重试回调 `onRetry`,返回回调 `onBack`。
 * `status` 映射:1=处理中 / 2=成功 / 3=失败 / 4=已冲正,其它按处理中展示。
 */
@Composable
fun ContributionExchangeRecordsScreen(
    uiState: MineListUiState<ExchangeRecord>,
    onBack: () -> Unit,
    onRetry: () -> Unit,
) {
    // The background is surfaceVariant while each record card uses surface, so the cards are drawn
    // on a contrasting backdrop.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header sits outside StateLayout, so the title and back action stay on screen in the
        // loading, error and empty states as well.
        topBar(
            title = stringResource(R.string.contribution_exchange_records_title),
            onBackClick = onBack,
        )
        // The page state is derived again from uiState on every recomposition. errorText reuses
        // the same message that toPageState checks, so the error text is the one that caused the
        // error state.
        StateLayout(
            state = uiState.toPageState(),
            modifier = Modifier.fillMaxSize(),
            emptyText = stringResource(R.string.empty_no_data),
            errorText = uiState.message,
            onRetry = onRetry,
        ) {
            // A plain Column with verticalScroll composes every record at once rather than lazily,
            // so a long list is laid out in full.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    // 整体纵向可滚。
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp), // 4dp：列表条目间距。
                horizontalAlignment = Alignment.Start,
            ) {
                // Records render in list order with no key, so duplicate entries appear twice.
                uiState.items.forEach { record -> ContributionExchangeRecordItem(record) }
            }
        }
    }
}

/**
 * 兑换记录行。左 32dp 图标 + 左文(标题 + 副标题) → 右文(状态 + 实发金额)。
 *
 * 左标题 = 按格式串展示的 contributionAmount;
 * 副标题 = finishTime,为空时兜底 createTime;
 * 右状态 = status 1=处理中/2=成功/3=失败/4=已冲正;右 实发金额。
 */
@Composable
private fun ContributionExchangeRecordItem(record: ExchangeRecord) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 左：32dp 图标(复用贡献麦页 ContributionCoinIcon)。
            ContributionCoinIcon(size = 32.dp)
            // weight(1f) gives this column all the width left after the icon and the right column,
            // which keeps the status and amount at the row's end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    // 18dp：图标与左文间距。
                    .padding(start = 18.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp), // 4dp：标题与副标题之间。
                horizontalAlignment = Alignment.Start,
            ) {
                // contributionAmount goes into the format string unconverted, unlike cashAmount on
                // the right, which passes through formatCents first.
                Text(
                // 左标题 = 按格式串展示的贡献数额。
                text = stringResource(
                    R.string.contribution_exchange_record_title_format,
                    record.contributionAmount
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // 左副标题 = finishTime,为空则兜底 createTime。
                val applyTime = record.finishTime.ifBlank { record.createTime }
                    // ifBlank also treats a whitespace-only finishTime as missing. If both times
                    // are blank, the subtitle shows empty text.
                    Text(
                    text = applyTime,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
            }
            // 右：状态(status 1=处理中/2=成功/3=失败/4=已冲正)+ 实发金额。
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.End,
            ) {
                    // The status text and the cash amount share the primary color and bold weight;
                    // only their strings differ.
                    Text(
                    text = exchangeRecordStatusText(record.status),
                    color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                // 右 = 按格式串展示的 formatCents(cashAmount),实发金额。
                    Text(
                    text = stringResource(
                        R.string.contribution_exchange_record_cash_format,
                        formatCents(record.cashAmount),
                    ),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyMedium,
                )
                }
            }
        }
}

/** 兑换记录状态文案:1=处理中/2=成功/3=失败/4=已冲正。 */
@Composable
private fun exchangeRecordStatusText(status: Int): String = when (status) {
    // Matching is exact on the integer, so a status of 0 or 5 falls through to the last branch.
    1 -> stringResource(R.string.contribution_exchange_status_processing)
    2 -> stringResource(R.string.contribution_exchange_status_success)
    3 -> stringResource(R.string.contribution_exchange_status_failed)
    4 -> stringResource(R.string.contribution_exchange_status_reversed)
    // 兜底：未知状态仍按处理中展示,不报错。
    else -> stringResource(R.string.contribution_exchange_status_processing)
}

/**
 * The order of checks sets precedence. loading=true yields LoadingState even when a message is
 * set, and a non-blank message yields ErrorState even when items is non-empty.
 */
internal fun <T> MineListUiState<T>.toPageState(): PageState = when {
    loading -> PageState.LoadingState
    // A whitespace-only message counts as no error, because isNotBlank rejects it.
    message.isNotBlank() -> PageState.ErrorState(message)
    items.isEmpty() -> PageState.EmptyState()
    else -> PageState.ContentState
}
