/*
 * Shows what deleting the account means and puts the actual deletion behind a dialog. The bottom
 * button only raises a confirmation flag, and onDeleteAccount runs only from the dialog's confirm
 * button. One remembered Boolean links the button and the dialog: the button sets it, and
 * confirming, cancelling or dismissing clears it.
 */
package com.renvivo.vshare.ui.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.topBar

/**
 * What deleting the account means, and the button that does it after one confirmation.
 */
@Composable
internal fun DeleteAccountScreen(onBack: () -> Unit, onDeleteAccount: () -> Unit) {
    // This uses plain remember, so an open dialog is lost when the activity is recreated, for
    // example on rotation.
    var confirming by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize()) {
        topBar(title = stringResource(R.string.delete_account_title), onBackClick = onBack)
        // weight(1f) lets the notice take all height left after the top bar and the button, which
        // pins the button to the bottom.
        Column(
            modifier = Modifier.weight(1f).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(text = stringResource(R.string.delete_account_notice), style = MaterialTheme.typography.bodyMedium)
        }
        // This button deletes nothing itself; it only opens the confirmation dialog.
        AppButton(
            text = stringResource(R.string.delete_account_title),
            onClick = { confirming = true },
            style = AppButtonStyle.Danger,
            modifier = Modifier.fillMaxWidth().padding(24.dp).height(48.dp)
        )
    }
    if (confirming) {
        // Confirm clears the flag before calling onDeleteAccount, so the dialog closes whatever
        // the callback does. A tap outside the dialog acts like cancel.
        AlertDialog(
            onDismissRequest = { confirming = false },
            text = { Text(stringResource(R.string.delete_account_confirm)) },
            confirmButton = {
                TextButton(onClick = {
                    confirming = false
                    onDeleteAccount()
                }) { Text(stringResource(R.string.delete_account_title)) }
            },
            dismissButton = { TextButton(onClick = { confirming = false }) { Text(stringResource(R.string.goods_detail_cancel)) } }
        )
    }
}
