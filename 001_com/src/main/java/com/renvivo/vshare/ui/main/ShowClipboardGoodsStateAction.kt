package com.renvivo.vshare.ui.main

import app.model2.GoodsItem
import kotlin.text.isNullOrBlank

internal class ShowClipboardGoodsStateAction(
    private val token: String,
    private val activity: MainActivity,
    private val goods: GoodsItem
) {
    suspend fun run() {
        // A blank token, or null or blank clipboard text, ends without opening goods detail.
        if (token.isBlank()) return
        val clipboardText = activity.requireHomeDialogModel().clipboardText()
        if (!clipboardText.isNullOrBlank()) {
            activity.openGoodsDetailAction(goods = goods, clipboardText = clipboardText)
        }
    }
}
