/*
 * Renders a page as a loading indicator, an empty or error illustration, or its real content,
 * according to a page state. The UiState overload maps its data-carrying state onto a PageState
 * and passes it to the PageState overload, which chooses the branch. Both the empty and error
 * branches go through IllustrationContent, which adds an outlined action button only when it gets
 * both a label and a callback.
 */
package com.renvivo.vshare.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.common.R
import com.renvivo.vshare.common.viewmodel.UiState

@Composable
fun IllustrationContent(
    painter: Painter,
    text: String,
    actionText: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // Children are centered and spaced 16dp apart inside 32dp of padding; the image has no content
    // description, so accessibility services skip it.
    Column(
        modifier = Modifier.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(140.dp),
        )
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Both values must be non-null; StateLayout sets the label only when a callback is passed,
        // so a missing callback hides the button.
        if (actionText != null && onAction != null) {
            AppButton(
                text = actionText,
                style = AppButtonStyle.Outline,
                onClick = onAction,
            )
        }
    }
}

@Composable
fun StateLayout(
    state: PageState,
    modifier: Modifier = Modifier,
    emptyText: String = "暂无数据",
    errorText: String = "加载失败，请重试",
    onRetry: (() -> Unit)? = null,
    onEmptyAction: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Text carried by the state wins over the parameter default; for example, an ErrorState
        // with null text shows errorText.
        when (state) {
            is PageState.LoadingState -> loadingIndicator()
            is PageState.EmptyState -> IllustrationContent(
                painter = painterResource(R.drawable.default_empty_data),
                text = state.text ?: emptyText,
                actionText = if (onEmptyAction != null) "刷新" else null,
                onAction = onEmptyAction,
            )
            is PageState.ErrorState -> IllustrationContent(
                painter = painterResource(R.drawable.default_error),
                text = state.text ?: errorText,
                actionText = if (onRetry != null) "重试" else null,
                onAction = onRetry,
            )
            is PageState.ContentState -> content()
        }
    }
}

@Composable
fun <T> StateLayout(
    state: UiState<T>,
    modifier: Modifier = Modifier,
    emptyText: String = "暂无数据",
    errorText: String = "加载失败，请重试",
    onRetry: (() -> Unit)? = null,
    onEmptyAction: (() -> Unit)? = null,
    content: @Composable (T) -> Unit,
) {
    // Empty always gets emptyText, while Error keeps its own message; only a null message falls
    // back to errorText.
    val pageState = when (state) {
        is UiState.Loading -> PageState.LoadingState
        is UiState.Empty -> PageState.EmptyState(emptyText)
        is UiState.Error -> PageState.ErrorState(state.message ?: errorText)
        is UiState.Success -> PageState.ContentState
    }
    // ContentState comes only from Success, so the lambda below runs only when the smart cast to
    // Success succeeds.
    StateLayout(
        state = pageState,
        modifier = modifier,
        emptyText = emptyText,
        errorText = errorText,
        onRetry = onRetry,
        onEmptyAction = onEmptyAction,
    ) {
        // Only the success state carries data to render.
        if (state is UiState.Success) content(state.data)
    }
}
