/*
 * Holds the send form's inputs, with count and amount kept as raw text.
 */
package com.renvivo.vshare.ui.redpacket

internal data class RedPacketSendForm(
    val fundSource: Int = 1,
    val packetType: Int = 1,
    val count: String = "",
    val amount: String = "",
    val title: String = "",
)
