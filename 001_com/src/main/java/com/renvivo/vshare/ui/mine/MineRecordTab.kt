/*
 * Pairs a tab's display label with its key string, and both are required.
 */
package com.renvivo.vshare.ui.mine

data class MineRecordTab(
    val label: String,
    val key: String,
)
