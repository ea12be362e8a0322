/*
 * Shows a red packet's detail for a routed packetId by handing it, with this activity's own view
 * model, to RedPacketDetailRoute, whose back action finishes the activity.
 */
package com.renvivo.vshare.ui.redpacket

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import kotlin.jvm.JvmField

@Route(path = "/app/redPacket/detail")
class RedPacketDetailActivity : BaseActivity() {
    /**
     * viewModels gives this activity its own instance, separate from the one the claim activity
     * used.
     */
    private val viewModel by viewModels<RedPacketViewModel>()

    @JvmField
    @Autowired
    var packetId: String = ""

    @Composable
    override fun ContentView() {
        RedPacketDetailRoute(
            viewModel = viewModel,
            packetId = packetId,
            onBack = { finish() },
        )
    }
}
