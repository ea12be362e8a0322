/*
 * Builds each new SyvoRaUiState as a copy: it maps the home response into category tabs, activity
 * cards and brand icons, and keeps one service-list container per query, keyed by category code,
 * sort field and direction. applySearchResultState, putPageState and appendPageState write into
 * that serviceContainers map. recalculateFlags then copies the container of the selected query
 * into the top-level list fields. A write therefore shows on screen only when its key matches
 * newQueryKey().
 */
package com.renvivo.vshare.ui.main

import app.syvora.model.LocalCategory
import app.syvora.model.SyvoRaHomeResponse
import app.syvora.model.SyvoRaLocationParams
import app.syvora.model.LocalServiceItem
import app.syvora.model.LocalServicePage
import app.model.CmsGridItem
import app.util.formatCents
import app.util.formatCentsIfChanged
import app.util.formatPositiveCents
import app.util.CountFormatter

// Copies the container of the currently selected query into the top-level list fields.
internal fun SyvoRaUiState.recalculateFlags(): SyvoRaUiState {
    // A query with no stored container reads as a fresh LocalServiceContainerUi, so the top-level
    // fields are reset instead of keeping the previous query's list.
    val page = getPageOrEmpty(newQueryKey())
    return copy(
        isServicesLoading = page.isLoading,
        isLoadingMore = page.isLoadingMore,
        servicesErrorMessage = page.errorMessage,
        services = page.services,
        page = page.page,
        hasMore = page.hasMore,
    )
}

internal fun SyvoRaUiState.getPageOrEmpty(key: LocalServiceContainerKey): LocalServiceContainerUi {
    return serviceContainers[key] ?: LocalServiceContainerUi()
}

/**
 * The defaults take the current selection, so a call with no arguments gives the key for the
 * visible list; pass a parameter to address another query's container.
 */
internal fun SyvoRaUiState.newQueryKey(
    categoryCode: String = selectedCategoryCode,
    sortField: LocalSortField? = this.sortField,
    descending: Boolean = this.descending,
): LocalServiceContainerKey {
    return LocalServiceContainerKey(
        categoryCode = categoryCode,
        sortField = sortField,
        descending = descending,
    )
}

internal fun sortValue(
    field: LocalSortField,
    descending: Boolean,
): String {
    // Sales ignores descending: (Sales, false) and (Sales, true) both give "salesDesc", although
    // they are different container keys.
    return when (field) {
        LocalSortField.Price -> if (descending) "priceDesc" else "priceAsc"
        LocalSortField.Sales -> "salesDesc"
    }
}

private fun LocalCategory.toTabUi(): LocalCategoryUi {
    return LocalCategoryUi(categoryCode = categoryCode, title = name)
}

private fun CmsGridItem.toProductUi(): LocalCmsItemUi {
    return LocalCmsItemUi(
        gridId = gridId,
        title = title,
        imageUrl = imageUrl,
        jumpType = jumpType,
        jumpValue = jumpValue,
    )
}

private fun LocalServiceItem.toProductEntry(): LocalServiceUi {
    return LocalServiceUi(
        serviceId = serviceId,
        mtActId = mtActId,
        title = title,
        imageUrl = imageUrl,
        priceText = formatCents(price),
        originalText = formatCentsIfChanged(
            before = price,
            after = originalPrice,
        ),
        salesText = CountFormatter.formatCount(sales),
        commissionText = formatPositiveCents(estimatedRebate),
    )
}

internal fun SyvoRaUiState.applySearchResultState(
    location: SyvoRaLocationParams,
    response: SyvoRaHomeResponse,
): SyvoRaUiState {
    // Tabs follow ascending sort order.
    val parsedTabs = response.categories.sortedWith(compareBy { it.sort }).map { it.toTabUi() }
    // Falls back to the current tabs, then to the built-in ones, when the response has none.
    val tabs = parsedTabs.ifEmpty {
        if (categories.isEmpty()) getCategories() else categories
    }
    // The previous selection is kept if the new tabs still contain it; otherwise the first tab is
    // chosen, or an empty code when there are no tabs.
    val selectedCode = if (tabs.any { it.categoryCode == selectedCategoryCode }) {
        selectedCategoryCode
    } else {
        tabs.firstOrNull()?.categoryCode.orEmpty()
    }
    // Badges are paired by position after sorting: the first sorted card takes
    // getCouponItems()[0], and items past the end of the badge list keep their remote image.
    // recalculateFlags runs because the selected code may have changed.
    return copy(
        isHomeLoading = false,
        homeErrorMessage = "",
        location = location,
        cityName = location.cityName,
        activityCards = response.activityCards
            .sortedWith(compareBy { it.sort })
            .mapIndexed { index, item ->
                item.toProductUi().mergeBadge(
                    badge = getCouponItems().getOrNull(index),
                )
            },
        brandIcons = response.brandIcons
            .sortedWith(compareBy { it.sort })
            .mapIndexed { index, item ->
                item.toProductUi().mergeBadge(
                    badge = getBrandItems().getOrNull(index),
                )
            },
        categories = tabs,
        selectedCategoryCode = selectedCode,
    ).recalculateFlags()
}

// Replaces the remote image with the local image and title resources of the badge, if any.
private fun LocalCmsItemUi.mergeBadge(badge: LocalCmsItemUi?): LocalCmsItemUi {
    // Only the image URL is cleared; the remote title text stays alongside titleRes.
    return badge?.let {
        copy(
            imageUrl = "",
            imageRes = it.imageRes,
            titleRes = it.titleRes,
        )
    } ?: this
}

internal fun SyvoRaUiState.putPageState(
    key: LocalServiceContainerKey,
    container: LocalServiceContainerUi,
): SyvoRaUiState {
    // Containers for other queries are stored without touching the top-level fields, so a
    // background load for another tab leaves the visible list alone.
    return copy(
        serviceContainers = serviceContainers + (key to container),
    ).let { updated ->
        if (updated.newQueryKey() == key) updated.recalculateFlags() else updated
    }
}

internal fun SyvoRaUiState.appendPageState(
    key: LocalServiceContainerKey,
    servicePage: LocalServicePage,
    replace: Boolean,
    resetScroll: Boolean,
): SyvoRaUiState {
    val services = servicePage.list.map { it.toProductEntry() }
    val currentPage = getPageOrEmpty(key)
    // replace drops earlier pages; otherwise the new items are appended, so 20 stored plus 10 new
    // gives 30. Loading and error flags are reset either way.
    val nextPage = putPageState(
        key = key,
        container = currentPage.copy(
            services = if (replace) services else currentPage.services + services,
            page = servicePage.page,
            hasMore = servicePage.hasMore,
            hasLoaded = true,
            isLoading = false,
            isLoadingMore = false,
            errorMessage = "",
        ),
    )
    // isRefreshing is cleared even when key is not the current query.
    return nextPage.copy(
        isRefreshing = false,
        pageTopScrollRequest = if (replace && resetScroll) {
            // Incrementing makes every scroll request a new value, even when two come in a row.
            pageTopScrollRequest + 1
        } else {
            pageTopScrollRequest
        },
    )
}
