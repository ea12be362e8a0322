/*
 * Shows a permission-denied reminder as a message dialog centred on a full-screen box, and passes
 * the user's confirm or cancel choice to the caller's callbacks.
 */
package com.renvivo.vshare.common.permission

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.common.R
import com.renvivo.vshare.common.ui.AppMessageDialogContent

@Composable
fun PermissionDeniedReminderContent(
    permissionNames: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The permissionNames text is the format argument of the message resource, so the caller
        // passes one ready-made string, such as the output of PermissionLabels.joinFriendlyNames.
        // The 20 dp horizontal padding keeps the dialog off the screen edges.
        AppMessageDialogContent(
            title = stringResource(R.string.permission_denied_reminder_title),
            message = stringResource(R.string.permission_denied_reminder_content, permissionNames),
            confirmText = stringResource(R.string.permission_denied_reminder_action),
            dismissText = stringResource(R.string.permission_denied_reminder_cancel),
            onConfirm = onConfirm,
            onCancel = onCancel,
            modifier = Modifier.padding(horizontal = 20.dp)
        )
    }
}
