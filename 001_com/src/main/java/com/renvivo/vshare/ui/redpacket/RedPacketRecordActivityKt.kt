/*
 * Shows a three-tab red packet record screen in Jetpack Compose: received records, sent records,
 * and wallet flow entries. RedPacketRecordRoute observes four LiveData states from the view model
 * and keeps the selected tab and period in remembered state. A LaunchedEffect keyed on both
 * fetches data again whenever either one changes. Everything below the route is stateless and gets
 * plain values and callbacks. Both lists share LoadMoreEffect, which calls one onLoadMore
 * callback, and the route picks its target by the current tab. Amounts are Int values that are
 * always shown through CentsFormatter.formatCents.
 */
package com.renvivo.vshare.ui.redpacket

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.clickableDebounce
import com.renvivo.vshare.common.ui.AppAvatar
import com.renvivo.vshare.common.ui.topBar
import app.format.CentsFormatter
import app.format.RedPacketListItem
import app.format.RedPacketWalletFlow
import kotlin.math.abs

/**
 * Holds the state for the screen and links it to the view model. Tab 0 means received, tab 1 means
 * sent, and any other value means the wallet flow. The same index drives fetching here, paging in
 * onLoadMore, and the branches in RecordBody and RecordSummary.
 */
@Composable
internal fun RedPacketRecordRoute(
    model: RedPacketViewModel,
    onBack: () -> Unit,
    onCustomerService: () -> Unit,
    onRecordClick: (RedPacketListItem) -> Unit
) {
    // observeAsState returns the default-constructed UI state until the LiveData emits, so the
    // first frame always has a non-null state to render.
    val received by model.receivedListState.observeAsState(RedPacketRecordUiState())
    val sent by model.sentListState.observeAsState(RedPacketRecordUiState())
    val walletFlows by model.walletFlowState.observeAsState(RedPacketWalletFlowUiState())
    // Only the balance is read from this state; a null redPacket shows as 0.
    val wallet by model.cashState.observeAsState(RedPacketWalletUiState())
    // These use remember and not rememberSaveable, so tab and period go back to 0 and "week"
    // whenever this composition is recreated.
    var tab by remember { mutableIntStateOf(0) }
    // Period keys must match the keys PeriodSelector offers ("week", "month", "all"), or the
    // selector button shows an empty label.
    var period by remember { mutableStateOf("week") }
    // The effect also runs on first composition, so the received list for "week" loads at once.
    // Because period is a key, picking a period on the wallet tab also runs the wallet fetch
    // again, even though the wallet calls take no period.
    LaunchedEffect(tab, period) {
        when (tab) {
            0 -> model.refreshRecords("received", period)
            1 -> model.refreshRecords("sent", period)
            else -> {
                // The wallet tab needs two requests: the balance for the summary and the first
                // page of flows for the list.
                model.fetchRedPacketWallet()
                model.refreshWalletFlows()
            }
        }
    }
    RedPacketRecordScreen(
        tab = tab,
        period = period,
        received = received,
        sent = sent,
        walletFlow = walletFlows,
        balance = wallet.redPacket?.balance ?: 0,
        onTabSelected = { tab = it },
        onPeriodPick = { period = it },
        onBack = onBack,
        onCustomerService = onCustomerService,
        onRecordClick = onRecordClick,
        onLoadMore = {
            when (tab) {
                0 -> model.loadMoreRecords("received", period)
                1 -> model.loadMoreRecords("sent", period)
                else -> model.loadMoreWalletFlows()
            }
        }
    )
}

/**
 * Stacks the header above the body on the page background. It holds no state of its own.
 */
@Composable
private fun RedPacketRecordScreen(
    tab: Int,
    period: String,
    received: RedPacketRecordUiState,
    sent: RedPacketRecordUiState,
    walletFlow: RedPacketWalletFlowUiState,
    balance: Int,
    onTabSelected: (Int) -> Unit,
    onPeriodPick: (String) -> Unit,
    onBack: () -> Unit,
    onCustomerService: () -> Unit,
    onRecordClick: (RedPacketListItem) -> Unit,
    onLoadMore: () -> Unit
) {
    val colors = redPacketColors()
    Column(Modifier.fillMaxSize().background(colors.page)) {
        RecordHeader(tab, onTabSelected, onBack, onCustomerService)
        RecordBody(
            tab = tab,
            period = period,
            received = received,
            sent = sent,
            walletFlow = walletFlow,
            balance = balance,
            onPeriodPick = onPeriodPick,
            onRecordClick = onRecordClick,
            onLoadMore = onLoadMore
        )
    }
}

/**
 * The Box overlays its children: the image is pinned to the top at full width, the top bar is
 * drawn over it, and the tabs are aligned to the bottom edge. The header's height therefore comes
 * from its tallest child.
 */
@Composable
private fun RecordHeader(
    tab: Int,
    onTabSelected: (Int) -> Unit,
    onBack: () -> Unit,
    onCustomerService: () -> Unit
) {
    val colors = redPacketColors()
    Box {
        Image(
            painter = painterResource(R.drawable.rp_extra_mvv),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
            contentScale = ContentScale.FillWidth
        )
        topBar(
            stringResource(R.string.red_packet_record_title),
            onBack,
            Color.Transparent,
            MaterialTheme.colorScheme.onPrimary
        ) {
            // A 48dp circular touch target around a 32dp icon. The clip comes before
            // clickableDebounce, so the click area and ripple stay circular.
            Box(
                modifier = Modifier.size(48.dp).clip(CircleShape).clickableDebounce(onClick = onCustomerService),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_customer_service),
                    contentDescription = stringResource(R.string.red_packet_customer_service),
                    modifier = Modifier.size(32.dp)
                )
            }
        }
        // colors.textSecondary is passed as the background parameter, so it becomes the track
        // colour behind the pills.
        RecordTabs(
            tab,
            colors.primary,
            colors.textSecondary,
            Modifier.align(Alignment.BottomCenter),
            onTabSelected
        )
    }
}

/**
 * The list order here fixes the tab indices, so the labels must stay in the same order as the
 * branches on tab elsewhere. Each pill gets weight 1f, which splits the row into three equal
 * widths.
 */
@Composable
private fun RecordTabs(
    selectedIndex: Int,
    selectedColor: Color,
    background: Color,
    modifier: Modifier = Modifier,
    onSelect: (Int) -> Unit
) {
    val tabs = listOf(
        stringResource(R.string.red_packet_received_tab),
        stringResource(R.string.red_packet_sent_tab),
        stringResource(R.string.red_packet_wallet_flow_tab)
    )
    // Modifier order matters here. The 16dp outer padding comes before the circular background, so
    // the track is inset from the edges, and the 4dp inner padding keeps the pills off the ends of
    // the track.
    Row(
        modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp)
            .background(background, CircleShape).padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        tabs.forEachIndexed { index, text ->
            val selected = selectedIndex == index
            RecordTabPill(
                text = text,
                selected = selected,
                selectedColor = selectedColor,
                modifier = Modifier.weight(1f)
            ) { onSelect(index) }
        }
    }
}

/**
 * A selected pill gets the surface colour and bold text in selectedColor. An unselected pill is
 * transparent with onPrimary text, so the track shows through.
 */
@Composable
private fun RecordTabPill(
    text: String,
    selected: Boolean,
    selectedColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val pillBg = if (selected) MaterialTheme.colorScheme.surface else Color.Transparent
    // The 4dp vertical padding sits outside the clip, which leaves a gap between pill and track.
    // The 10dp padding comes after the clickable, so it adds to the touch area.
    Box(
        modifier = modifier
            .padding(vertical = 4.dp).clip(CircleShape).background(pillBg)
            .clickableDebounce(onClick = onClick).padding(vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (selected) selectedColor else MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Draws the rounded-top list panel. It holds the toolbar and then whichever list belongs to the
 * current tab.
 */
@Composable
private fun RecordBody(
    tab: Int,
    period: String,
    received: RedPacketRecordUiState,
    sent: RedPacketRecordUiState,
    walletFlow: RedPacketWalletFlowUiState,
    balance: Int,
    onPeriodPick: (String) -> Unit,
    onRecordClick: (RedPacketListItem) -> Unit,
    onLoadMore: () -> Unit
) {
    val colors = redPacketColors()
    Column(
        Modifier.fillMaxSize()
            .background(colors.list, topCornerShape)
            .padding(top = 12.dp)
    ) {
        // On tab 2 the sent total is still passed as amount, but RecordSummary shows balance on
        // that tab and ignores amount.
        RecordToolbar(
            tab = tab,
            period = period,
            amount = if (tab == 0) received.totalAmount else sent.totalAmount,
            balance = balance,
            onPeriodPick = onPeriodPick
        )
        Spacer(Modifier.height(12.dp))
        // Modifier.weight(1f) gives each list the height left below the toolbar and spacer.
        when (tab) {
            0 -> RecordList(received, true, onRecordClick, onLoadMore, Modifier.weight(1f))
            1 -> RecordList(sent, false, onRecordClick, onLoadMore, Modifier.weight(1f))
            else -> WalletFlowList(walletFlow, onLoadMore, Modifier.weight(1f))
        }
    }
}

/**
 * The period selector is left out on tab 2. The weighted spacer then still pushes the summary to
 * the end of the row.
 */
@Composable
private fun RecordToolbar(
    tab: Int,
    period: String,
    amount: Int,
    balance: Int,
    onPeriodPick: (String) -> Unit
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (tab != 2) PeriodSelector(period, onPeriodPick)
        Spacer(Modifier.weight(1f))
        RecordSummary(tab, amount, balance)
    }
}

/**
 * Owns only the open or closed state of the menu. The chosen period lives in the route and comes
 * back through onPeriodPick.
 */
@Composable
private fun PeriodSelector(selected: String, onPeriodPick: (String) -> Unit) {
    val periods = listOf(
        "week" to stringResource(R.string.red_packet_period_week),
        "month" to stringResource(R.string.red_packet_period_month),
        "all" to stringResource(R.string.red_packet_period_all)
    )
    var expanded by remember { mutableStateOf(false) }
    val colors = redPacketColors()
    Box(Modifier.wrapContentSize()) {
        // If selected matches none of the three keys, the button shows an empty string instead of
        // failing.
        val selectedText = periods.firstOrNull { it.first == selected }?.second.orEmpty()
        PeriodSelectorButton(selectedText, expanded, colors) { expanded = true }
        // The menu closes in both cases: on dismiss, and before a pick is reported.
        PeriodSelectorMenu(periods, selected, expanded, colors, { expanded = false }) {
            expanded = false
            onPeriodPick(it)
        }
    }
}

@Composable
private fun PeriodSelectorButton(
    selectedText: String,
    expanded: Boolean,
    colors: RedPacketColors,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.clip(CircleShape).background(colors.filterBackground)
            .clickableDebounce(onClick = onClick).padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = selectedText,
            color = colors.primary,
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(Modifier.size(2.dp))
        // The arrow points up while the menu is open and down while it is closed.
        Icon(
            painter = painterResource(if (expanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colors.primary
        )
    }
}

@Composable
private fun PeriodSelectorMenu(
    periods: List<Pair<String, String>>,
    selected: String,
    expanded: Boolean,
    colors: RedPacketColors,
    onDismiss: () -> Unit,
    onPeriodPick: (String) -> Unit
) {
    // Lists every period in a fixed order. The current key is drawn bold in the primary colour,
    // and a click reports only the key, never the label.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        periods.forEach { (key, label) ->
            DropdownMenuItem(
                text = {
                    Text(
                        label,
                        color = if (selected == key) colors.primary else colors.textPrimary,
                        style = MaterialTheme.typography.labelLarge,
                        fontWeight = if (selected == key) FontWeight.Bold else FontWeight.Normal
                    )
                },
                onClick = { onPeriodPick(key) }
            )
        }
    }
}

/**
 * Builds one line from the label, the bold amount and the unit. Tab 2 formats the balance, and
 * every other tab formats amount. Only the sent tab uses sentGreen for the number. For example, on
 * tab 1 with amount 1250, the sent label, the bold green formatCents(1250) and the unit string
 * appear in that order.
 */
@Composable
private fun RecordSummary(selected: Int, amount: Int, balance: Int) {
    val colors = redPacketColors()
    val label = when (selected) {
        0 -> stringResource(R.string.red_packet_record_received_summary_label)
        1 -> stringResource(R.string.red_packet_record_sent_summary_label)
        else -> stringResource(R.string.red_packet_record_wallet_summary_label)
    }
    val amountText = CentsFormatter.formatCents(if (selected == 2) balance else amount)
    val amountColor = if (selected == 1) colors.sentGreen else colors.primary
    val unit = stringResource(R.string.red_packet_record_amount_unit)
    Text(
        text = buildAnnotatedString {
            append(label)
            withStyle(SpanStyle(color = amountColor, fontWeight = FontWeight.Bold)) {
                append(amountText)
            }
            append(unit)
        },
        color = colors.textPrimary,
        style = MaterialTheme.typography.titleMedium
    )
}

@Composable
private fun RecordList(
    state: RedPacketRecordUiState,
    received: Boolean,
    onItemClick: (RedPacketListItem) -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The empty image appears only after loading ends with no items. During the first load the
    // list is still empty but loading is true, so the LazyColumn shows just the footer with the
    // loading text.
    if (state.list.isEmpty() && !state.loading) {
        EmptyRecord(
            if (received) R.drawable.ic_empty_received_red_packet else R.drawable.ic_empty_sent_red_packet,
            modifier
        )
        return
    }
    val listState = rememberLazyListState()
    // itemCount is the record count, without the footer, so the footer's index equals itemCount.
    LoadMoreEffect(listState, state.list.size, state.hasMore, state.loading, onLoadMore)
    LazyColumn(
        state = listState,
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp)
    ) {
        // Keys are built from packetId, claimId and createTime. LazyColumn throws on duplicate
        // keys, so two records that share all three values would crash the list.
        items(
            count = state.list.size,
            key = { index -> recordKey(state.list[index]) },
            contentType = { "red_packet_record" }
        ) { index ->
            RecordCard(state.list[index], received) { onItemClick(state.list[index]) }
        }
        // The footer is always the last item, after the records.
        item(key = "record_footer", contentType = "footer") {
            RecordListFooter(state.hasMore, state.loading)
        }
    }
}

/**
 * The card is clickable as a whole, and the clip makes the ripple follow the rounded shape. Sent
 * cards get 2dp more space between the amount row and the metadata row.
 */
@Composable
internal fun RecordCard(record: RedPacketListItem, received: Boolean, onClick: () -> Unit) {
    val colors = redPacketColors()
    Column(
        modifier = Modifier.fillMaxWidth().clip(cardShape).background(MaterialTheme.colorScheme.surface)
            .clickableDebounce(onClick = onClick).padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        RecordAmountRow(
            record = record,
            received = received,
            icon = painterResource(R.drawable.rp_extra_zhf)
        )
        if (!received) {
            Spacer(Modifier.size(2.dp))
        }
        RecordMetadataRow(record, received, colors.textSecondary)
    }
}

/**
 * Lays out the card's top row: icon, then type text, then the signed amount. The type column takes
 * the remaining width. Only sent records add the fund source chip.
 */
@Composable
private fun RecordAmountRow(
    record: RedPacketListItem,
    received: Boolean,
    icon: Painter
) {
    val colors = redPacketColors()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(36.dp)
        )
        Spacer(Modifier.size(10.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = redPacketTypeText(record.packetType),
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium
                )
                if (!received) {
                    Spacer(Modifier.size(6.dp))
                    FundSourceChip(record.fundSource)
                }
            }
        }
        // Received cards show a positive amount. Sent cards negate totalAmount, so SignedAmount
        // picks the outgoing template and sentGreen. For example, totalAmount 500 becomes -500,
        // which is shown as the outgoing template around formatCents(500).
        val amount = if (received) record.amount else -record.totalAmount
        SignedAmount(amount, colors.primary, colors.sentGreen)
    }
}

@Composable
private fun FundSourceChip(source: Int) {
    val colors = redPacketColors()
    Text(
        text = stringResource(
            if (source == 2) R.string.red_packet_wallet else R.string.red_packet_cash_wallet
        ),
        modifier = Modifier.background(colors.tipBackground, tagShape)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = colors.goldText,
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
private fun SignedAmount(amount: Int, incomeColor: Color, outgoingColor: Color) {
    val amountText = CentsFormatter.formatCents(abs(amount))
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(
                if (amount >= 0) R.string.red_packet_record_income_amount
                else R.string.red_packet_record_outgoing_amount,
                amountText
            ),
            color = if (amount >= 0) incomeColor else outgoingColor,
            style = MaterialTheme.typography.titleLarge
        )
        // The unit is a separate Text so that it keeps the primary text colour and smaller style,
        // whatever the sign.
        Text(
            text = stringResource(R.string.red_packet_record_amount_unit),
            color = redPacketColors().textPrimary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun RecordMetadataRow(
    record: RedPacketListItem,
    received: Boolean,
    color: Color
) {
    // The time takes the free width and is cut with an ellipsis, so the trailing sender or status
    // always keeps its space.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = record.displayTime,
            color = color,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        if (received) ReceivedSender(record) else SentRecordStatus(record)
    }
}

@Composable
private fun SentRecordStatus(record: RedPacketListItem) {
    val colors = redPacketColors()
    if (record.claimedCount > 0) {
        Text(
            text = stringResource(R.string.red_packet_record_count, record.claimedCount),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.size(8.dp))
    }
    Text(
        redPacketStatusText(record.status),
        color = redPacketStatusColor(record.status),
        style = MaterialTheme.typography.bodySmall
    )
    if (record.refundAmount > 0) {
        Spacer(Modifier.size(8.dp))
        Text(
            stringResource(R.string.red_packet_record_refund, CentsFormatter.formatCents(record.refundAmount)),
            color = colors.primary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Type 2 shows as normal; every other value, including unknown ones, shows as lucky.
 */
@Composable
private fun redPacketTypeText(type: Int): String = stringResource(
    if (type == 2) R.string.red_packet_normal else R.string.red_packet_lucky
)

/**
 * Status 2 is empty, 3 expired, 4 revoked and 5 send failed. Every other value, including 1, falls
 * back to in progress.
 */
@Composable
private fun redPacketStatusText(status: Int): String = stringResource(
    when (status) {
        2 -> R.string.red_packet_status_empty
        3 -> R.string.red_packet_status_expired
        4 -> R.string.red_packet_status_revoked
        5 -> R.string.red_packet_status_send_failed
        else -> R.string.red_packet_status_in_progress
    }
)

/**
 * Statuses 1 and 5 are highlighted in primary; every other status uses secondary text.
 */
@Composable
private fun redPacketStatusColor(status: Int): Color {
    val colors = redPacketColors()
    return when (status) {
        1, 5 -> colors.primary
        else -> colors.textSecondary
    }
}

@Composable
private fun ReceivedSender(record: RedPacketListItem) {
    val colors = redPacketColors()
    // Only when both fields are blank is nothing drawn. If only one is blank, the avatar and the
    // nickname Text are still drawn.
    if (record.senderNickname.isBlank() && record.senderAvatar.isBlank()) return
    AppAvatar(record.senderAvatar, 20.dp)
    Spacer(Modifier.size(6.dp))
    Text(
        text = record.senderNickname,
        color = colors.textSecondary,
        style = MaterialTheme.typography.bodySmall,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun WalletFlowList(
    state: RedPacketWalletFlowUiState,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Follows the same empty, loading and paging rules as RecordList. It reuses the received empty
    // image.
    if (state.list.isEmpty() && !state.loading) {
        EmptyRecord(R.drawable.ic_empty_received_red_packet, modifier)
        return
    }
    val listState = rememberLazyListState()
    LoadMoreEffect(listState, state.list.size, state.hasMore, state.loading, onLoadMore)
    LazyColumn(
        state = listState,
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp)
    ) {
        // Keys are flowId values, which must be unique within the list, or LazyColumn throws.
        items(state.list.size, key = { index -> state.list[index].flowId }) { index ->
            WalletFlowCard(state.list[index])
        }
        item(key = "flow_footer", contentType = "footer") {
            RecordListFooter(state.hasMore, state.loading)
        }
    }
}

/**
 * Unlike RecordCard, this card has no click handler and draws its shape as a background instead of
 * clipping.
 */
@Composable
internal fun WalletFlowCard(flow: RedPacketWalletFlow) {
    val colors = redPacketColors()
    Column(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface, cardShape)
            .padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.rp_extra_zhf),
                contentDescription = null,
                modifier = Modifier.size(36.dp)
            )
            Spacer(Modifier.size(10.dp))
            Text(
                text = walletFlowTypeText(flow.changeType),
                color = colors.textPrimary,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f)
            )
            // The sign of flow.amount alone decides the income or outgoing template and the
            // colour.
            SignedAmount(flow.amount, colors.primary, colors.sentGreen)
        }
        WalletFlowMetadata(flow)
    }
}

/**
 * Type 1 shows as claim and 2 as send. Every other value shows as refund.
 */
@Composable
private fun walletFlowTypeText(type: Int): String = stringResource(
    when (type) {
        1 -> R.string.red_packet_flow_claim
        2 -> R.string.red_packet_flow_send
        else -> R.string.red_packet_flow_refund
    }
)

@Composable
private fun WalletFlowMetadata(flow: RedPacketWalletFlow) {
    val colors = redPacketColors()
    Row(Modifier.fillMaxWidth().padding(top = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        // The time takes the free width; the remark is kept to one ellipsized line at the end.
        Text(
            text = flow.createTime,
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Text(
            flow.remark,
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun EmptyRecord(imageRes: Int, modifier: Modifier = Modifier) {
    // The modifier passed in carries the weight from RecordBody, so the image is placed 60dp below
    // the top of the list area.
    Box(modifier.fillMaxWidth().padding(top = 60.dp), contentAlignment = Alignment.TopCenter) {
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.size(220.dp)
        )
    }
}

@Composable
private fun RecordListFooter(hasMore: Boolean, loading: Boolean) {
    Box(Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(
                if (hasMore || loading) R.string.red_packet_loading else R.string.red_packet_no_more
            ),
            color = redPacketColors().textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
private fun LoadMoreEffect(
    listState: LazyListState,
    itemCount: Int,
    hasMore: Boolean,
    loading: Boolean,
    onLoadMore: () -> Unit
) {
    // rememberUpdatedState lets the callback change without restarting the effect, while the
    // newest lambda is still the one that gets called.
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    // hasMore and loading are read from the values captured at launch. When loading turns true,
    // the effect restarts, and the new collector never fires until loading is false again. After a
    // page arrives, the restart reads the current index at once, so a short page that is still
    // near the end asks for the next one.
    LaunchedEffect(listState, itemCount, hasMore, loading) {
        // Watch the last visible index and request the next page near the end of the list
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
            .collect { lastVisibleIndex ->
                if (hasMore && !loading && lastVisibleIndex >= itemCount - 3) {
                    currentOnLoadMore()
                }
            }
    }
}

/**
 * This string is only a LazyColumn key; its format has no other use.
 */
private fun recordKey(record: RedPacketListItem): Any =
    "${record.packetId}_${record.claimId}_${record.createTime}"

/**
 * The top-only corners round the list panel where it meets the header.
 */
private val topCornerShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
private val cardShape = RoundedCornerShape(10.dp)
private val tagShape = RoundedCornerShape(4.dp)
