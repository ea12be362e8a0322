package com.renvivo.vshare.ui.redpacket

import android.content.Context
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import app.format.RedPacketClaimResponse
import app.util.JumpUtils
import kotlin.jvm.JvmField

// 拆红包页
@Route(path = "/app/redPacket/open")
class RedPacketOpenActivity : BaseActivity() {

    private val viewModel: RedPacketViewModel by viewModels()

    /**
     * ARouter fills this from the route extra of the same name. It stays empty when the caller
     * omits that extra.
     */
    @Autowired
    @JvmField
    var packetId: String = ""

    @Autowired
    @JvmField
    var senderUserId: String = ""

    @Autowired
    @JvmField
    var senderNickname: String = ""

    @Autowired
    @JvmField
    var senderFaceUrl: String = ""

    @Autowired
    @JvmField
    var title: String = ""

    @Autowired
    @JvmField
    var pos: String = ""


    @Composable
    override fun ContentView() {
        val ctx = LocalContext.current
        OpenRedPacketScreen(
            viewModel = viewModel,
            packetId = packetId,
            senderNickname = senderNickname,
            senderFaceUrl = senderFaceUrl,
            title = title,
            onBack = { finish() },
            onGoToDetail = { navigateToDetail(ctx) },
            onClaimSuccess = { claimResult -> navigateToClaim(ctx, claimResult) },
        )
    }

    // 跳转红包详情
    private fun navigateToDetail(context: Context) {
        JumpUtils.jump(
            context = context,
            url = "/app/redPacket/detail",
            params = arrayOf("packetId" to packetId),
        )
        finish()
    }

    // 跳转领取页，传递领取结果
    private fun navigateToClaim(context: Context, claimResult: RedPacketClaimResponse?) {
        // A null claim result still opens the claim page. claimId and expireTime are then sent as
        // empty strings, and amount and remainingSeconds as 0.
        JumpUtils.jump(
            context = context,
            url = "/app/redPacket/claim",
            params = arrayOf(
                "packetId" to packetId,
                "claimId" to (claimResult?.claimId ?: ""),
                "amount" to (claimResult?.amount ?: 0),
                "expireTime" to (claimResult?.expireTime ?: ""),
                "remainingSeconds" to (claimResult?.remainingSeconds ?: 0)
            ),
        )
        // Finishing after the jump means going back from the claim page skips this opened packet.
        finish()
    }
}
