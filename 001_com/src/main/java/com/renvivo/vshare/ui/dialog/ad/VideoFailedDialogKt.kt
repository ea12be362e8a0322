/*
 * Builds the failed-video content on the shared reward-video dialog layout, using fixed failure
 * title and description resources, and adds a customer-service link as extra content. A remembered
 * gate state supplies the countdown and readiness and is marked when the ad completes, while close
 * and link taps go to the caller's callbacks.
 */
package com.renvivo.vshare.ui.dialog.ad

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.color.previewSafePrimaryColor
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.clickableDebounce

@Composable
internal fun VideoFailedDialogContent(
    sceneTypeId: Int,
    triggerTypeId: Int,
    onCustomerServiceClick: () -> Unit,
    onCompleted: () -> Unit,
) {
    val videoState = rememberRewardVideoDialogGateState()
    // No action text is given and the action callback does nothing; closing is routed to
    // onCompleted.
    RewardVideoDialogContent(
        illustrationRes = R.drawable.ic_ad_video_failed,
        title = stringResource(R.string.reward_video_failed_title),
        subtitle = stringResource(R.string.reward_video_failed_description),
        actionText = null,
        closeCount = videoState.getRemainingSeconds(),
        ready = videoState.isReady(),
        sceneTypeId = sceneTypeId,
        triggerTypeId = triggerTypeId,
        onAdCompleted = videoState::markAdCompleted,
        onAction = {},
        onClose = onCompleted,
        extraContent = {
            VideoFailedCustomerService(onCustomerServiceClick)
        }
    )
}

/**
 * Puts a plain prefix and a bold, highlighted, clickable label on one vertically centered row.
 */
@Composable
private fun VideoFailedCustomerService(onClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.reward_video_customer_service_prefix),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
        // The clip comes before the click handler so press feedback is bounded by the rounded
        // corners, and the padding comes after it so the padded area is also tappable.
        Text(
            text = stringResource(R.string.reward_video_customer_service),
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickableDebounce(onClick = onClick)
                .padding(horizontal = 2.dp, vertical = 4.dp),
            color = previewSafePrimaryColor(com.renvivo.vshare.common.R.color.mineActionRed),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
