package com.renvivo.vshare.ui.main

import app.model2.GoodsItem
import kotlin.text.isNullOrBlank

internal class ShowClipboardGoodsStateAction(
    private val token: String,
    private val activity: MainActivity,
    private val goods: GoodsItem
) {
    suspend fun run() {
        // A blank token, or no pending action, ends without opening goods detail.
        if (token.isBlank()) return
        val clipboardText = activity.homeDialogCoordinatorViewModel.action.value
        if (!clipboardText.isNullOrBlank()) {
            activity.openGoodsDetail(goods = goods, action = clipboardText)
        }
    }
}
