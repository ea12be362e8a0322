/*
 * A singleton mapper that converts each search item through toProductFeedItem wherever a function
 * value is needed.
 */
package com.renvivo.vshare.ui.search

import app.text.ProductFeedItemUi

internal object ProductSearchListToFeedItem : Function1<ProductSearchItemUi, ProductFeedItemUi> {
    override fun invoke(item: ProductSearchItemUi): ProductFeedItemUi {
        return item.toProductFeedItem()
    }
}
