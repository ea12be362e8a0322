/*
 * Holds a list screen's loading flag, items and message; defaults are empty.
 */
package com.renvivo.vshare.ui.mine

data class MineListUiState<T>(
    val loading: Boolean = false,
    val items: List<T> = emptyList(),
    val message: String = "",
)
