package com.renvivo.vshare.ui.goods

/**
 * Maps a list index to the key the supplied function computes for that item.
 */
class GoodsDetailItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
