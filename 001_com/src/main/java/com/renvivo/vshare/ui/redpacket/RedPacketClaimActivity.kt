package com.renvivo.vshare.ui.redpacket

import android.content.Context
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.format.RedPacketClaimResponse
import app.util.JumpUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import kotlin.jvm.JvmField

@Route(path = "/app/redPacket/claim")
class RedPacketClaimActivity : BaseActivity() {
    val viewModel by viewModels<RedPacketViewModel>()

    /**
     * Each routed field keeps its default (empty string or zero) when the route omits it.
     */
    @JvmField
    @Autowired
    var packetId: String = ""

    @JvmField
    @Autowired
    var amount: Int = 0

    @JvmField
    @Autowired
    var claimId: String = ""

    @JvmField
    @Autowired
    var expireTime: String = ""

    @JvmField
    @Autowired
    var remainingSeconds: Int = 0

    @Composable
    override fun ContentView() {
        val context = LocalContext.current
        // A blank claimId means no claim was routed in, so initialClaim stays null; otherwise the
        // routed fields are rebuilt into a response with needClaim forced true.
        val initialClaim = claimId
            .takeIf { it.isNotBlank() }
            ?.let {
                RedPacketClaimResponse(
                    claimId = it,
                    amount = amount,
                    needClaim = true,
                    expireTime = expireTime,
                    remainingSeconds = remainingSeconds,
                )
            }

        RedPacketClaimRouteDirect(
            this,
            viewModel = viewModel,
            packetId = packetId,
            initialClaim = initialClaim,
            onBack = { finish() },
            onNavigateToDetail = { navigateToDetail(context) },
        )
    }

    private fun navigateToDetail(context: Context) {
        JumpUtils.jump(
            context = context,
            path = "/app/redPacket/detail",
            params = arrayOf("packetId" to packetId),
        )
        // Finishing after the jump means Back on the detail screen skips this claim screen.
        finish()
    }
}
