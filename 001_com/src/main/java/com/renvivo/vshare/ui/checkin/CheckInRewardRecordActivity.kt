/*
 * Renders the check-in reward record page. The activity observes the view model's page state as
 * Compose state, asks for a first-page refresh, and passes the state and callbacks to a screen
 * composable that holds no state of its own. The screen shows a total-amount summary and then
 * picks one body from the state: a spinner for the initial load, an empty view with a button, or a
 * lazy list of records. The list drives paging itself by calling onLoadMore when its last row is
 * composed and more records are reported, and it shows a footer spinner while that page loads.
 */
package com.renvivo.vshare.ui.checkin

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.color.appColors
import app.color.previewSafePrimaryColor
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.topBar

/**
 * 打卡奖励明细页面。
 */
@Route(path = "/app/checkIn/rewardRecord")
class CheckInRewardRecordActivity : BaseActivity() {

    private val viewModel: CheckInRewardRecordViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // The initial value is only used until the LiveData delivers its value, so the first frame
        // never reads a null state.
        val state by viewModel.pageState.observeAsState(CheckInRewardRecordState())

        // Keyed on Unit, this runs once each time ContentView enters composition, not on every
        // recomposition. Because viewModels() keeps the view model across configuration changes, a
        // recreated activity calls refresh again on the retained state. refresh ignores the call
        // while a load is running.
        LaunchedEffect(Unit) {
            viewModel.refresh()
        }

        CheckInRewardRecordScreen(
            state = state,
            onBack = { finish() },
            onEmptyAction = { finish() },
            onLoadMore = viewModel::loadMore
        )
    }
}

@Composable
internal fun CheckInRewardRecordScreen(
    state: CheckInRewardRecordState,
    onBack: () -> Unit,
    onEmptyAction: () -> Unit,
    onLoadMore: () -> Unit
) = Column(
    Modifier.fillMaxSize().background(previewSafePrimaryColor(R.color.checkInPageEnd)),
    Arrangement.Top,
    Alignment.Start
) {
    topBar(
        stringResource(R.string.check_in_record_title),
        onBack,
        MaterialTheme.colorScheme.surface
    )
    // The summary sits outside the loading switch, so the total stays visible during loads.
    CheckInRewardSummary(state.amount)
    Surface(
        Modifier.fillMaxWidth().weight(1f).padding(horizontal = 16.dp).padding(bottom = 16.dp),
        RoundedCornerShape(18.dp),
        MaterialTheme.colorScheme.surface
    ) {
        // Order matters. isLoading is checked first, so a refresh shows the spinner even when old
        // records exist. The empty check comes before the list, so an empty result shows the empty
        // view. During an append, isLoading is false and records are non-empty, so the list stays
        // and shows its footer.
        when {
            state.isLoading -> CheckInRewardLoading()
            // This branch also appears after a failed first load, because onFail only clears the
            // loading flags and leaves records empty.
            state.records.isEmpty() -> CheckInRewardEmpty(onEmptyAction)
            else -> CheckInRewardList(
                state.records,
                state.page,
                state.isLoadingMore,
                state.hasMore,
                onLoadMore
            )
        }
    }
}

@Composable
private fun CheckInRewardLoading() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            Modifier.size(28.dp),
            strokeWidth = 3.dp
        )
    }
}

@Composable
private fun CheckInRewardEmpty(onAction: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(horizontal = 32.dp),
        Arrangement.Center,
        Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.check_in_reward_empty),
            contentDescription = null,
            modifier =
                Modifier
                    .fillMaxWidth(.78f)
                    .widthIn(max = 280.dp),
            contentScale = ContentScale.Fit
        )
        Text(
            stringResource(R.string.check_in_record_empty),
            Modifier.padding(top = 12.dp),
            MaterialTheme.appColors.textTertiary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
        AppButton(
            stringResource(R.string.check_in_record_go),
            Modifier.width(168.dp).padding(top = 20.dp),
            AppButtonStyle.Gold,
            onClick = onAction
        )
    }
}

/**
 * The page and hasMore arguments exist only to key and gate the paging trigger on the last row.
 * The list never calls the view model directly.
 */
@Composable
private fun CheckInRewardList(
    records: List<CheckInRewardRecordUi>,
    page: Int,
    isLoadingMore: Boolean,
    hasMore: Boolean,
    onLoadMore: () -> Unit
) = LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 18.dp, vertical = 4.dp)) {
    // The paging effect is keyed on page and records.size, so it fires once per loaded page.
    // Appending a page moves lastIndex to a new row whose effect then runs again. If nothing
    // changes, the already-composed last row does not request again.
    itemsIndexed(records) { index, record ->
        CheckInRewardItem(record)
        // Dividers go only between rows, never after the last one.
        if (index != records.lastIndex) HorizontalDivider(
            Modifier.padding(start = 40.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = .12f)
        )
        // Request the next page once the last record is composed.
        if (index == records.lastIndex && hasMore) LaunchedEffect(page, records.size) { onLoadMore() }
    }
    // The footer is a separate lazy item after all records, shown only while an append is in
    // progress.
    if (isLoadingMore) {
        item {
            Box(
                Modifier.fillMaxWidth().padding(14.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    Modifier.size(18.dp),
                    strokeWidth = 2.dp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * The amount string is inserted into the check_in_record_amount resource, not shown raw.
 */
@Composable
private fun CheckInRewardSummary(amount: String) = Surface(
    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    RoundedCornerShape(16.dp),
    previewSafePrimaryColor(R.color.checkInHero)
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp),
        Arrangement.Center,
        Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.check_in_day_unsigned),
            contentDescription = null,
            modifier =
                Modifier.size(24.dp)
        )
        Text(
            stringResource(R.string.check_in_record_total),
            Modifier.padding(start = 10.dp),
            previewSafePrimaryColor(R.color.checkInText),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            stringResource(
                R.string.check_in_record_amount,
                amount
            ),
            color = previewSafePrimaryColor(R.color.checkInRewardAccent),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Each row shows an icon, then the title and time column, then the amount at the end.
 */
@Composable
private fun CheckInRewardItem(record: CheckInRewardRecordUi) = Row(
    Modifier.fillMaxWidth().padding(vertical = 10.dp),
    Arrangement.Start,
    Alignment.CenterVertically
) {
    Image(
        painter = painterResource(R.drawable.check_in_day_unsigned),
        contentDescription = null,
        modifier =
            Modifier.size(24.dp)
    )
    // weight(1f) gives the info column all the width left over, so it shrinks and the amount text
    // keeps its place at the row's end.
    CheckInRewardItemInfo(record, Modifier.padding(start = 10.dp).weight(1f))
    Text(
        stringResource(R.string.check_in_record_income_amount, record.amount),
        Modifier.padding(start = 10.dp),
        previewSafePrimaryColor(R.color.checkInRewardAccent),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodyLarge
    )
}

@Composable
private fun CheckInRewardItemInfo(record: CheckInRewardRecordUi, modifier: Modifier) = Column(
    modifier,
    Arrangement.Top,
    Alignment.Start
) {
    Text(
        record.title,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.bodyMedium
    )
    Row(
        Modifier.padding(top = 3.dp),
        Arrangement.spacedBy(6.dp),
        Alignment.CenterVertically
    ) {
        Text(
            record.time,
            color = MaterialTheme.appColors.textTertiary,
            style = MaterialTheme.typography.labelSmall
        )
        // The status chip is drawn only when the status text is not blank. A blank status leaves
        // just the time in this row.
        if (record.status.isNotBlank()) Surface(
            shape = RoundedCornerShape(5.dp),
            color = MaterialTheme.colorScheme.primary.copy(alpha = .08f)
        ) {
            Text(
                record.status,
                Modifier.padding(horizontal = 6.dp, vertical = 1.dp),
                MaterialTheme.colorScheme.primary,
                style =
                    MaterialTheme.typography.labelSmall
            )
        }
    }
}
