/*
 * Lists the user's red packet records by handing RedPacketRecordRoute this activity's own view
 * model and three actions. Back finishes the activity, the customer service entry calls
 * WechatHelper, and a tapped record opens the detail page for that record's packetId.
 */
package com.renvivo.vshare.ui.redpacket

import android.content.Context
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import app.share.WechatHelper
import app.util.JumpUtils

// 红包记录页
@Route(path = "/app/redPacket/record")
class RedPacketRecordActivity : BaseActivity() {

    private val viewModel: RedPacketViewModel by viewModels()

    @Composable
    override fun ContentView() {
        val ctx = LocalContext.current
        RedPacketRecordRoute(
            model = viewModel,
            onBack = { finish() },
            onCustomerService = WechatHelper::openCustomerService,
            onRecordClick = { record -> navigateToDetail(ctx, record.packetId) },
        )
    }

    // 跳转红包详情
    private fun navigateToDetail(context: Context, packetId: String) {
        // This page does not finish after the jump, so pressing back on the detail page returns to
        // the record list.
        JumpUtils.jump(
            context = context,
            target = "/app/redPacket/detail",
            params = arrayOf(
                "packetId" to packetId,
            ),
        )
    }
}
