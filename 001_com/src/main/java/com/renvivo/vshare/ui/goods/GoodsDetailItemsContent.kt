/*
 * Renders one list row by casting the item at the index to String and passing it to goodsTitle.
 */
package com.renvivo.vshare.ui.goods

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class GoodsDetailItemsContent(
    private val items: List<Any?>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        goodsTitle(items[index] as String)
    }
}
