/*
 * Shows a red-packet detail page in Compose: who sent it, what the current user received, a claim
 * summary, the list of claims and a revoke action. RedPacketDetailRoute watches the view model's
 * detail result and the app user id, and fetches the detail whenever packetId changes. It passes
 * that data to the stateless RedPacketDetailScreen, which lays out the header, summary and claim
 * list, plus a banner ad. The response is null until loaded, so every part falls back to empty
 * text, zero or an empty list. Revoking goes button, then route flag, then confirm dialog, then
 * viewModel.revoke, then a toast and a fresh fetch on success.
 */
package com.renvivo.vshare.ui.redpacket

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.renvivo.vshare.R
import com.renvivo.vshare.appViewModel
import com.renvivo.vshare.ad.BannerAdView
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.app.common.ext.clickableDebounce
import com.renvivo.vshare.app.common.ext.showToastRes
import com.renvivo.vshare.common.ui.AppAvatar
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.topBar

import app.format.CentsFormatter
import app.format.RedPacketClaimedUser
import app.format.RedPacketDetailResponse
import app.util.JumpUtils

/**
 * Stateless layout fed entirely by parameters. Children stack top to bottom in a full-screen
 * Column, and the revoke button and ad sit below the claim list.
 */
@Composable
private fun RedPacketDetailScreen(
    response: RedPacketDetailResponse?,
    userId: String,
    onBack: () -> Unit,
    onWithdraw: () -> Unit,
    canRevoke: Boolean,
    onRevoke: () -> Unit
) {
    val colors = redPacketColors()
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        horizontalAlignment = Alignment.Start
    ) {
        topBar(
            stringResource(R.string.red_packet_detail_title),
            onBack,
            MaterialTheme.colorScheme.surface,
            colors.textPrimary
        )

        Spacer(modifier = Modifier.height(8.dp))

        RedPacketDetailHeader(
            response = response,
            userId = userId,
            onWithdraw = onWithdraw,
        )

        ClaimSummary(response = response)

        // weight(1f) gives the list all height the other children leave, so it scrolls inside that
        // space and the revoke button and banner stay visible below it.
        ClaimList(response = response, modifier = Modifier.weight(1f))
        // The button appears only when the caller allows revoking, the current user is the sender
        // and status is 1 (the in-progress case). The equality can only be true for a non-null
        // response because userId is a non-null String, which lets response.status be read without
        // a safe call. Example: after a revoke, status 4 hides the button.
        if (canRevoke && response?.senderUserId == userId && response.status == 1) {
            RevokeAction(onRevoke)
        }

        BannerAdView(adSceneType = AdSceneType.DEFAULT, adTriggerType = AdTriggerType.RED_PACKET_DETAIL)
    }
}

/**
 * Only forwards the tap. Asking for confirmation is left to RedPacketDetailRoute.
 */
@Composable
private fun RevokeAction(onRevoke: () -> Unit) {
    AppButton(
        text = stringResource(R.string.red_packet_revoke),
        onClick = onRevoke,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        style = AppButtonStyle.RedPacketOutline,
    )
}

@Composable
private fun ClaimList(
    response: RedPacketDetailResponse?,
    modifier: Modifier = Modifier,
) {
    val colors = redPacketColors()
    // 仅拼手气红包标记领取金额最高的用户
    val bestUserId = if (response?.packetType == 1) {
        response.claims?.maxByOrNull { it.amount }?.userId
    } else {
        null
    }

    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.page),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A null response or null claims renders an empty list rather than failing.
        val claims = response?.claims ?: emptyList()
        // LazyColumn requires unique keys, so each userId and claimTime pair must occur once in
        // the list. The key lets rows keep their state when a refetch reorders or extends the
        // list.
        items(claims, key = { "${it.userId}_${it.claimTime}" }) { claim ->
            ClaimRow(claim = claim, isBest = claim.userId == bestUserId)
        }
    }
}

/**
 * One claim card, with the avatar on the left, the nickname and claim time in the middle and the
 * amount on the right. The amount is in cents and goes through CentsFormatter before being put
 * into the yuan string.
 */
@Composable
private fun ClaimRow(claim: RedPacketClaimedUser, isBest: Boolean) {
    val colors = redPacketColors()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppAvatar(data = claim.avatar, size = 40.dp)
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) lets the name column take the width left over, which pushes the amount text
        // to the row's right edge.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                androidx.compose.material3.Text(
                    text = claim.nickname,
                    color = colors.textPrimary,
                    style = MaterialTheme.typography.bodyMedium
                )
                if (isBest) {
                    Spacer(modifier = Modifier.width(6.dp))
                    BestLuckChip()
                }
            }
            androidx.compose.material3.Text(
                text = stringResource(R.string.red_packet_claim_time, claim.claimTime),
                color = colors.textSecondary,
                style = MaterialTheme.typography.labelSmall
            )
        }
        androidx.compose.material3.Text(
            text = stringResource(R.string.red_packet_amount_yuan, CentsFormatter.formatCents(claim.amount)),
            color = colors.textPrimary,
            fontWeight = FontWeight.Companion.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun ClaimSummary(response: RedPacketDetailResponse?) {
    val colors = redPacketColors()
    // 进行中的红包不展示状态标签
    val status = response?.status ?: 1
    // Example: status 3 puts the expired text in a bracket, while status 1 passes an empty string
    // as the last format argument.
    val statusText = if (status == 1) "" else stringResource(R.string.red_packet_status_bracket, redPacketStatusText(status))
    // Counts default to 0 and amounts are formatted from cents. The argument order must match the
    // placeholders of the summary string resource.
    val summary = stringResource(
        R.string.red_packet_detail_summary,
        response?.claimedCount ?: 0,
        response?.totalCount ?: 0,
        CentsFormatter.formatCents(response?.claimedAmount ?: 0),
        CentsFormatter.formatCents(response?.totalAmount ?: 0),
        statusText
    )
    androidx.compose.material3.Text(
        text = summary,
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        color = colors.textSecondary,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * 我的领取金额及提现入口，点击触发 [onClick]。
 */
@Composable
private fun MyClaimAmount(amount: Int, onClick: () -> Unit) {
    val colors = redPacketColors()
    Row(verticalAlignment = Alignment.Bottom) {
        Text(
            text = stringResource(R.string.red_packet_currency_symbol),
            color = colors.primary,
            fontWeight = FontWeight.Black,
            style = MaterialTheme.typography.headlineMedium,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = CentsFormatter.formatCents(amount),
            color = colors.gold,
            fontWeight = FontWeight.Black,
            style = MaterialTheme.typography.displaySmall,
        )
    }
    Spacer(modifier = Modifier.height(6.dp))
    // Modifier order matters here. The tap area is clipped to rounded corners and includes the
    // padding added after clickableDebounce, which guards against rapid repeat taps opening the
    // withdraw page twice.
    Text(
        text = stringResource(R.string.red_packet_saved_wallet_with_withdraw),
        color = colors.gold,
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .clickableDebounce(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 2.dp)
    )
}

/**
 * Centred header showing the sender's avatar and name, the greeting, and the user's own amount
 * with a withdraw link when there is one.
 */
@Composable
private fun RedPacketDetailHeader(
    response: RedPacketDetailResponse?,
    userId: String,
    onWithdraw: () -> Unit,
) {
    val colors = redPacketColors()
    // 我领取到的金额：优先取 claims 中当前用户的记录，否则取 myClaim.amount；均无则不展示。
    val myClaimFromList = response?.claims?.firstOrNull { it.userId == userId }
    // A claim in the list wins over myClaim. If neither exists, myAmount is null and the amount
    // and withdraw link are not shown.
    val myAmount = if (myClaimFromList != null) myClaimFromList.amount else response?.myClaim?.amount

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 72dp box centres a 60dp avatar, leaving a 6dp margin on every side.
        Box(
            modifier = Modifier.size(72.dp),
            contentAlignment = Alignment.Center
        ) {
            AppAvatar(data = response?.senderAvatar, size = 60.dp)
        }

        Spacer(modifier = Modifier.height(6.dp))

        androidx.compose.material3.Text(
            text = stringResource(R.string.red_packet_from_format, response?.senderNickname ?: ""),
            color = colors.textPrimary,
            fontWeight = FontWeight.Black,
            style = MaterialTheme.typography.titleMedium
        )

        Spacer(modifier = Modifier.height(12.dp))

        // A null or blank title falls back to the default greeting string.
        val greeting = response?.title ?: ""
        androidx.compose.material3.Text(
            text = greeting.ifBlank { stringResource(R.string.red_packet_greeting) },
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )

        // The extra spacing is added only with the amount, so a header without it stays compact.
        if (myAmount != null) {
            Spacer(modifier = Modifier.height(20.dp))
            MyClaimAmount(amount = myAmount, onClick = onWithdraw)
        }
    }
}

/**
 * Small rounded label placed after the nickname of the top claimant.
 */
@Composable
private fun BestLuckChip() {
    val colors = redPacketColors()
    Box(
        modifier = Modifier.Companion
            .clip(RoundedCornerShape(4.dp))
            .background(colors.bestBackground)
            .padding(horizontal = 4.dp, vertical = 1.dp),
        contentAlignment = Alignment.TopStart
    ) {
        androidx.compose.material3.Text(
            text = stringResource(R.string.red_packet_best_luck),
            color = colors.primary,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Status codes 2 to 5 map to empty, expired, revoked and send-failed texts. Every other value, 1
 * included, shows the in-progress text.
 */
@Composable
private fun redPacketStatusText(status: Int): String {
    return when (status) {
        2 -> stringResource(R.string.red_packet_status_empty)
        3 -> stringResource(R.string.red_packet_status_expired)
        4 -> stringResource(R.string.red_packet_status_revoked)
        5 -> stringResource(R.string.red_packet_status_send_failed)
        else -> stringResource(R.string.red_packet_status_in_progress)
    }
}

/**
 * Wraps the confirmation card in a Dialog. A dismiss request from the window (outside tap or back)
 * calls the same onDismiss as the cancel button.
 */
@Composable
private fun RevokeConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        RevokeConfirmContent(onDismiss, onConfirm)
    }
}

/**
 * The title and message are followed by cancel and confirm buttons, each weighted 1f so they share
 * the row width equally.
 */
@Composable
private fun RevokeConfirmContent(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    val colors = redPacketColors()
    Card(
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            androidx.compose.material3.Text(
                text = stringResource(R.string.red_packet_revoke_confirm_title),
                color = colors.textPrimary,
                style = MaterialTheme.typography.titleMedium,
            )
            androidx.compose.material3.Text(
                text = stringResource(R.string.red_packet_revoke_confirm_message),
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                AppButton(
                    text = stringResource(R.string.red_packet_cancel),
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f),
                    style = AppButtonStyle.RedPacketOutline
                )

                AppButton(
                    text = stringResource(R.string.red_packet_confirm),
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f),
                    style = AppButtonStyle.RedPacket
                )
            }
        }
    }
}

/**
 * 红包详情页：加载详情，并处理提现跳转与撤回确认。
 */
@Composable
fun RedPacketDetailRoute(viewModel: RedPacketViewModel, packetId: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val detail by viewModel.detailResult.observeAsState()
    // The user id starts as an empty string, and orEmpty turns a null LiveData value into one too,
    // so comparisons further down always receive a String.
    val userId = appViewModel.userId.observeAsState("").value.orEmpty()
    // The flag lives in remember, so it survives recomposition but resets if the composable leaves
    // composition.
    var showRevokeDialog by remember { mutableStateOf(false) }

    // Runs on first composition and again each time packetId changes. A blank id leaves the page
    // through onBack without fetching.
    LaunchedEffect(packetId) {
        if (packetId.isBlank()) onBack()
        else viewModel.fetchDetail(packetId)
    }

    // onWithdraw opens the withdraw route with walletKind set to red_packet. The trailing lambda
    // fills the last parameter, onRevoke, and only raises the dialog flag.
    RedPacketDetailScreen(
        response = detail,
        userId = userId,
        onBack = onBack,
        onWithdraw = {
            // 跳转红包钱包提现页
            JumpUtils.jump("/app/withdraw", arrayOf("walletKind" to "red_packet"), context = context)
        },
        canRevoke = true,
    ) { showRevokeDialog = true }
    // Confirming hides the dialog before the request starts. On success a toast is shown and the
    // detail is fetched again, so a returned status of 4 hides the revoke button and adds the
    // revoked bracket to the summary.
    if (showRevokeDialog) {
        RevokeConfirmDialog(
            onDismiss = { showRevokeDialog = false },
            onConfirm = {
                showRevokeDialog = false
                viewModel.revoke(
                    packetId = packetId,
                    onSuccess = {
                        showToastRes(R.string.red_packet_revoke_success)
                        viewModel.fetchDetail(packetId)
                    },
                    onFail = {})
            })
    }
}
