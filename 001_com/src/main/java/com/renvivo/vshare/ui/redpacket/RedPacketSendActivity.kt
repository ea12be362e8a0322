package com.renvivo.vshare.ui.redpacket

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import kotlin.jvm.JvmField

/**
 * 独立路由：/app/redPacket/send
 *
 * 发红包页面。
 */
@Route(path = "/app/redPacket/send")
class RedPacketSendActivity : BaseActivity() {

    private val viewModel: RedPacketViewModel by viewModels()

    /**
     * Filled from intent extras by the generated injector; stays empty when the extra is absent.
     */
    @Autowired
    @JvmField var conversationID: String = ""

    @Autowired
    @JvmField var recvID: String = ""

    @Autowired
    @JvmField var groupID: String = ""

    /**
     * Treated as a single chat unless the launcher says otherwise.
     */
    @Autowired
    @JvmField var isSingleChat: Boolean = true

    @Composable
    override fun ContentView() {
        // Back and a successful send both finish this activity.
        redPacketSendRouteDirect(
            viewModel = viewModel,
            groupID = groupID,
            isSingleChat = isSingleChat,
            onBack = ::finish,
            onSendSuccess = ::finish,
        )
    }
}
