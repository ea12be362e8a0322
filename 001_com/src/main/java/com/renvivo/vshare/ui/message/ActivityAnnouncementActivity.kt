/*
 * Shows a single activity announcement. The message id and content come from routing injection or
 * intent extras, the view model loads the announcement from them, and its observed state is
 * rendered. The screen's back, retry and content-rendered callbacks go to the activity and view
 * model.
 */
package com.renvivo.vshare.ui.message

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import kotlin.jvm.JvmField

@Route(path = "/app/message/activity")
class ActivityAnnouncementActivity : BaseActivity() {
    @Autowired(name = "messageId")
    @JvmField
    var messageId: String = ""

    @Autowired(name = "messageContent")
    @JvmField
    var messageContent: String = ""

    private val viewModel by viewModels<ActivityAnnouncementViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // A non-blank intent extra replaces the injected value, and a missing or blank extra keeps
        // it, so both fields are settled before super.onCreate runs.
        messageId = intent.getStringExtra("messageId").orEmpty().ifBlank { messageId }
        messageContent = intent.getStringExtra("messageContent").orEmpty().ifBlank { messageContent }
        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun ContentView() {
        val initialId = messageId
        val initialContent = messageContent
        // Until the view model emits, this is the default state: loading with empty content, which
        // triggers the fallback below.
        val state by viewModel.state.observeAsState(ActivityAnnouncementUiState())
        // While loading without content, show the content passed in with the intent
        val displayState = if (state.isLoading && state.content.isBlank()) {
            state.copy(content = initialContent)
        } else {
            state
        }

        // Keyed on id and content, so the load runs once per distinct pair rather than on every
        // recomposition.
        LaunchedEffect(initialId, initialContent) {
            viewModel.loadActivity(initialId, initialContent)
        }

        ActivityAnnouncementScreen(
            state = displayState,
            onBack = { finish() },
            onRetry = viewModel::retry,
            onContentRendered = viewModel::onContentRendered
        )
    }
}
