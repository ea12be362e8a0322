/*
 * Renders the fans page. The activity observes fansPage from MineSubPageViewModel, starts
 * loadFansPage when its content first composes, and hands each emitted FansPageState to
 * FansScreen. FansScreen holds the short-lived UI state (the chosen filter, the filter sheet, the
 * rule dialog and the contact dialog) and passes callbacks down, so child composables only request
 * changes and never hold that state themselves. FansStateContent maps loading and message onto a
 * StateLayout; for content it shows the summary and relation card, the filter bar and the fan
 * list. A relation's look action opens a contact dialog whose copy buttons go through
 * copyFansText, which writes to the clipboard in a coroutine and reports the result as an alert.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import android.content.ClipData
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.color.previewSafePrimaryColor
import app.fan.FanItem
import app.logging.MessageRelay
import auth.UserProfile
import com.renvivo.vshare.R
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.ui.AppAvatar
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.AppDialog
import com.renvivo.vshare.common.ui.AppMessageDialog
import com.renvivo.vshare.common.ui.PageState
import com.renvivo.vshare.common.ui.StateLayout
import com.renvivo.vshare.common.ui.topBar
import kotlinx.coroutines.launch

@Route(path = "/app/mine/fans")
/** Shows the fans page and loads it when first composed. */
class FansActivity : BaseActivity() {
    /**
     * Obtained through viewModels(), so it is scoped to this activity and survives configuration
     * changes while the activity's content is rebuilt.
     */
    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // FansPageState() is shown until the LiveData first emits.
        val uiState by viewModel.fansPage.observeAsState(FansPageState())
        // Keyed on Unit, so it runs once each time this content enters composition, for example
        // again after the activity is recreated, and not on every recomposition.
        LaunchedEffect(Unit) { viewModel.loadFansPage() }
        // Retry reuses the same loader as the initial load, and back simply finishes the activity.
        FansScreen(
            state = uiState,
            onBack = { finish() },
            onRetry = viewModel::loadFansPage
        )
    }
}

@Composable
private fun FansScreen(
    state: FansPageState,
    onBack: () -> Unit,
    onRetry: () -> Unit
) {
    // Held with plain remember, so an open contact dialog is dropped when the activity is
    // recreated, while the three states below use rememberSaveable and are restored.
    val contactOption = remember { mutableStateOf<FansContactDialogData?>(null) }
    // Starts at FansFilter.AdCount and is read during composition for the filter bar title and the
    // sheet's highlighted option.
    val filter = rememberSaveable { createFilterState() }
    // True while the filter sheet dialog is shown; the filter bar sets it, and a selection, cancel
    // or backdrop tap clears it.
    val sheetVisible = rememberSaveable { createSheetVisibleState() }
    // True while the rule dialog is shown; only the top bar's rule action sets it.
    val ruleVisible = rememberSaveable { createDialogVisibleState() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The rule action sits in the top bar's actions slot and only flips ruleVisible; the
        // dialog itself is composed at the end of FansScreen.
        topBar(
            title = stringResource(R.string.fans_title),
            onBackClick = onBack,
            actions = {
                FansRuleAction(onClick = { ruleVisible.setRuleVisible(true) })
            }
        )
        // Reading the filter here means a new selection recomposes the bar with the new title.
        FansStateContent(
            state = state,
            filter = filter.readSelectedFilter(),
            onRetry = onRetry,
            onFilterClick = { sheetVisible.setSheetVisible(true) },
            onRelationClick = { option -> contactOption.setContactOption(option) }
        )
    }

    // The dialogs are composed after the Column, outside the page layout; a non-null contactOption
    // is what keeps the contact dialog open, and dismissing resets it to null.
    contactOption.readContactOption()?.let { option ->
        FansContactDialog(option = option, onDismiss = { contactOption.setContactOption(null) })
    }

    if (sheetVisible.readSheetVisible()) {
        // Choosing an option both stores it and hides the sheet, so one tap closes it, while
        // cancel or a backdrop tap hides it without changing the filter.
        FansFilterSheet(
            filter = filter.readSelectedFilter(),
            onSelect = { selected ->
                filter.setSelectedFilter(selected)
                sheetVisible.setSheetVisible(false)
            },
            onDismiss = { sheetVisible.setSheetVisible(false) }
        )
    }

    if (ruleVisible.readRuleVisible()) {
        FansRuleDialog(onDismiss = { ruleVisible.setRuleVisible(false) })
    }
}

/**
 * These factories serve as rememberSaveable initializers, and each call returns a fresh state.
 */
private fun createFilterState(): MutableState<FansFilter> {
    return mutableStateOf(FansFilter.AdCount)
}

private fun createSheetVisibleState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun createDialogVisibleState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

/**
 * These wrappers only read or write value; the Boolean pairs are identical apart from their names
 * and work on any Boolean state.
 */
private fun MutableState<FansFilter>.readSelectedFilter(): FansFilter {
    return value
}

private fun MutableState<FansFilter>.setSelectedFilter(option: FansFilter) {
    value = option
}

private fun MutableState<Boolean>.readSheetVisible(): Boolean {
    return value
}

private fun MutableState<Boolean>.setSheetVisible(visible: Boolean) {
    value = visible
}

private fun MutableState<Boolean>.readRuleVisible(): Boolean {
    return value
}

private fun MutableState<Boolean>.setRuleVisible(visible: Boolean) {
    value = visible
}

private fun MutableState<FansContactDialogData?>.readContactOption(): FansContactDialogData? {
    return value
}

private fun MutableState<FansContactDialogData?>.setContactOption(option: FansContactDialogData?) {
    value = option
}

@Composable
private fun FansStateContent(
    state: FansPageState,
    filter: FansFilter,
    onRetry: () -> Unit,
    onFilterClick: () -> Unit,
    onRelationClick: (FansContactDialogData) -> Unit
) {
    // Loading takes priority over an error: loading = true with message "Timeout" still yields
    // LoadingState, and a message made only of spaces counts as no error, so content is shown.
    val pageState = when {
        state.loading -> PageState.LoadingState
        state.message.isNotBlank() -> PageState.ErrorState(state.message)
        else -> PageState.ContentState
    }
    // errorText carries the same message as ErrorState, and the trailing lambda supplies the page
    // for the content state.
    StateLayout(
        state = pageState,
        modifier = Modifier.fillMaxSize(),
        errorText = state.message,
        onRetry = onRetry
    ) {
        FansPageContent(
            state = state,
            filter = filter,
            onFilterClick = onFilterClick,
            onRelationClick = onRelationClick
        )
    }
}

@Composable
private fun FansPageContent(
    state: FansPageState,
    filter: FansFilter,
    onFilterClick: () -> Unit,
    onRelationClick: (FansContactDialogData) -> Unit
) {
    // One verticalScroll column holds the overview, the filter bar and the whole list, so the page
    // scrolls as a single unit with 12.dp outer padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(12.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        FansOverviewCard(
            state = state,
            onRelationClick = onRelationClick
        )
        FansFilterBar(filter = filter, onClick = onFilterClick)
        FansListSection(list = state.items)
    }
}

@Composable
internal fun FansSummaryCard(total: Int) {
    // The card background comes from previewSafePrimaryColor for the mineButtonGreen resource, and
    // all text on it uses onPrimary.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = previewSafePrimaryColor(CommonR.color.mineButtonGreen)
    ) {
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
            Text(
                text = stringResource(R.string.fans_total_label),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.titleMedium
            )
            // Both texts below align by baseline, so the small unit label sits on the line of the
            // large bold number rather than at the row's bottom edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = total.toString(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.displaySmall,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.alignByBaseline()
                )
                Text(
                    text = stringResource(R.string.fans_total_unit),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(start = 8.dp)
                )
            }
        }
    }
}

@Composable
internal fun FansOverviewCard(
    state: FansPageState,
    onRelationClick: (FansContactDialogData) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // The count comes from fanTotal, not from items.size, so it can differ from the number
            // of rows in the list.
            FansSummaryCard(total = state.fanTotal)
            FansRelationOverview(
                state = state,
                onRelationClick = onRelationClick
            )
        }
    }
}

@Composable
internal fun FansRelationOverview(
    state: FansPageState,
    onRelationClick: (FansContactDialogData) -> Unit
) {
    // Referrer and mentor each take weight 1f, splitting the row width evenly with 4.dp between
    // them.
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .padding(top = 16.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The referrer's dialog data sets showWechat to false, so only the invite code row
        // appears, while the mentor's sets it to true; the profile is read from state at tap time
        // and may be null.
        FansRelationEntry(
            label = stringResource(R.string.fans_referrer_title),
            profile = state.referrer,
            modifier = Modifier.weight(1f),
            onClick = { onRelationClick(FansContactDialogData(R.string.fans_referrer_title, state.referrer, false)) }
        )
        FansRelationEntry(
            label = stringResource(R.string.fans_mentor_title),
            profile = state.mentor,
            modifier = Modifier.weight(1f),
            onClick = { onRelationClick(FansContactDialogData(R.string.fans_mentor_title, state.mentor, true)) }
        )
    }
}

/**
 * The caller supplies modifier, such as the weight from FansRelationOverview, so this column's
 * width is set from outside.
 */
@Composable
internal fun FansRelationEntry(
    label: String,
    profile: UserProfile?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(14.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            AppAvatar(data = profile?.avatar, size = 24.dp)
            // profile?.nickname.orEmpty() turns a null profile or a null nickname into "", which
            // ifBlank replaces with the placeholder; weight(1f) lets the name shrink and ellipsize
            // so the look action keeps its full width at the row's end.
            Text(
                text = profile?.nickname.orEmpty().ifBlank { stringResource(R.string.mine_placeholder_value) },
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            FansLookAction(onClick = onClick)
        }
    }
}

/**
 * Clip comes before clickable so the ripple follows the rounded shape, and padding comes after so
 * the padded area is also tappable.
 */
@Composable
private fun FansLookAction(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 2.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.fans_look_action),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Composable
private fun FansRuleAction(onClick: () -> Unit) {
    // It uses the same clip, clickable and padding order as FansLookAction, giving a rounded,
    // padded touch target in the top bar.
    Text(
        text = stringResource(R.string.fans_rule_action),
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
internal fun FansFilterBar(filter: FansFilter, onClick: () -> Unit) {
    // The whole Surface is the click target; it shows the current filter's title from titleRes,
    // and its onClick opens the sheet.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surface,
        onClick = onClick
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(filter.titleRes),
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            Icon(
                imageVector = Icons.Default.KeyboardArrowDown,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

@Composable
internal fun FansListSection(list: List<FanItem>) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // An empty list shows a fixed 360.dp box with the no-data text instead of rows.
            if (list.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(360.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.empty_no_data),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            } else {
                // Every item is composed at once in this plain Column inside the page's scroll,
                // with no keys.
                list.forEach { fan ->
                    FanListItem(item = fan)
                }
            }
        }
    }
}

@Composable
private fun FanListItem(item: FanItem) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surfaceVariant
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar, a weighted text column and the metric column sit in one row; the weight
            // lets the middle column shrink so the metrics keep their width.
            AppAvatar(data = item.avatar, size = 44.dp)
            Column(
                modifier = Modifier.weight(1f).padding(start = 12.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(item.nickname.ifBlank { stringResource(R.string.mine_placeholder_value) }, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
                // The register time is cut to its date part by formatRegisterTime, and an empty or
                // blank result shows the placeholder.
                Text(
                    text = item.registerTime.formatRegisterTime().ifBlank { stringResource(R.string.mine_placeholder_value) },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            FansMetricColumn(item = item)
        }
    }
}

@Composable
private fun FansMetricColumn(item: FanItem) {
    Column(
        horizontalAlignment = Alignment.End,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // todayContribution and validAdCountToday are passed as format arguments to their string
        // resources.
        Text(
            text = stringResource(R.string.fans_today_contribution_value, item.todayContribution),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            text = stringResource(R.string.fans_today_ad_count_value, item.validAdCountToday),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
internal fun FansFilterSheet(
    filter: FansFilter,
    onDismiss: () -> Unit,
    onSelect: (FansFilter) -> Unit
) {
    // usePlatformDefaultWidth = false lets the dialog window span the screen, so the backdrop Box
    // can fill it and anchor the sheet to the bottom.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The full-size Box is the backdrop: a tap anywhere outside the sheet calls onDismiss, and
        // indication = null means no ripple is drawn.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss
                ),
            contentAlignment = Alignment.BottomCenter
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    // Swallows taps on the sheet so they don't reach the dismissing backdrop.
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {}
                    ),
                color = MaterialTheme.colorScheme.surface
            ) {
                FansFilterSheetContent(
                    filter = filter,
                    onSelect = onSelect,
                    onCancel = onDismiss
                )
            }
        }
    }
}

@Composable
private fun FansFilterSheetContent(
    filter: FansFilter,
    onSelect: (FansFilter) -> Unit,
    onCancel: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Options follow FansFilter declaration order (AdCount, Hot, Time); the one equal to
        // filter is tinted green, and a divider follows each of them, including the last.
        FansFilter.entries.forEach { option ->
            FansFilterOption(
                text = stringResource(option.titleRes),
                selected = option == filter,
                onClick = { onSelect(option) }
            )
            HorizontalDivider(color = MaterialTheme.colorScheme.surfaceVariant)
        }
        // A 10.dp band in surfaceVariant separates the options from the cancel entry, which is
        // never marked selected and only dismisses.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant)
        )
        FansFilterOption(
            text = stringResource(R.string.dialog_cancel),
            selected = false,
            onClick = onCancel
        )
    }
}

@Composable
private fun FansFilterOption(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // background is applied before clickable so the ripple draws over the surface color, and the
    // 18.dp vertical padding above and below the text lies inside the click area.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
            .padding(vertical = 18.dp),
        color = if (selected) previewSafePrimaryColor(CommonR.color.mineButtonGreen) else MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    )
}

@Composable
internal fun FansRuleDialog(onDismiss: () -> Unit) {
    // onConfirm is an empty lambda; this code hides the dialog only when onDismissRequest calls
    // onDismiss, which clears ruleVisible.
    AppMessageDialog(
        title = stringResource(R.string.fans_rule_title),
        message = stringResource(R.string.fans_rule_content),
        confirmText = stringResource(R.string.mine_rule_confirm),
        onDismissRequest = onDismiss,
        onConfirm = {},
        confirmStyle = AppButtonStyle.Primary
    )
}

@Composable
internal fun FansContactDialog(option: FansContactDialogData, onDismiss: () -> Unit) {
    // Context, clipboard and a coroutine scope are captured here because copyFansText is a plain
    // function and the clipboard write is a suspend call; the scope belongs to this dialog's
    // composition and is cancelled when the dialog leaves it.
    val context = LocalContext.current
    val clipboard = LocalClipboard.current
    val scope = rememberCoroutineScope()
    AppDialog(onDismissRequest = onDismiss) {
        FansContactDialogContent(
            option = option,
            onDismiss = onDismiss,
            onCopy = { label, text -> copyFansText(context, clipboard, scope, label, text) }
        )
    }
}

@Composable
internal fun FansContactDialogContent(
    option: FansContactDialogData,
    onDismiss: () -> Unit,
    onCopy: (String, String) -> Unit
) {
    val profile = option.profile
    // Labels are resolved once, so the same string is shown in each row and later used as the clip
    // label; a null profile gives empty texts, which display the placeholder and make copying
    // fail.
    val inviteCodeLabel = stringResource(R.string.fans_invite_code_label)
    val wechatLabel = stringResource(R.string.fans_wechat_label)
    FansDialogHeader(title = stringResource(option.titleRes), onClose = onDismiss)
    FansDialogProfile(profile = profile)
    FansCopyRow(label = inviteCodeLabel, text = profile?.inviteCode.orEmpty(), onCopy = onCopy)
    // showWechat is true only for the mentor entry, as built in FansRelationOverview.
    if (option.showWechat) {
        FansCopyRow(label = wechatLabel, text = profile?.wechatNo.orEmpty(), onCopy = onCopy)
    }
}

@Composable
private fun FansDialogHeader(title: String, onClose: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )
        // Close reuses onDismiss, the same callback as dismissing the dialog from outside.
        IconButton(
            onClick = onClose,
            content = { FansActivityComposables.CloseIconContent() }
        )
    }
}

@Composable
private fun FansDialogProfile(profile: UserProfile?) {
    Row(modifier = Modifier.padding(top = 8.dp, bottom = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        AppAvatar(data = profile?.avatar, size = 40.dp)
        Text(
            text = profile?.nickname.orEmpty().ifBlank { stringResource(R.string.mine_placeholder_value) },
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.padding(start = 14.dp)
        )
    }
}

@Composable
private fun FansCopyRow(label: String, text: String, onCopy: (String, String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A blank value shows the placeholder, but onCopy receives the raw text, so copying a
        // blank field reaches copyFansText's failure branch.
        Text(
            text = stringResource(R.string.fans_dialog_field, label, text.ifBlank { stringResource(R.string.mine_placeholder_value) }),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(modifier = Modifier.width(4.dp))
        IconButton(
            onClick = { onCopy(label, text) },
            modifier = Modifier.size(16.dp),
            content = { FansActivityComposables.CopyIconContent() }
        )
    }
}

/**
 * Runs outside composition with everything it needs passed in from FansContactDialog.
 */
private fun copyFansText(
    context: android.content.Context,
    clipboard: androidx.compose.ui.platform.Clipboard,
    scope: kotlinx.coroutines.CoroutineScope,
    label: String,
    text: String
) {
    // Blank text, such as an invite code of "  ", shows the copy-failed alert, and nothing is
    // launched.
    if (text.isBlank()) {
        context.getString(R.string.mine_copy_failed).showAlertIfNotEmpty()
        return
    }
    // The steps run in order: set the clip with label as its description, emit the text to
    // MessageRelay, then show the success alert; if setClipEntry throws, the later two steps do
    // not run.
    scope.launch {
        clipboard.setClipEntry(ClipEntry(ClipData.newPlainText(label, text)))
        MessageRelay.emit(text)
        context.getString(R.string.mine_copy_success).showAlertIfNotEmpty()
    }
}

/**
 * Fixed example values built directly; registerTime has no space or 'T', so formatRegisterTime
 * leaves it whole.
 */
internal fun sampleFanItem(): FanItem {
    return FanItem(
        nickname = "粉丝用户",
        levelName = "牛宝",
        todayContribution = 12,
        validAdCountToday = 15,
        registerTime = "2026-06-17"
    )
}

/**
 * fanTotal and items are set independently, so this state's count and list length differ (4
 * against 1).
 */
internal fun samplePageState(): FansPageState {
    return FansPageState(
        fanTotal = 4,
        referrer = userProfile(nickname = "bbb", inviteCode = "8158094"),
        mentor = userProfile(nickname = "示例用户", inviteCode = "853244H", wechatNo = "sample_wechat"),
        items = listOf(sampleFanItem())
    )
}

/**
 * Only nickname, inviteCode and wechatNo are passed, each with a default, so callers override just
 * what they need, as samplePageState does for the referrer.
 */
internal fun userProfile(
    nickname: String = "示例用户",
    inviteCode: String = "853244H",
    wechatNo: String = "sample_wechat"
) = UserProfile(nickname = nickname, inviteCode = inviteCode, wechatNo = wechatNo)

// Keeps only the date part, cutting at the first space or 'T' separator.
private fun String.formatRegisterTime(): String {
    // "abc def" becomes "abc" after the first cut, and "xTy" becomes "x" after the second; with no
    // separator the string is returned whole, and "" stays "" so callers fall back to the
    // placeholder.
    return substringBefore(" ").substringBefore("T")
}
