/*
 * Draws a local search screen in Compose: a top bar with a query field, then either a search
 * history panel or a result area with category tabs and a paged list. All data arrives in a
 * LocalSearchUiState and every user action leaves through a callback, so these functions keep only
 * UI state: the typed query, a scrolled-by-user flag and one LazyListState per category.
 * LocalSearchScreen picks history or results from hasSearched. LocalSearchResult works out from
 * the scroll position and the loading flags when to call onLoadMore, and LocalSearchList picks a
 * loading, error, empty or item layout from the same state.
 */
package com.renvivo.vshare.ui.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import app.color.previewSafePrimaryColor
import app.text.PlatformInlineTitle
import app.ui.price.AppPriceText
import com.renvivo.vshare.R
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.app.common.ext.onClick
import com.renvivo.vshare.common.ui.AppImage

/**
 * Right-hand column of a result card. Its 150dp minimum height equals the image size set in
 * LocalSearchListItem, so the text column is never shorter than the picture beside it.
 */
@Composable
fun LocalSearchItemContent(
    item: LocalSearchItemUi,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.heightIn(min = 150.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Aligned to the start, which overrides the column's centre alignment. The title comes
        // from itemDisplayTitle, so a blank title falls back to titleRes and then to an empty
        // string.
        PlatformInlineTitle(
            "mt",
            title = itemDisplayTitle(item),
            modifier = Modifier.align(Alignment.Start),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.height(8.dp))
        // Always shown, even when dropText is empty. Because the column centres its children, the
        // fixed 154dp badge sits in the middle while the title and price stay left-aligned.
        LocalDropBadge(dropText = item.dropText)
        Spacer(Modifier.height(8.dp))
        LocalSearchPrice(
            item = item,
            modifier = Modifier.align(Alignment.Start),
        )
        // A blank or whitespace-only commissionText skips both the spacer and the badge, so no 5dp
        // gap is left at the bottom of the card.
        item.commissionText
            .takeIf { it.isNotBlank() }
            ?.let {
                Spacer(Modifier.height(5.dp))
                LocalCommissionBadge(
                    text = it,
                    modifier = Modifier.align(Alignment.Start),
                )
            }
    }
}

/**
 * Emits one status item or the item rows, then always the footer item. The footer is counted in
 * layoutInfo.totalItemsCount, which the load-more threshold in LocalSearchResult depends on.
 */
@Composable
fun LocalSearchList(
    uiState: LocalSearchUiState,
    listState: LazyListState,
    onRetry: () -> Unit,
    onItemClick: (LocalSearchItemUi) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(bottom = 14.dp),
    ) {
        // Branch order matters. Loading wins over an error while nothing is loaded. An error
        // message or loading flag that arrives when services are not empty falls through to the
        // item rows, so results already on screen stay visible.
        when {
            // The full-width loading text appears only on the first load. Later loads show the
            // footer's loading text under the existing rows.
            uiState.isLoading && uiState.services.isEmpty() -> item { LocalSearchLoadingItem() }
            // The error state with a retry action replaces the list only when there are no
            // services to show.
            uiState.errorMessage.isNotBlank() && uiState.services.isEmpty() -> item {
                LocalSearchErrorState(
                    message = uiState.errorMessage,
                    onRetry = onRetry,
                )
            }
            // If the state is neither loading nor failed and the list is empty, the empty message
            // is shown. Otherwise each row's key comes from buildItemKey, which prefixes the
            // category code so that the same service in two categories gets different keys.
            uiState.services.isEmpty() -> item { LocalSearchEmptyItem() }
            else -> itemsIndexed(
                items = uiState.services,
                key = { index, item -> buildItemKey(item, uiState.selectedCategoryCode, index) },
            ) { _, item ->
                LocalSearchListItem(
                    item = item,
                    onClick = { onItemClick(item) },
                )
            }
        }
        // Always appended. LocalSearchFooter returns without drawing anything when services is
        // empty, so in the loading, error and empty states this item takes no space.
        item { LocalSearchFooter(uiState = uiState) }
    }
}

/**
 * Splits the 58dp bar into equal parts with weight 1f, one per category. A tab counts as selected
 * when its categoryCode equals selectedCategoryCode, and a click reports that code to onTabClick.
 * With no categories the bar is drawn empty.
 */
@Composable
fun LocalCategoryTabs(
    uiState: LocalSearchUiState,
    onTabClick: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(58.dp)
            .background(previewSafePrimaryColor(CommonR.color.mineHeaderBackground)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        uiState.categories.forEach { category ->
            LocalCategoryTab(
                category = category,
                selected = category.categoryCode == uiState.selectedCategoryCode,
                onSelect = { onTabClick(category.categoryCode) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Reuses the 96dp centred status text for the first-load message.
 */
@Composable
private fun LocalSearchLoadingItem() {
    LocalSearchStatusText(messageRes = R.string.page_loading)
}

/**
 * Shown only when the list is not loading, has no error message and has no services.
 */
@Composable
private fun LocalSearchEmptyItem() {
    LocalSearchStatusText(messageRes = R.string.v11_local_search_empty)
}

/**
 * A card with a 150dp image on the left and the text column taking the rest of the width through
 * weight 1f; the whole surface is the click target. The 174dp minimum height is 150dp of image
 * plus 12dp of padding above and below.
 */
@Composable
private fun LocalSearchListItem(
    item: LocalSearchItemUi,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 5.dp),
        shape = RoundedCornerShape(9.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Row(
            modifier = Modifier
                .heightIn(min = 174.dp)
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            LocalSearchImage(
                item = item,
                modifier = Modifier
                    .size(150.dp)
                    .clip(RoundedCornerShape(7.dp)),
            )
            LocalSearchItemContent(
                item = item,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * The early return keeps the footer out of the loading, error and empty layouts.
 */
@Composable
private fun LocalSearchFooter(uiState: LocalSearchUiState) {
    if (uiState.services.isEmpty()) return
    // isLoadingMore is checked before hasMore. For example, hasMore = true with isLoadingMore =
    // true shows the loading text; hasMore = false with isLoadingMore = false shows the no-more
    // text.
    val textRes = when {
        uiState.isLoadingMore -> R.string.page_loading
        uiState.hasMore -> R.string.v11_product_search_auto_load
        else -> R.string.v11_home_no_more
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(textRes),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Background drawable stretched with FillBounds over a fixed 154×33dp box, with a fixed label line
 * above the dropText line.
 */
@Composable
private fun LocalDropBadge(dropText: String) {
    // lineHeight is scaled by the same factor as fontSize so the two lines keep the same spacing
    // relative to the smaller text.
    val titleStyle = MaterialTheme.typography.labelSmall.copy(
        fontSize = MaterialTheme.typography.labelSmall.fontSize * 0.8f, // 字号调小为80%
        lineHeight = MaterialTheme.typography.labelSmall.lineHeight * 0.8f,
    )
    Box(
        modifier = Modifier
            .width(154.dp)
            .height(33.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(id = R.drawable.bg_local_life_direct_reduction),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Column(
            modifier = Modifier.offset(y = (-5).dp), // 向上偏移 5dp
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.v11_local_search_drop_label),
                color = MaterialTheme.colorScheme.onError,
                style = titleStyle,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Text(
                text = dropText,
                color = MaterialTheme.colorScheme.onError,
                style = titleStyle,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * The left row takes the free width through weight 1f and holds the price plus an optional
 * struck-through original price. The sales text is pushed to the right end. Bottom alignment lines
 * up the bottoms of the differently sized texts.
 */
@Composable
private fun LocalSearchPrice(
    item: LocalSearchItemUi,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            // priceText is inserted into a format resource, so any currency sign comes from the
            // string resource and not from the item.
            AppPriceText(
                text = stringResource(R.string.v11_home_price_format, item.priceText),
                color = previewSafePrimaryColor(CommonR.color.mineActionRed),
                style = MaterialTheme.typography.titleMedium,
                baseStyle = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.ExtraBold,
            )
            // When originalPriceText is blank, the struck-through price is left out and the
            // current price stands alone.
            if (item.originalPriceText.isNotBlank()) {
                AppPriceText(
                    text = stringResource(R.string.v11_home_original_price_format, item.originalPriceText),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                    baseStyle = MaterialTheme.typography.labelSmall,
                    textDecoration = TextDecoration.LineThrough,
                )
            }
        }
        // Shown only when salesText is not blank, limited to a single line so it cannot push the
        // price row taller.
        if (item.salesText.isNotBlank()) {
            Text(
                text = stringResource(R.string.v11_local_sales_format, item.salesText),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
            )
        }
    }
}

/**
 * A selected tab gets green, black-weight text and a green 30×5dp bar. An unselected tab draws the
 * same bar in the transparent colour, so it still takes its 5dp and every tab keeps the same
 * layout height.
 */
@Composable
private fun LocalCategoryTab(
    category: LocalSearchCategoryUi,
    selected: Boolean,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(58.dp)
            .clip(RoundedCornerShape(4.dp))
            .onClick(onClick = onSelect),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = categoryDisplayTitle(category),
            color = if (selected) {
                previewSafePrimaryColor(CommonR.color.mineButtonGreen)
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = if (selected) FontWeight.Black else FontWeight.Normal,
        )
        Spacer(Modifier.height(5.dp))
        Box(
            modifier = Modifier
                .width(30.dp)
                .height(5.dp)
                .clip(RoundedCornerShape(99.dp))
                .background(
                    if (selected) {
                        previewSafePrimaryColor(CommonR.color.mineButtonGreen)
                    } else {
                        previewSafePrimaryColor(CommonR.color.transparent)
                    },
                ),
        )
    }
}

/**
 * Holds the typed text with rememberSaveable, so it survives recreation. Everything else comes
 * from uiState.
 */
@Composable
fun LocalSearchScreen(
    uiState: LocalSearchUiState,
    onBack: () -> Unit,
    onSearch: (String) -> Unit,
    onCategoryClick: (String) -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onClearHistory: () -> Unit,
    onItemClick: (LocalSearchItemUi) -> Unit,
) {
    var searchQuery by rememberSaveable { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
    ) {
        // Submit trims the query and drops blank input. For example, "  pizza " calls
        // onSearch("pizza"), while "   " calls nothing. The field itself keeps the untrimmed text.
        LocalSearchTopBar(
            query = searchQuery,
            onQueryChange = { searchQuery = it },
            onBack = onBack,
            onSubmit = { searchQuery.trim().takeIf { it.isNotBlank() }?.let(onSearch) },
        )
        // A strip in the header colour between the bar and the content: 4dp above results and 16dp
        // above the history panel.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(if (uiState.hasSearched) 4.dp else 16.dp)
                .background(previewSafePrimaryColor(CommonR.color.mineHeaderBackground)),
        )
        // hasSearched alone decides which panel is shown, so LocalSearchResult is only composed
        // after a search.
        if (uiState.hasSearched) {
            LocalSearchResult(
                uiState = uiState,
                onCategoryClick = onCategoryClick,
                onLoadMore = onLoadMore,
                onRetry = onRetry,
                onItemClick = onItemClick,
            )
        } else {
            // A history tap first puts the record into the field so the input shows it, then
            // searches with the record as it is, without the trim-and-blank check used by
            // onSubmit.
            LocalSearchHistory(
                histories = uiState.histories,
                onClearHistory = onClearHistory,
                onHistoryClick = {
                    searchQuery = it
                    onSearch(it)
                },
            )
        }
    }
}

/**
 * Owns scroll state and the load-more trigger for the result list, and draws the category tabs
 * above the list.
 */
@Composable
internal fun LocalSearchResult(
    uiState: LocalSearchUiState,
    onCategoryClick: (String) -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onItemClick: (LocalSearchItemUi) -> Unit,
) {
    // Gates load-more so it fires only after a real scroll. Without it, a short first page whose
    // last row is already visible would meet the threshold at once and request another page.
    var userScrolled by rememberSaveable { mutableStateOf(false) }
    // Keyed on keyword, so a new search drops every stored list state. Within one keyword, each
    // category code gets its own LazyListState.
    val listStates = remember(uiState.keyword) { mutableMapOf<String, LazyListState>() }
    // The first time a category is selected, a new LazyListState starting at the top is created
    // and stored under its code.
    val listState = listStates.getOrPut(uiState.selectedCategoryCode) { LazyListState() }
    // uiState is a plain parameter, so derivedStateOf cannot observe its fields. Listing them as
    // remember keys rebuilds the derived state whenever one changes. Only the layoutInfo reads
    // inside are tracked live.
    val shouldLoadMore by remember(
        listState,
        userScrolled,
        uiState.services.size,
        uiState.hasMore,
        uiState.isLoading,
        uiState.isLoadingMore,
    ) {
        derivedStateOf {
            // With no visible items the index falls back to 0. The threshold is total minus 2: for
            // 20 services plus the footer, totalItemsCount is 21, so loading starts once index 19
            // (the last service) is visible.
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            userScrolled &&
                lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 2 &&
                uiState.hasMore &&
                !uiState.isLoading &&
                !uiState.isLoadingMore
        }
    }
    // Sets the flag as soon as any scroll starts. It is cleared again only when the keyword or the
    // category changes.
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            userScrolled = true
        }
    }
    // Keyed on the boolean, so onLoadMore runs only when shouldLoadMore turns from false to true.
    // Once isLoadingMore is set, it turns false again. It can fire again after the page arrives if
    // the end is still in view and hasMore is true.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) onLoadMore()
    }
    // On a new keyword or category, the user-scroll flag is cleared and the list is moved to the
    // top, so a fresh result set neither starts at an old offset nor loads more before the user
    // scrolls.
    LaunchedEffect(uiState.keyword, uiState.selectedCategoryCode) {
        userScrolled = false
        if (uiState.hasSearched) {
            listState.scrollToItem(0)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
    ) {
        LocalCategoryTabs(
            uiState = uiState,
            onTabClick = onCategoryClick,
        )
        // weight 1f gives the list all the height left under the tabs, which its LazyColumn needs
        // in order to scroll.
        LocalSearchList(
            uiState = uiState,
            listState = listState,
            onRetry = onRetry,
            onItemClick = onItemClick,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * background is applied before statusBarsPadding, so the header colour fills the status bar area
 * while the controls sit below it.
 */
@Composable
private fun LocalSearchTopBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onBack: () -> Unit,
    onSubmit: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(previewSafePrimaryColor(CommonR.color.mineHeaderBackground))
            .statusBarsPadding()
            .padding(top = 16.dp)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        LocalBackButton(onClick = onBack)
        LocalSearchInput(
            query = query,
            onQueryChange = onQueryChange,
            onSearch = onSubmit,
            modifier = Modifier.weight(1f),
        )
        // Shares onSubmit with the keyboard's search action, so both paths apply the same
        // trim-and-blank check.
        LocalSearchSubmitButton(onClick = onSubmit)
    }
}

/**
 * A 21dp corner radius on a 42dp box makes a circle, so the click ripple is clipped round.
 */
@Composable
private fun LocalBackButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(42.dp)
            .clip(RoundedCornerShape(21.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * The local drawable is used directly only when imageUrl is blank and imageRes is present.
 * Otherwise AppImage loads the URL with the drawable, or null, as placeholder and error image. For
 * example, a URL with imageRes = null shows no fallback if loading fails.
 */
@Composable
private fun LocalSearchImage(
    item: LocalSearchItemUi,
    modifier: Modifier = Modifier,
) {
    val localImage = item.imageRes?.let { painterResource(it) }
    if (item.imageUrl.isBlank() && localImage != null) {
        Image(
            painter = localImage,
            contentDescription = itemDisplayTitle(item),
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    } else {
        AppImage(
            data = item.imageUrl,
            modifier = modifier,
            contentDescription = itemDisplayTitle(item),
            contentScale = ContentScale.Crop,
            placeholder = localImage,
            error = localImage,
        )
    }
}

/**
 * A 42dp pill with a 21dp radius. The decorationBox draws the hint under the actual text field in
 * the same box.
 */
@Composable
private fun LocalSearchInput(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.height(42.dp),
        shape = RoundedCornerShape(21.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch() }),
                singleLine = true,
                cursorBrush = SolidColor(previewSafePrimaryColor(CommonR.color.mineButtonGreen)),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // isBlank means a query made only of spaces still shows the placeholder
                        // behind the cursor.
                        if (query.isBlank()) {
                            Text(
                                text = stringResource(R.string.v11_local_search_placeholder),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                        innerTextField()
                    }
                },
            )
        }
    }
}

/**
 * The tag surface has zIndex 1 so it is drawn over the value surface, which is shifted 8dp left
 * under it. The value's 16dp start padding is that 8dp overlap plus an 8dp visible gap before the
 * text.
 */
@Composable
internal fun LocalCommissionBadge(
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Surface(
            modifier = Modifier.zIndex(1f),
            shape = RoundedCornerShape(5.dp),
            color = previewSafePrimaryColor(CommonR.color.mineActionRed),
            contentColor = MaterialTheme.colorScheme.onError,
        ) {
            Text(
                text = stringResource(R.string.v11_local_commission_tag),
                modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
                style = MaterialTheme.typography.labelSmall,
            )
        }
        Surface(
            modifier = Modifier.offset(x = (-8).dp),
            shape = RoundedCornerShape(topEnd = 5.dp, bottomEnd = 5.dp),
            color = MaterialTheme.colorScheme.errorContainer,
        ) {
            // The value goes through the same price format resource as the item price.
            Text(
                text = stringResource(R.string.v11_home_price_format, text),
                modifier = Modifier
                    .padding(vertical = 5.dp)
                    .padding(start = 16.dp, end = 8.dp),
                color = previewSafePrimaryColor(CommonR.color.mineActionRed),
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Fixed 76×42dp, matching the input's height so the row lines up.
 */
@Composable
private fun LocalSearchSubmitButton(onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier
            .width(76.dp)
            .height(42.dp),
        shape = RoundedCornerShape(21.dp),
        color = previewSafePrimaryColor(CommonR.color.mineButtonGreen),
        contentColor = MaterialTheme.colorScheme.onPrimary,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.v11_product_search_action),
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Fills the area below the top bar with a sheet that has rounded top corners. The clear icon is
 * shown only when there are histories. Chips wrap onto new lines in a FlowRow.
 */
@Composable
private fun LocalSearchHistory(
    histories: List<String>,
    onClearHistory: () -> Unit,
    onHistoryClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 18.dp, vertical = 24.dp),
    ) {
        LocalHistoryHeader(
            showClear = histories.isNotEmpty(),
            onClear = onClearHistory,
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each chip gets the whole callback and passes back its own record text.
            histories.forEach { record ->
                LocalHistoryChip(text = record, onClick = onHistoryClick)
            }
        }
    }
}

/**
 * SpaceBetween pushes the clear icon to the far end; when showClear is false only the title is
 * shown.
 */
@Composable
private fun LocalHistoryHeader(
    showClear: Boolean,
    onClear: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(R.string.v11_local_search_history_title),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
        if (showClear) {
            IconButton(
                onClick = onClear,
                modifier = Modifier.size(36.dp),
            ) {
                Icon(
                    imageVector = Icons.Filled.Delete,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}

/**
 * Capped at 240dp wide with a single ellipsized line, so one long record cannot take a whole row
 * of the FlowRow.
 */
@Composable
private fun LocalHistoryChip(
    text: String,
    onClick: (String) -> Unit,
) {
    Surface(
        onClick = { onClick(text) },
        modifier = Modifier.widthIn(max = 240.dp),
        shape = RoundedCornerShape(19.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 9.dp),
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * The retry text is clipped before clickable, so its ripple follows the 14dp corners. Padding
 * comes after clickable, so the padded area is part of the touch target.
 */
@Composable
internal fun LocalSearchErrorState(
    message: String,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            text = stringResource(R.string.load_data_error_retry),
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .clickable(onClick = onRetry)
                .padding(horizontal = 12.dp, vertical = 7.dp),
            color = previewSafePrimaryColor(CommonR.color.mineButtonGreen),
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Takes a string resource id and shows it centred in a 96dp full-width box; used for the loading
 * and empty items.
 */
@Composable
internal fun LocalSearchStatusText(messageRes: Int) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(96.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(messageRes),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Composable because the fallback reads stringResource. A non-blank title wins, then titleRes, and
 * with neither the result is an empty string.
 */
@Composable
private fun itemDisplayTitle(item: LocalSearchItemUi): String {
    return item.title.ifBlank { item.titleRes?.let { stringResource(it) }.orEmpty() }
}

/**
 * Unlike itemDisplayTitle, the resource wins here: when titleRes is set, title is ignored even if
 * it is not blank.
 */
@Composable
private fun categoryDisplayTitle(category: LocalSearchCategoryUi): String {
    return category.titleRes?.let { stringResource(it) } ?: category.title
}

/**
 * Keys must be unique within one list. serviceId is used first, then mtActId, then a
 * title-URL-index fallback, always prefixed with the category code. For example, category "food"
 * with a blank serviceId and mtActId "A1" gives "food-A1".
 */
private fun buildItemKey(
    item: LocalSearchItemUi,
    selectedCategoryCode: String,
    index: Int,
): String {
    val itemKey = item.serviceId.ifBlank { item.mtActId.ifBlank { "${item.title}-${item.imageUrl}-$index" } }
    return "$selectedCategoryCode-$itemKey"
}
