/*
 * Holds three composable lambdas, each built once and returned by a getter, so every access yields
 * the same instance. The first is a lazy-list item that calls messageLoadingMore. The other two
 * render systemMessageListScreen with do-nothing callbacks, one fed by sampleMessageState.
 */
package com.renvivo.vshare.ui.message

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object MessageComposableSingletons {

    private val itemLambda: @Composable LazyItemScope.() -> Unit = {
        messageLoadingMore()
    }

    private val previewLambda: @Composable () -> Unit = {
        systemMessageListScreen(
            state = sampleMessageState(),
            onRetry = {},
            onLoadMore = {},
            onBack = {},
            onMessageClick = {},
        )
    }

    /**
     * SystemMessageListUiState defaults to no items, so with isLoading false this renders an
     * empty, idle list.
     */
    private val defaultPreviewLambda: @Composable () -> Unit = {
        systemMessageListScreen(
            state = SystemMessageListUiState(isLoading = false),
            onRetry = {},
            onLoadMore = {},
            onBack = {},
            onMessageClick = {},
        )
    }

    val `lambda-1`: @Composable LazyItemScope.() -> Unit
        get() = itemLambda

    val `lambda-2`: @Composable () -> Unit
        get() = previewLambda

    val `lambda-3`: @Composable () -> Unit
        get() = defaultPreviewLambda
}
