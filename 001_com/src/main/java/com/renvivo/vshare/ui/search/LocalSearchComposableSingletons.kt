/*
 * Holds composable lambdas as values of one object, so each lambda is built once when the object
 * initializes and the same instance is returned on every read. The label and icon slots look up
 * their strings and drawables from resources each time they compose. The two list-item lambdas run
 * in LazyItemScope and differ only in the string resource they give LocalSearchStatusText. The
 * @JvmField previews render the search screen, results, error state and commission badge with
 * fixed inputs and callbacks that do nothing.
 */
package com.renvivo.vshare.ui.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R

internal object LocalSearchComposableSingletons {

    /**
     * The Box centers the bold label inside whatever size the surrounding slot gives it.
     */
    val searchActionLabel: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.v11_local_search_action),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }

    /**
     * The icon is fixed at 22dp and tinted onSurfaceVariant, and its content description comes
     * from a string resource so screen readers have text to announce.
     */
    val clearHistoryIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_material_symbols_delete_outlined),
            contentDescription = stringResource(R.string.search_history_clear_desc),
            modifier = Modifier.size(22.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /**
     * The loading and empty rows share one status-text composable and pass it different string
     * resources.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        LocalSearchStatusText(R.string.page_loading)
    }

    val emptyItem: @Composable LazyItemScope.() -> Unit = {
        LocalSearchStatusText(R.string.load_data_empty)
    }

    /**
     * The 7dp horizontal and 5dp vertical padding sets the label's inner spacing, and labelSmall
     * keeps it compact.
     */
    val rebateLabel: @Composable () -> Unit = {
        Text(
            stringResource(R.string.v11_home_rebate_label),
            modifier = Modifier.padding(horizontal = 7.dp, vertical = 5.dp),
            style = MaterialTheme.typography.labelSmall,
        )
    }

    // Preview content with a sample query and no-op callbacks.
    @JvmField
    val screenPreviewWithQuery: @Composable () -> Unit = {
        LocalSearchScreen(
            LocalSearchUiState(true, "\u53ef\u4e50"),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Uses the default LocalSearchUiState with the same seven no-op callbacks, showing the screen
     * with no query.
     */
    @JvmField
    val screenPreviewEmpty: @Composable () -> Unit = {
        LocalSearchScreen(
            LocalSearchUiState(),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Uses SearchDataKt.defaultSearchState() as sample results, and all four callbacks are no-ops.
     */
    @JvmField
    val resultsPreview: @Composable () -> Unit = {
        LocalSearchResult(
            SearchDataKt.defaultSearchState(),
            {},
            {},
            {},
            {},
        )
    }

    @JvmField
    val errorPreview: @Composable () -> Unit = {
        LocalSearchErrorState(stringResource(R.string.load_data_error), {})
    }

    /**
     * The rebate is passed as the text "2.4", not as a number.
     */
    @JvmField
    val rebateBadgePreview: @Composable () -> Unit = {
        LocalCommissionBadge("2.4")
    }
}
