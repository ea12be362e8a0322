package com.renvivo.vshare.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.text.ProductFeedItemUi
import app.text.ProductFeedRow

/**
 * Renders the row of search items at the given index as a product feed row, converting items
 * through ProductSearchListToFeedItem.
 */
class ProductSearchListItemsContent(
    private val items: List<List<ProductSearchItemUi>>,
    private val onProductClick: (ProductSearchItemUi) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val row: List<ProductSearchItemUi> = items[index]
        ProductFeedRow(
            items = row,
            itemMapper = ProductSearchListToFeedItem,
            onItemClick = onProductClick,
        )
    }

}
