/*
 * Builds the income records screen: a top bar with a back action, then an empty placeholder card
 * or one card with a row per withdraw record. Each row shows the formatted cash amount, a fixed
 * second label, and the record's status text.
 */
package com.renvivo.vshare.ui.mine

import app.util.formatCents
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import app.payout.WithdrawRecord
import com.renvivo.vshare.common.ui.AppCard
import com.renvivo.vshare.common.ui.topBar

@Composable
fun IncomeRecordsScreen(state: MineListUiState<WithdrawRecord>, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        topBar(stringResource(R.string.income_records_proto_title), onBack)
        // Only item emptiness picks the branch, so a loading state with no items still shows the
        // empty card.
        if (state.items.isEmpty()) {
            PrototypeEmptyCard(stringResource(R.string.empty_record_icon), stringResource(R.string.empty_no_data))
        } else {
            AppCard(Modifier.padding(12.dp), verticalPadding = 0.dp) { IncomeRecordItems(state) }
        }
    }
}

/**
 * ifBlank also covers whitespace-only status, substituting the paying text.
 */
@Composable private fun IncomeRecordItems(state: MineListUiState<WithdrawRecord>) = state.items.forEach { MineRecordRow(stringResource(R.string.income_record_withdraw, formatCents(it.cashAmount)), stringResource(R.string.income_record_alipay), it.statusText.ifBlank { stringResource(R.string.income_record_paying) }, false) }
