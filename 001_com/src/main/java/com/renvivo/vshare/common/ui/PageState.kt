package com.renvivo.vshare.common.ui

/**
 * 页面四态，由 [StateLayout] 展示。空态和错误态的 text 为 null 时使用 StateLayout 的默认文案。
 */
sealed class PageState {
    data object LoadingState : PageState()
    data class EmptyState(val text: String? = null) : PageState()
    data class ErrorState(val text: String? = null) : PageState()
    data object ContentState : PageState()
}
