/*
 * Holds the clipboard dialog's UI state. Every field has a default, so a no-argument instance is
 * Idle, with no goods and no timestamp.
 */
package com.renvivo.vshare.ui.main

import app.model2.GoodsItem

data class ClipboardUiState(
    val dialogState: ClipboardDialogState = ClipboardDialogState.Idle,
    val content: String = "",
    val goods: GoodsItem? = null,
    val platformName: String = "",
    val clipboardTimestamp: Long? = null,
)
