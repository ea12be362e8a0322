/*
 * Turns a key function on a row into an index lookup over items. An out-of-range index throws.
 */
package com.renvivo.vshare.ui.search

class ProductSearchListItemKey(
    private val key: (List<ProductSearchItemUi>) -> Any,
    private val items: List<List<ProductSearchItemUi>>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }

}
