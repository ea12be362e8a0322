/*
 * Holds the link to share and the content encoded into the share QR code.
 */
package com.renvivo.vshare.ui.goods

data class GoodsShareUi(
    /**
     * 分享所需的链接。
     */
    val link: String,
    /**
     * 用于生成二维码的内容。
     */
    val qrCodeUrl: String
)
