/*
 * Holds a jump target with ordered fallback targets.
 */
package com.renvivo.vshare.ui.search

data class ProductSearchPddAuthUi(
    val platform: String = "pdd",
    val jumpTarget: String = "",
    val fallbackTargets: List<String> = emptyList()
) {
    /**
     * Jump target first, then fallbacks in order; blank entries are dropped, so the list is empty
     * when all are blank.
     */
    val nonBlankTargets: List<String>
        get() = (listOf(jumpTarget) + fallbackTargets).filter { it.isNotBlank() }
}
