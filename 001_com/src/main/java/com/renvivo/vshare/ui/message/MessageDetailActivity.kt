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

@Route(path = "/app/message/detail")
class MessageDetailActivity : BaseActivity() {
    @Autowired(name = "messageId")
    @JvmField
    var messageId: String = ""

    @Autowired(name = "messageTitle")
    @JvmField
    var messageTitle: String = ""

    @Autowired(name = "messagePublishTime")
    @JvmField
    var messagePublishTime: String = ""

    private val viewModel by viewModels<SystemMessageDetailViewModel>()

    @Composable
    override fun ContentView() {
        val uiState by viewModel.uiState.observeAsState(
            initial = SystemMessageDetailUiState()
        )
        val displayTitle = if (messageTitle.isBlank()) uiState.title else messageTitle

        LaunchedEffect(messageId, messageTitle, messagePublishTime) {
            viewModel.initialize(
                id = messageId,
                initialTitle = messageTitle,
                initialPublishTime = messagePublishTime
            )
        }

        SystemMessageDetailScreen(
            state = uiState,
            title = displayTitle,
            onBack = ::finish,
            onRetry = viewModel::retry,
            onContentRendered = viewModel::onContentRendered
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        messageId = intent.getStringExtra("messageId").orEmpty().ifBlank { messageId }
        messageTitle = intent.getStringExtra("messageTitle").orEmpty()
            .ifBlank { messageTitle }
        messagePublishTime = intent.getStringExtra("messagePublishTime").orEmpty()
            .ifBlank { messagePublishTime }
        super.onCreate(savedInstanceState)
    }
}
