/*
 * Renders standalone pieces of the conversation list page and previews of the full message page in
 * several session states. The preview functions pass fixed ImSessionUiState values (default,
 * CONNECTING, ACCESS_DENIED with a reason, and READY), together with empty or sample overview
 * states, into renderMessagePageContent. Every callback is wired to a private function with an
 * empty body, so taps in a preview change nothing. The non-private composables wrap
 * renderMessageCenterIcon with each flag value, and separately draw the groups icon, the service
 * icon and the loading indicator. No state is kept between calls.
 */
package com.renvivo.vshare.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import com.renvivo.vshare.R
import com.renvivo.vshare.app.im.ImSessionStatus
import com.renvivo.vshare.app.im.ImSessionUiState
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.ui.message.MessageOverviewUiState
import app.format.BusinessGroupItem
import app.color.previewSafePrimaryColor

/**
 * Composable content used by the conversation list page, together with its previews.
 */
internal object ConversationListPreviews {

    // --- No-op callbacks for the previews ---

    private fun onEmptyAction() {}
    private fun onEmptyRetry() {}
    private fun onEmptyDismiss() {}
    private fun onEmptyHelp() {}
    /**
     * The item-click handlers take a BusinessGroupItem so that their references fit the
     * onGroupItemClick parameter of renderMessagePageContent.
     */
    private fun onEmptyItemClick(it: BusinessGroupItem) {}
    private fun onEmptyClose() {}

    /**
     * Each preview state gets its own group of handlers, so changing one state's wiring leaves the
     * others untouched.
     */
    private fun onConnectingAction() {}
    private fun onConnectingRetry() {}
    private fun onConnectingDismiss() {}
    private fun onConnectingHelp() {}
    private fun onConnectingItemClick(it: BusinessGroupItem) {}
    private fun onConnectingClose() {}

    private fun onDeniedAction() {}
    private fun onDeniedRetry() {}
    private fun onDeniedDismiss() {}
    private fun onDeniedHelp() {}
    private fun onDeniedItemClick(it: BusinessGroupItem) {}
    private fun onDeniedClose() {}

    private fun onReadyAction() {}
    private fun onReadyRetry() {}
    private fun onReadyDismiss() {}
    private fun onReadyHelp() {}
    private fun onReadyItemClick(it: BusinessGroupItem) {}
    private fun onReadyClose() {}

    /**
     * Takes no argument, unlike the per-state item handlers, because it is passed as the onClick
     * of renderBusinessGroupRejoinEntry rather than as a group-item callback.
     */
    private fun onGroupItemClick() {}

    /**
     * This and the next function call renderMessageCenterIcon with currentMessagePageState set to
     * true and to false, so both looks can be compared side by side.
     */
    @Composable
    fun ListPagePreviewTrue() {
        renderMessageCenterIcon(currentMessagePageState = true)
    }

    @Composable
    fun ListPagePreviewFalse() {
        renderMessageCenterIcon(currentMessagePageState = false)
    }

    @Composable
    fun GroupsIconPreview() {
        // The Box wraps the 25 dp icon, so the centering only takes effect if a parent imposes a
        // minimum size larger than the icon.
        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
            // A null contentDescription makes accessibility services treat the icon as decorative
            // and skip it.
            Icon(
                imageVector = Icons.Default.Groups,
                contentDescription = null,
                modifier = Modifier.size(25.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }

    @Composable
    fun ServicePreview() {
        // The same string resource serves as the content description, so screen readers announce
        // the service label for this icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_customer_service),
            contentDescription = stringResource(id = R.string.v11_home_service),
            modifier = Modifier.size(30.dp),
            tint = previewSafePrimaryColor(CommonR.color.messageTextPrimary)
        )
    }

    @Composable
    fun LoadingTextPreview() {
        // Stacks the loading text, a 16 dp gap and a 32 dp spinner, each centered horizontally
        // within the column's width.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.main_message_loading),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // No progress value is given, so the indicator spins indeterminately.
            CircularProgressIndicator(modifier = Modifier.size(32.dp))
        }
    }

    // --- IM Session State Previews ---

    @Preview
    @Composable
    private fun GroupItemPreview() {
        // enabled = false while canRejoin = true, so this shows the disabled look of an entry the
        // user could otherwise access.
        renderBusinessGroupRejoinEntry(
            item = BusinessGroupItem(
                groupId = "group-1",
                name = "我的师徒群",
                groupTypeDesc = "师徒群",
                canRejoin = true
            ),
            enabled = false,
            onClick = ::onGroupItemClick
        )
    }

    @Preview
    @Composable
    private fun EmptyStatePreview() {
        // This is the only preview with messageReady set to false, and it pairs that with default
        // session and overview states, so it shows the page before the message side is ready.
        renderMessagePageContent(
            messageReady = false,
            messageSessionState = ImSessionUiState(),
            messageOverviewState = MessageOverviewUiState(),
            showServiceMessage = false,
            isMember = false,
            onMessageAction = ::onEmptyAction,
            onMessageRetry = ::onEmptyRetry,
            onMessageDismiss = ::onEmptyDismiss,
            onOpenHelp = ::onEmptyHelp,
            onGroupItemClick = ::onEmptyItemClick,
            onOpenServiceMessages = ::onEmptyClose,
            modifier = Modifier.fillMaxSize()
        )
    }

    @Preview
    @Composable
    private fun ConnectingStatePreview() {
        // Paired with an empty MessageOverviewUiState, so it shows the connecting layout with no
        // conversation data behind it.
        renderMessagePageContent(
            messageReady = true,
            messageSessionState = ImSessionUiState(
                status = ImSessionStatus.CONNECTING
            ),
            messageOverviewState = MessageOverviewUiState(),
            showServiceMessage = false,
            isMember = false,
            onMessageAction = ::onConnectingAction,
            onMessageRetry = ::onConnectingRetry,
            onMessageDismiss = ::onConnectingDismiss,
            onOpenHelp = ::onConnectingHelp,
            onGroupItemClick = ::onConnectingItemClick,
            onOpenServiceMessages = ::onConnectingClose,
            modifier = Modifier.fillMaxSize()
        )
    }

    @Preview
    @Composable
    private fun DeniedStatePreview() {
        // ACCESS_DENIED is paired with a reason, so the denied layout has sample text
        // rather than a default value.
        renderMessagePageContent(
            messageReady = true,
            messageSessionState = ImSessionUiState(
                status = ImSessionStatus.ACCESS_DENIED,
                reason = "当前账号暂不满足消息准入条件"
            ),
            messageOverviewState = MessageOverviewUiState(),
            showServiceMessage = false,
            isMember = false,
            onMessageAction = ::onDeniedAction,
            onMessageRetry = ::onDeniedRetry,
            onMessageDismiss = ::onDeniedDismiss,
            onOpenHelp = ::onDeniedHelp,
            onGroupItemClick = ::onDeniedItemClick,
            onOpenServiceMessages = ::onDeniedClose,
            modifier = Modifier.fillMaxSize()
        )
    }

    /**
     * The last preview turns on every optional part of the page.
     */
    @Preview
    @Composable
    private fun ReadyStatePreview() {
            // This is the only call that supplies sampleMessageOverviewState(), and the only one
            // that sets showServiceMessage and isMember to true.
            renderMessagePageContent(
                messageReady = true,
                messageSessionState = ImSessionUiState(
                    status = ImSessionStatus.READY
                ),
                messageOverviewState = sampleMessageOverviewState(),
                showServiceMessage = true,
                isMember = true,
                onMessageAction = ::onReadyAction,
                onMessageRetry = ::onReadyRetry,
                onMessageDismiss = ::onReadyDismiss,
                onOpenHelp = ::onReadyHelp,
                onGroupItemClick = ::onReadyItemClick,
                onOpenServiceMessages = ::onReadyClose,
                modifier = Modifier.fillMaxSize()
        )
    }
}
