/*
 * Keeps composable lambdas in top-level values for the invite screen. One is a rule label that
 * opens the invite rule page when tapped, one is a bold scan-register label, and one renders the
 * invite screen with a fixed invite code and share URL.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import app.invite.InviteInfoResponse
import app.util.JumpUtils

/**
 * The receiver is RowScope, so this lambda can only be invoked from row content.
 */
val inviteRuleLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.invite_rule),
        modifier = Modifier
            .clip(RoundedCornerShape(18.dp))
            .clickable {
                // The clip comes before clickable, so the touch ripple stays inside the 18.dp
                // rounded corners. The padding comes after clickable, so the padded area is part
                // of the touch target.
                navigateToInviteRule()
            }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium,
    )
}

val scanRegisterLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.invite_scan_register),
        modifier = Modifier
            .padding(
                horizontal = 6.dp,
                vertical = 2.dp,
            ),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelSmall,
    )
}

/**
 * The route is passed to JumpUtils as a plain path string.
 */
private fun navigateToInviteRule() {
    JumpUtils
        .jump("/app/mine/inviteRule")
}

/**
 * The invite code and share URL are hard-coded, and onBack is empty, so a back action here does
 * nothing.
 */
val inviteCardLambda: @Composable () -> Unit = {
    val inviteInfo = InviteInfoResponse(
        inviteCode = "8157413",
        shareUrl = "https://vshare.example/invite?code=8157413",
    )
    renderInviteScreen(inviteInfo = inviteInfo, onBack = { })
}
