/*
 * A property reference to RedPacketWalletFlow.flowId. get casts its receiver to
 * RedPacketWalletFlow and returns flowId, so a receiver of any other type throws.
 */
package com.renvivo.vshare.ui.redpacket

import app.format.RedPacketWalletFlow
import kotlin.jvm.internal.PropertyReference1Impl

internal object WalletFlowIdReference : PropertyReference1Impl(
    RedPacketWalletFlow::class.java,
    "flowId",
    "getFlowId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any = (receiver as RedPacketWalletFlow).flowId
}
