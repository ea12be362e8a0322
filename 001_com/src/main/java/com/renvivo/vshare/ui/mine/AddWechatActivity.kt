package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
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
        val messageState = viewModel.toastMessage.observeAsState("")
        val profileState = viewModel.profile.observeAsState()
        val context = LocalContext.current

        LaunchedEffect(Unit) { viewModel.loadProfile() }
        // Reruns only when the message text changes, so the same message twice in a row alerts
        // once; the initial empty value shows nothing.
        LaunchedEffect(messageState.value) {
            when {
                // This marker is replaced by the success text, then the screen closes.
                messageState.value == "ACTION_SUCCESS" -> {
                    showAlertIfNotEmpty(context.getString(R.string.add_wechat_success))
                    finish()
                }
                messageState.value.isNotBlank() -> showAlertIfNotEmpty(messageState.value)
            }
        }

        // The form gets an empty number until the profile loads.
        WechatForm(
            initialWechatNo = profileState.value?.wechatNo.orEmpty(),
            onBack = { finish() },
            onSubmit = viewModel::submitWechatNo,
        )
    }
}
