package com.renvivo.vshare.ui.main

import android.view.LayoutInflater
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import app.format.BusinessGroupItem
import app.util.JumpUtils
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.BannerAdView
import com.renvivo.vshare.ad.BannerHolder
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.app.im.ImSessionStatus
import com.renvivo.vshare.app.im.ImSessionUiState
import com.renvivo.vshare.ui.message.MessageCenterViewModel
import com.renvivo.vshare.ui.message.MessageOverviewUiState
import io.openim.android.ouiconversation.ui.fragment.ConversationListFragment

/**
 * Message tab: the overview entries (system messages, the current activity, business groups that
 * can be joined again) and the conversations once the IM session is ready, else the session status.
 */
@Composable
internal fun ConversationListPage(
    isLoggedIn: Boolean,
    imState: ImSessionUiState,
    onLoginClick: () -> Unit,
    onReconnect: () -> Unit,
    bannerHolder: BannerHolder?
) {
    val viewModel: MessageCenterViewModel = viewModel()
    val overview by viewModel.state.observeAsState(MessageOverviewUiState())
    LaunchedEffect(isLoggedIn, imState.status) {
        if (isLoggedIn && imState.status == ImSessionStatus.READY) viewModel.refresh()
    }
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        renderMessagePageContent(
            messageReady = isLoggedIn,
            messageSessionState = imState,
            messageOverviewState = overview,
            showServiceMessage = overview.latestSystemTitle.isNotBlank(),
            isMember = overview.rejoinableGroups.isNotEmpty(),
            onMessageAction = onLoginClick,
            onMessageRetry = onReconnect,
            onMessageDismiss = viewModel::refresh,
            onOpenHelp = { JumpUtils.jump("/app/mine/feedback") },
            onGroupItemClick = viewModel::rejoin,
            onOpenServiceMessages = { JumpUtils.jump("/app/message/system") },
            modifier = Modifier.weight(1f)
        )
        if (bannerHolder != null) {
            BannerAdView(
                adSceneType = AdSceneType.DEFAULT,
                adTriggerType = AdTriggerType.MESSAGE,
                holder = bannerHolder
            )
        }
    }
}

@Composable
internal fun renderMessagePageContent(
    messageReady: Boolean,
    messageSessionState: ImSessionUiState,
    messageOverviewState: MessageOverviewUiState,
    showServiceMessage: Boolean,
    isMember: Boolean,
    onMessageAction: () -> Unit,
    onMessageRetry: () -> Unit,
    onMessageDismiss: () -> Unit,
    onOpenHelp: () -> Unit,
    onGroupItemClick: (BusinessGroupItem) -> Unit,
    onOpenServiceMessages: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.main_tab_message),
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.weight(1f)
            )
            IconButton(onClick = onOpenServiceMessages) {
                renderMessageCenterIcon(currentMessagePageState = showServiceMessage)
            }
        }
        when {
            !messageReady -> MessageStatusPanel(
                text = stringResource(R.string.message_login_hint),
                action = stringResource(R.string.mine_login_now),
                onAction = onMessageAction
            )
            messageSessionState.status == ImSessionStatus.CONNECTING ||
                messageSessionState.status == ImSessionStatus.UNKNOWN -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) { ConversationListPreviews.LoadingTextPreview() }
            messageSessionState.status == ImSessionStatus.ACCESS_DENIED -> MessageStatusPanel(
                text = messageSessionState.reason.ifBlank { stringResource(R.string.message_access_denied) },
                action = stringResource(R.string.mine_feedback),
                onAction = onOpenHelp
            )
            messageSessionState.status == ImSessionStatus.CONNECT_ERROR -> MessageStatusPanel(
                text = messageSessionState.reason.ifBlank { stringResource(R.string.load_data_error) },
                action = stringResource(R.string.message_retry),
                onAction = onMessageRetry
            )
            else -> Column(modifier = Modifier.fillMaxSize()) { Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                if (messageOverviewState.loadFailed) {
                    TextButton(onClick = onMessageDismiss) { Text(stringResource(R.string.load_data_error_retry)) }
                }
                if (showServiceMessage) {
                    MessageEntryCard(
                        title = stringResource(R.string.message_system_title),
                        content = messageOverviewState.latestSystemTitle,
                        onClick = onOpenServiceMessages
                    )
                }
                if (messageOverviewState.activityContent.isNotBlank() || messageOverviewState.activityPublishTime.isNotBlank()) {
                    MessageEntryCard(
                        title = messageOverviewState.activityPublishTime,
                        content = messageOverviewState.activityContent,
                        onClick = { JumpUtils.jump("/app/message/activity") }
                    )
                }
                if (isMember) {
                    messageOverviewState.rejoinableGroups.forEach { group ->
                        renderBusinessGroupRejoinEntry(
                            item = group,
                            enabled = messageOverviewState.rejoiningGroupId.isBlank(),
                            onClick = { onGroupItemClick(group) }
                        )
                    }
                }
            }
                ConversationListHost(modifier = Modifier.weight(1f))
            }
        }
    }
}

/** The IM conversation list, a fragment of the hosting activity built by its fragment factory. */
@Composable
private fun ConversationListHost(modifier: Modifier) {
    val activity = LocalContext.current as FragmentActivity
    AndroidView(
        factory = { context -> LayoutInflater.from(context).inflate(R.layout.fragment_host_layout, null) },
        modifier = modifier.fillMaxWidth()
    )
    DisposableEffect(activity) {
        val fragments = activity.supportFragmentManager
        val list = fragments.fragmentFactory.instantiate(activity.classLoader, ConversationListFragment::class.java.name)
        fragments.beginTransaction().replace(R.id.fragment_container_in_compose, list).commit()
        onDispose { if (!fragments.isStateSaved) fragments.beginTransaction().remove(list).commit() }
    }
}

@Composable
internal fun renderMessageCenterIcon(currentMessagePageState: Boolean) {
    Icon(
        imageVector = Icons.Default.Notifications,
        contentDescription = stringResource(R.string.message_system_title),
        tint = if (currentMessagePageState) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
internal fun renderBusinessGroupRejoinEntry(item: BusinessGroupItem, enabled: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Icon(Icons.Default.Groups, contentDescription = null, modifier = Modifier.size(25.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(text = item.name, style = MaterialTheme.typography.bodyMedium)
                Text(text = item.groupTypeDesc, style = MaterialTheme.typography.labelSmall)
            }
            Text(text = stringResource(R.string.message_group_rejoin), color = MaterialTheme.colorScheme.primary)
        }
    }
}

@Composable
private fun MessageEntryCard(title: String, content: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = title, style = MaterialTheme.typography.titleSmall)
            Text(text = content, style = MaterialTheme.typography.bodySmall, maxLines = 2)
        }
    }
}

@Composable
private fun MessageStatusPanel(text: String, action: String, onAction: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = text, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        Button(onClick = onAction, modifier = Modifier.padding(top = 16.dp)) { Text(action) }
    }
}

/** Sample overview for the previews. */
internal fun sampleMessageOverviewState(): MessageOverviewUiState = MessageOverviewUiState(
    latestSystemTitle = "提现到账通知",
    activityPublishTime = "2024-01-01 10:00",
    activityContent = "新人专享活动开启"
)
