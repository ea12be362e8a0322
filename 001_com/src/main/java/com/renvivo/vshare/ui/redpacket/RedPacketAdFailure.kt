/*
 * Names the ways a red packet claim can fail, which the claim screen maps to messages.
 */
package com.renvivo.vshare.ui.redpacket

enum class RedPacketAdFailure {
    LOAD,
    NOT_COMPLETED,
    BEHAVIOR_MISSING,
    SETTLE,
    CANCELLED,
}
