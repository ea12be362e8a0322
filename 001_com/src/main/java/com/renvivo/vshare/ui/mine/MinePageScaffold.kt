/*
 * Lays out a mine sub-page as a full-screen column: the shared top bar first, then a second column
 * that scrolls and holds the caller's content. Callers pass a title and a back callback, and may
 * pass top-bar actions and content; both of these default to preset lambdas. The outer column
 * paints the background, so short content still sits on the same colour.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.common.ui.topBar

/**
 * A mine sub-page: the top bar with back navigation and optional actions, then the content in a
 * scrolling column on the surfaceVariant background.
 */
@Composable
internal fun PageScaffold(
    title: String,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = MinePageScaffoldLambdas.RowContentLambda,
    content: @Composable () -> Unit = MinePageScaffoldLambdas.ContentLambda,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant)
    ) {
        topBar(title = title, onBackClick = onBack, actions = actions)
        // The scroll state belongs to this inner column only, so the content scrolls while the top
        // bar stays fixed. The 12dp padding frames the content, and the 12dp spacing separates
        // each child that content() emits.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            content()
        }
    }
}
