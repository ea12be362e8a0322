/*
 * Draws the risk-control prompt as a centred card: a bold title from resources, then the caller's
 * message, then three stacked actions whose clicks go straight to the given lambdas. It keeps no
 * state and never dismisses itself, so closing the dialog after a choice is left to the callbacks.
 */
package dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R

/** 风控提示弹窗内容：说明文字，以及去申诉、退出登录、稍后再说三个操作。 */
@Composable
fun RiskControlDialogContent(
    message: String,
    onAppeal: () -> Unit,
    onLogout: () -> Unit,
    onLater: () -> Unit,
) {
    // Fills whatever space the host gives and centres the card in it, so the card sits mid-screen
    // when that space is the whole window.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The card is full width less 32dp on each side, so on a 360dp-wide window it is 296dp
        // wide.
        Surface(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = stringResource(R.string.risk_dialog_title),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // This Spacer sits between two 8dp gaps from spacedBy, so it leaves 24dp between
                // the message and the first button.
                Spacer(modifier = Modifier.height(8.dp))
                Button(onClick = onAppeal, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.risk_dialog_appeal))
                }
                OutlinedButton(onClick = onLogout, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.risk_dialog_logout))
                }
                // The last choice is a plain text button, lighter than the filled appeal button
                // and the outlined logout button above it.
                TextButton(onClick = onLater) {
                    Text(stringResource(R.string.risk_dialog_later))
                }
            }
        }
    }
}
