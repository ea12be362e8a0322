/*
 * Renders a list of system messages from a SystemMessageListUiState, under a top bar with a back
 * action. The screen composable wraps the content in a Scaffold and passes the Scaffold's inner
 * padding down. The content composable picks exactly one body from the state flags: a spinner, a
 * retry prompt, an empty text or a paged list of cards. The list calls onLoadMore when its last
 * item is composed while more pages exist. All data comes in through the state and all actions go
 * out through the callbacks, so the caller owns loading, paging and read status.
 */
@file:JvmName("SystemMessageListActivityKt")

package com.renvivo.vshare.ui.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.clickableDebounce
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.ComponentDimens
import com.renvivo.vshare.common.ui.topBar

import app.color.previewSafePrimaryColor
import model.SystemMessageItem

/**
 * The Scaffold's content padding is added to the content modifier, so the list starts below the
 * top bar instead of under it.
 */
@Composable
fun systemMessageListScreen(
    state: SystemMessageListUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onMessageClick: (SystemMessageItem) -> Unit,
) {
    Scaffold(
        topBar = {
            topBar(
                title = stringResource(R.string.message_system_title),
                onBackClick = onBack,
            )
        },
        containerColor = previewSafePrimaryColor(CommonR.color.messagePageBackground),
    ) { padding ->
        systemMessageListContent(
            state = state,
            onRetry = onRetry,
            onLoadMore = onLoadMore,
            onMessageClick = onMessageClick,
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(padding),
        )
    }
}

/**
 * The when branches are checked in order. isLoading wins over everything, so if a reload sets it
 * while items exist, a spinner replaces the list. loadFailed shows the retry prompt only when
 * there are no items. For example, isLoading = false, loadFailed = true and two items shows the
 * list, and the failure is not shown.
 */
@Composable
internal fun systemMessageListContent(
    state: SystemMessageListUiState,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onMessageClick: (SystemMessageItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Center alignment places the spinner, the failure prompt and the empty text in the middle.
    // The list fills the whole box, so alignment has no effect on it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        when {
            state.isLoading -> {
                messageProgressIndicator()
            }
            state.loadFailed && state.items.isEmpty() -> {
                messageLoadFailed(onRetry = onRetry)
            }
            state.items.isEmpty() -> {
                messageEmptyText(R.string.message_system_empty)
            }
            else -> {
                systemMessageList(
                    state = state,
                    onLoadMore = onLoadMore,
                    onMessageClick = onMessageClick,
                )
            }
        }
    }
}

/**
 * Each message is keyed by messageId, so a card keeps its identity when a page is appended.
 * LazyColumn needs unique keys, so the same id repeated across pages fails at composition.
 */
@Composable
private fun systemMessageList(
    state: SystemMessageListUiState,
    onLoadMore: () -> Unit,
    onMessageClick: (SystemMessageItem) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        itemsIndexed(
            items = state.items,
            key = { _, item -> item.messageId },
        ) { index, item ->
            systemMessageCard(item = item, onClick = { onMessageClick(item) })
            // Reaching the last item triggers loading of the next page
            if (index == state.items.lastIndex && state.hasMore) {
                // The effect is keyed on the last item's id, so it runs onLoadMore once while that
                // item stays last. After a page is appended, the new last item starts its own
                // effect. If the last item is scrolled out and back in, the effect starts again,
                // so repeat calls can arrive while isLoadingMore is true.
                LaunchedEffect(item.messageId) { onLoadMore() }
            }
        }
        // The loading-more spinner is an extra lazy item after the messages. It sits under the
        // last card and follows the same 12dp spacing.
        if (state.isLoadingMore) {
            item { messageLoadingMore() }
        }
    }
}

/**
 * Builds a fixed three-item state with isLoading = false, so the list branch is drawn. Only the
 * second item sets isRead = true.
 */
internal fun sampleMessageState(): SystemMessageListUiState =
    SystemMessageListUiState(
        isLoading = false,
        items =
            listOf(
                SystemMessageItem("1", "微享集服务通知", "您的任务奖励已到账，请注意查收。", publishTime = "2026-08-21 14:30:00"),
                SystemMessageItem("2", "签到奖励发放通知", "本期签到奖励已成功发放。", publishTime = "2026-08-20 09:15:00", isRead = true),
                SystemMessageItem("3", "账户安全提醒", "请妥善保管账号信息。", publishTime = "2026-08-19 18:05:00"),
            ),
    )

/**
 * Shows the given string resource in the muted onSurfaceVariant color with the bodyMedium style.
 */
@Composable
private fun messageEmptyText(
    textRes: Int,
) {
    Text(
        text = stringResource(textRes),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * The retry button only forwards onRetry. The prompt stays until the caller changes isLoading,
 * loadFailed or items.
 */
@Composable
private fun messageLoadFailed(onRetry: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.message_load_failed),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        AppButton(
            text = stringResource(R.string.message_retry),
            modifier = Modifier.height(ComponentDimens.size42),
            style = AppButtonStyle.RedPacket,
            onClick = onRetry,
        )
    }
}

/**
 * A full-width box with 8dp padding centers the 24dp spinner horizontally inside its own list row.
 */
@Composable
internal fun messageLoadingMore() {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(8.dp),
        contentAlignment = Alignment.Center,
    ) {
        messageProgressIndicator(modifier = Modifier.size(24.dp))
    }
}

/**
 * Tints the spinner with the messageError color. Its size comes from the modifier, or the
 * indicator's default when none is passed.
 */
@Composable
private fun messageProgressIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier,
        color = previewSafePrimaryColor(CommonR.color.messageError),
    )
}

@Composable
private fun systemMessageCard(
    item: SystemMessageItem,
    onClick: () -> Unit,
) {
    // Clipping to the same 12dp shape before clickableDebounce keeps the press indication inside
    // the rounded corners. The Card's shape only draws the outline. Zero elevation gives a flat
    // card on the page background.
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .clickableDebounce(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors =
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface,
            ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The sections stack in a fixed order. cardCover may emit nothing, and the footer then
            // follows the header directly.
            cardHeader(item)
            cardCover(item)
            cardFooter(item.publishTime)
        }
    }
}

@Composable
private fun cardHeader(item: SystemMessageItem) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 14.dp,
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Unread marker
        if (!item.isRead) {
            Box(
                modifier =
                    Modifier
                        .size(8.dp)
                        .background(previewSafePrimaryColor(CommonR.color.messageUnread), CircleShape),
            )
            // The 8dp gap is added only together with the dot, so a read message's title starts
            // right at the 16dp padding.
            Spacer(Modifier.width(8.dp))
        }
        // weight(1f) with one line and an ellipsis lets a long title take the rest of the row and
        // truncate instead of wrapping.
        Text(
            text = item.title,
            modifier = Modifier.weight(1f),
            color = previewSafePrimaryColor(CommonR.color.messageTextPrimary),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
private fun cardCover(item: SystemMessageItem) {
    // A null or empty coverUrl emits nothing, not even padding, so a text-only card goes straight
    // from header to footer.
    if (item.coverUrl.isNullOrEmpty()) {
        return
    }
    // The cover is cropped to a 2.1:1 frame inside 16dp side padding. For example, a 360dp card
    // gives a 328dp wide image about 156dp tall (328 / 2.1). The title doubles as the content
    // description.
    AsyncImage(
        model = item.coverUrl,
        contentDescription = item.title,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .aspectRatio(2.1f)
                .clip(RoundedCornerShape(8.dp)),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun cardFooter(publishTime: String) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 14.dp,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider is inside the footer's horizontal padding, so it is inset 16dp from each
        // card edge rather than spanning the full width.
        HorizontalDivider(color = previewSafePrimaryColor(CommonR.color.messageDivider))
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // publishTime is shown exactly as passed, with no formatting. weight(1f) pushes the
            // view-detail text and arrow to the row's right end.
            Text(
                text = publishTime,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                text = stringResource(R.string.message_view_detail),
                color = previewSafePrimaryColor(CommonR.color.messageAction),
                style = MaterialTheme.typography.bodySmall,
            )
            // The arrow only decorates the text beside it, so it has no content description.
            // Neither the text nor the arrow has its own click handler; the whole card is the
            // click target.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = previewSafePrimaryColor(CommonR.color.messageAction),
            )
        }
    }
}
