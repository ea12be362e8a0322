/*
 * Holds composable lambdas created once for reuse: one draws the end-of-list text inside a lazy
 * list item, the other draws the orders screen with one sample order.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object MyOrdersComposableSingletons {
    val orderListEndItem: @Composable LazyItemScope.() -> Unit = { renderItemContent() }

    val ordersScreenSample: @Composable () -> Unit = { renderScreen() }

    @Composable
    fun LazyItemScope.renderItemContent() {
        OrderEndText()
    }

    @Composable
    fun renderScreen() {
        // Every callback is empty, so taps on this screen change nothing.
        MyOrdersScreen(
            state = OrderListUiState(items = listOf(createSampleOrder())),
            selectedKey = "pdd",
            onSelect = { },
            onBack = { },
            onRetry = { },
        )
    }
}
