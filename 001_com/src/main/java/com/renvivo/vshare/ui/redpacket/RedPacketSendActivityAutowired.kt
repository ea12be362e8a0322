/*
 * Copies intent extras into RedPacketSendActivity's routed fields on inject. The target must be
 * that activity, or the cast throws.
 */
package com.renvivo.vshare.ui.redpacket

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RedPacketSendActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as RedPacketSendActivity
        // Each string falls back to the field's current value when the extra is missing or there
        // are no extras at all, so the declared defaults survive. A missing isSingleChat stays
        // true.
        substitute.conversationID = substitute.intent.extras?.getString("conversationID", substitute.conversationID) ?: substitute.conversationID
        substitute.recvID = substitute.intent.extras?.getString("recvID", substitute.recvID) ?: substitute.recvID
        substitute.groupID = substitute.intent.extras?.getString("groupID", substitute.groupID) ?: substitute.groupID
        substitute.isSingleChat = substitute.intent.getBooleanExtra("isSingleChat", substitute.isSingleChat)
    }
}
