/*
 * Ten style values, each mapped by AppButton to its look.
 */
package com.renvivo.vshare.common.ui

/**
 * AppButton 的样式：决定按钮是描边还是填充，以及使用哪组颜色。
 */
enum class AppButtonStyle {
    Primary,
    Secondary,
    Outline,
    Danger,
    DangerOutline,
    RedPacket,
    RedPacketOutline,
    NeutralOutline,
    Gold,
    Onboarding,
}
