package com.renvivo.vshare.ui.goods

/**
 * A function that returns null for every item it receives.
 */
internal object GoodsDetailItemsDefaultNull : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
