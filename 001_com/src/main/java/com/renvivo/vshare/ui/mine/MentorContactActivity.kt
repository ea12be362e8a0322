/*
 * Mentor-contact screen: shows a mentor's contact details and lets the user copy each one. The
 * activity loads the mentor once and observes it. It passes the nested profile to `MentorScreen`,
 * which draws a top bar and three contact rows. A row's copy button sends its hint, label and raw
 * value back up through `onRowAction` to `copyMentorText`. That function either shows the hint
 * when there is nothing to copy, or writes the value to the clipboard in a coroutine, relays it
 * and confirms.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import android.content.ClipData
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import auth.UserProfile
import app.logging.MessageRelay
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.ui.topBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Route(path = "/app/mine/mentorContact")
class MentorContactActivity : BaseActivity() {
  private val viewModel by viewModels<MineSubPageViewModel>()

  @Composable
  override fun ContentView() {
    // Null until `loadMentor` delivers a value. A null mentor makes every row show the
    // placeholder, and a tap shows that row's hint.
    val mentor by viewModel.mentor.observeAsState()
    val context = LocalContext.current
    val clipboard = LocalClipboard.current
    // The copy function needs this scope because `Clipboard.setClipEntry` suspends. The scope
    // belongs to this composition, so its jobs are cancelled when the content leaves.
    val scope = rememberCoroutineScope()

    LaunchedEffect(Unit) {
      viewModel.loadMentor()
    }
    MentorScreen(
      user = mentor?.mentor,
      onBack = ::finish,
      onRowAction = { emptyMessage, label, text ->
        copyMentorText(context, clipboard, scope, emptyMessage, label, text)
      },
    )
  }
}

/**
 * Lays out three rows in a fixed order, 52dp apart, all sharing one callback. Each row gets its
 * own label and its own empty-value hint.
 */
@Composable
private fun MentorContactList(
    user: UserProfile?,
    onRowAction: (hint: String, label: String, value: String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 40.dp, top = 72.dp, end = 40.dp),
        verticalArrangement = Arrangement.spacedBy(52.dp),
        horizontalAlignment = Alignment.Start
    ) {
        MentorContactRow(
            label = stringResource(R.string.mentor_referrer_wechat_label),
            value = "",
            hint = stringResource(R.string.mentor_referrer_wechat_empty),
            onRowAction = onRowAction
        )
        // `orEmpty` maps both a null user and a null field to "". The row then shows the
        // placeholder and the copy path treats the value as blank.
        MentorContactRow(
            label = stringResource(R.string.mentor_wechat_label),
            value = user?.wechatNo.orEmpty(),
            hint = stringResource(R.string.mentor_wechat_empty),
            onRowAction = onRowAction
        )
        MentorContactRow(
            label = stringResource(R.string.mentor_mobile_label),
            value = user?.mobile.orEmpty(),
            hint = stringResource(R.string.mentor_mobile_empty),
            onRowAction = onRowAction
        )
    }
}

/**
 * Displays the value, or a placeholder when it is blank. The callback always receives the raw
 * value, never the placeholder, so the placeholder text cannot be copied.
 */
@Composable
internal fun MentorContactRow(
    label: String,
    value: String,
    hint: String,
    onRowAction: (hint: String, label: String, value: String) -> Unit
) {
    // `ifBlank` also catches whitespace-only values, matching the `isBlank` check in
    // `copyMentorText`. For example, "  " shows the placeholder and a tap shows the hint.
    val shownValue = value.ifBlank { stringResource(R.string.mentor_empty_value) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.width(12.dp))
        // `weight(1f)` gives this inner row the width left after the label and spacer. Inside it,
        // the weighted text shrinks first, so the 24dp icon stays visible and long values end in
        // an ellipsis on one line.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = shownValue,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.width(8.dp))
            IconButton(
                onClick = {
                    onRowAction(hint, label, value)
                },
                modifier = Modifier.size(24.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_copy),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }
}

/**
 * Holds no state. Data and both actions come in as parameters, so the activity decides what a back
 * press or a copy does.
 */
@Composable
internal fun MentorScreen(
    user: UserProfile?,
    onBack: () -> Unit,
    onRowAction: (hint: String, label: String, value: String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        topBar(
            title = stringResource(R.string.mentor_title),
            onBackClick = onBack
        )

        MentorContactList(user, onRowAction)
    }
}

// Shows the hint when there is nothing to copy, otherwise puts the text on the clipboard.
private fun copyMentorText(
    context: Context,
    clipboard: Clipboard,
    scope: CoroutineScope,
    hint: String,
    label: String,
    text: String
) {
    // Empty or whitespace-only text ends here with the hint. Nothing touches the clipboard.
    if (text.isBlank()) {
        showAlertIfNotEmpty(hint)
        return
    }
    // The relay emit and the success message run only after the suspending clipboard write
    // returns. If the scope is cancelled first, neither runs.
    scope.launch {
        clipboard.setClipEntry(ClipEntry(ClipData.newPlainText(label, text)))
        MessageRelay.emit(text)
        showAlertIfNotEmpty(context.getString(R.string.mine_copy_success))
    }
}
