package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty

@Route(path = "/app/mine/feedback")
/** Submits user feedback and closes after a successful submission. */
class FeedbackActivity : BaseActivity() {
    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        val categoryState by viewModel.feedbackCategories.observeAsState(MineListUiState())
        // Starts blank so no alert shows before the first emission.
        val message by viewModel.toastMessage.observeAsState("")
        val context = LocalContext.current
        LaunchedEffect(Unit) { viewModel.loadFeedbackCategories() }
        // Reruns only when the text changes, so the same message twice in a row alerts once.
        LaunchedEffect(message) {
            // This exact string marks a successful submit; any other non-blank text is shown as an
            // alert.
            if (message == "ACTION_SUCCESS") {
                showAlertIfNotEmpty(context.getString(R.string.feedback_success))
                finish()
            } else if (message.isNotBlank()) {
                showAlertIfNotEmpty(message)
            }
        }
        FeedbackScreen(
            categories = categoryState.items,
            onBackClick = { finish() },
            onSubmitClick = viewModel::submitFeedback
        )
    }
}
