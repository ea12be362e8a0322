/*
 * Lets the user view and save a WeChat id on a screen opened through its router path. The activity
 * loads the profile once, passes the saved id into the form, and sends the form's trimmed input to
 * the view model's submit call. Results come back only through the view model's toast message. The
 * value ACTION_SUCCESS shows the success alert and closes the screen, and any other non-blank text
 * is shown as an alert.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renvivo.vshare.common.ui.AppButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty

@Route(path = "/app/mine/addWechat")
class AddWechatActivity : BaseActivity() {

    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // Starts as an empty string, so no alert shows before the view model posts a message.
        val messageState = viewModel.toastMessage.observeAsState("")
        val profileState = viewModel.profile.observeAsState()
        val context = LocalContext.current

        LaunchedEffect(Unit) { viewModel.loadProfile() }
        // Keyed on the message text, so posting the same message twice in a row does not run this
        // block again.
        LaunchedEffect(messageState.value) {
            when {
                messageState.value == "ACTION_SUCCESS" -> {
                    showAlertIfNotEmpty(context.getString(R.string.add_wechat_success))
                    finish()
                }
                messageState.value.isNotBlank() -> showAlertIfNotEmpty(messageState.value)
            }
        }

        WechatForm(
            initialWechatNo = profileState.value?.wechatNo.orEmpty(),
            onBack = { finish() },
            onSubmit = viewModel::submitWechatNo,
        )
    }
}

/**
 * The WeChat id form: the field starts from the saved id (empty until the profile loads) and the
 * save button submits the trimmed text.
 */
@Composable
private fun WechatForm(
    initialWechatNo: String,
    onBack: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    // Keyed on the saved id, so when the profile arrives the field resets to that id and drops
    // anything typed before.
    val wechatNo = remember(initialWechatNo) { mutableStateOf(initialWechatNo) }
    PageScaffold(title = stringResource(R.string.add_wechat_title), onBack = onBack) {
        OutlinedTextField(
            value = wechatNo.value,
            onValueChange = { wechatNo.value = it },
            label = { Text(stringResource(R.string.add_wechat_label)) },
            placeholder = { Text(stringResource(R.string.add_wechat_placeholder)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // For example, input of only spaces keeps the button disabled, while " abc " is submitted
        // as "abc".
        AppButton(
            text = stringResource(R.string.add_wechat_save),
            enabled = wechatNo.value.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
            onClick = { onSubmit(wechatNo.value.trim()) },
        )
    }
}
