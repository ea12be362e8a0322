/*
 * Turns a content type function on a row into an index lookup over items. The index must be in
 * range.
 */
package com.renvivo.vshare.ui.search

class ProductSearchListContentType(
    private val contentType: (List<ProductSearchItemUi>) -> Any?,
    private val items: List<List<ProductSearchItemUi>>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
