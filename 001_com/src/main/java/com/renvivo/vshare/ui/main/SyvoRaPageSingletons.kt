/*
 * Keeps composable content as vals on one object, so every caller shares a single lambda instance
 * instead of allocating a new one on each composition. The LazyItemScope extensions fit lazy-list
 * item slots such as loading, empty and spacer rows. The plain ones render standalone pieces such
 * as the search row and the rebate label. The private entries wrap whole components with empty
 * callbacks.
 */
package com.renvivo.vshare.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R

/**
 * The suppressions cover the literal dp sizes used throughout.
 */
@Suppress("UNUSED_PARAMETER", "MagicNumber")
object SyvoRaPageSingletons {

    val spacerLambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(16.dp))
    }

    /**
     * Renders the same hint as pageLoadingFooter, under a separate name.
     */
    val pageLoadingItem: @Composable (LazyItemScope.() -> Unit) = {
        SyvoRaStatusHint(R.string.page_loading)
    }

    /**
     * Display-only: an icon and a placeholder string in a row, with no text input or click
     * handling of its own.
     */
    val searchBarLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null description marks the icon as decorative, so accessibility services skip it
            // and read only the placeholder.
            Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.size(20.dp))
            Text(
                stringResource(R.string.v11_local_search_placeholder),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * Both callbacks are empty, so this retry panel reacts to no clicks.
     */
    private val actionRowLambda: @Composable () -> Unit = {
        SyvoRaRetryPanel(
            onRetryClick = {},
            onSecondaryClick = {}
        )
    }

    val rebateLabelLambda: @Composable (() -> Unit) = {
        Text(
            stringResource(R.string.v11_home_rebate_label),
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelSmall
        )
    }

    private val errorTextLambda: @Composable () -> Unit = {
        SyvoRaActionButton(
            text = stringResource(R.string.load_data_error),
            onClick = {}
        )
    }

    // ── LazyItemScope 空数据 content ──
    val emptyDataLambda: @Composable (LazyItemScope.() -> Unit) = {
        SyvoRaStatusHint(R.string.load_data_empty)
    }

    val pageLoadingFooter: @Composable (LazyItemScope.() -> Unit) = {
        SyvoRaStatusHint(R.string.page_loading)
    }

    /**
     * Renders a full SyvoRaPage from createDefaultState with every callback empty, no feed
     * container and ads disabled, so it shows only the static defaults.
     */
    private val filterBarLambda: @Composable () -> Unit = {
        SyvoRaPage(
            state = createDefaultState(),
            onSearchClick = {},
            onRefresh = {},
            onLocateClick = {},
            onCategorySelect = {},
            onSortChange = {},
            onLoadMore = {},
            onRetry = {},
            onCmsItemClick = {},
            onServiceClick = {},
            feedContainer = null,
            isAdEnabled = false
        )
    }
}
