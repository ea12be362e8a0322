/*
 * Renders risk appeal records as a list screen and a detail screen, both built on the private
 * RiskAppealSummary card body of status, reason and creation time. The list keeps no state of its
 * own: loading, items and message all come from RiskAppealListUiState. Taps go out through
 * onAppealClick and retries through onRefresh. The detail screen takes a nullable appeal and adds
 * the handling remark and time when they are present.
 */
package com.renvivo.vshare.ui.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.topBar
import com.renvivo.vshare.data.model.risk.RiskAppealItem

/** The appeals sent so far; a tap opens one. */
@Composable
internal fun RiskAppealListScreenDirect(
    state: RiskAppealListUiState,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit,
    onAppealClick: (RiskAppealItem) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        topBar(title = stringResource(R.string.risk_appeal_records), onBackClick = onBackClick)
        Box(modifier = Modifier.fillMaxSize()) {
            // Branches are checked in order: a spinner only while loading with no items, then the
            // empty view, then the list. A reload that already has items keeps the list up with no
            // spinner.
            when {
                state.loading && state.items.isEmpty() ->
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                // Reached when nothing is loading and there are no items. A non-blank message
                // replaces the generic empty text, and a whitespace-only message counts as blank.
                state.items.isEmpty() -> Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = state.message.ifBlank { stringResource(R.string.load_data_empty) })
                    TextButton(onClick = onRefresh) { Text(stringResource(R.string.message_retry)) }
                }
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each row is a clickable Surface that passes the whole item, not an id, to
                    // onAppealClick.
                    items(state.items) { item ->
                        Surface(
                            onClick = { onAppealClick(item) },
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(10.dp),
                            color = MaterialTheme.colorScheme.surface
                        ) {
                            RiskAppealSummary(item)
                        }
                    }
                }
            }
        }
    }
}

/** One appeal in full; a missing appeal shows the empty text. */
@Composable
internal fun RiskAppealDetail(appeal: RiskAppealItem?, onBackClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        topBar(title = stringResource(R.string.risk_appeal_title), onBackClick = onBackClick)
        if (appeal == null) {
            Text(text = stringResource(R.string.load_data_empty), modifier = Modifier.padding(16.dp))
            // This leaves only the Column's content lambda, so the top bar stays and nothing below
            // it is composed.
            return@Column
        }
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            RiskAppealSummary(appeal)
            // Blank remark or time strings are skipped instead of leaving empty rows.
            if (appeal.handleRemark.isNotBlank()) {
                Text(text = appeal.handleRemark, style = MaterialTheme.typography.bodyMedium)
            }
            if (appeal.handleTime.isNotBlank()) {
                Text(text = appeal.handleTime, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/**
 * Shared by the list rows and the detail view, so any change here shows in both.
 */
@Composable
private fun RiskAppealSummary(item: RiskAppealItem) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            text = item.statusText.ifBlank { stringResource(R.string.risk_appeal_status_unknown) },
            style = MaterialTheme.typography.titleSmall,
            color = when {
                // Approved is tested first, so an item flagged both ways gets tertiary. An item
                // with neither flag falls through to primary.
                item.isApproved -> MaterialTheme.colorScheme.tertiary
                item.isRejected -> MaterialTheme.colorScheme.error
                else -> MaterialTheme.colorScheme.primary
            }
        )
        // The three-line cap also applies on the detail screen, since it reuses this summary.
        Text(text = item.appealReason, style = MaterialTheme.typography.bodySmall, maxLines = 3)
        Text(text = item.createTime, style = MaterialTheme.typography.labelSmall)
    }
}
