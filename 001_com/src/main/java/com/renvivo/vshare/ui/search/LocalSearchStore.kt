/*
 * Keeps local-service search results in containers keyed by keyword and category, inside an
 * immutable UI state, and persists the search history. A fetched page is filtered by category,
 * mapped to display items and merged into its container. updateContainer then copies that
 * container into the state's top-level fields only when its key matches the current keyword and
 * selected category.
 */
package com.renvivo.vshare.ui.search

import app.syvora.model.LocalServiceItem
import app.syvora.model.LocalServicePage
import app.util.formatCents
import app.util.formatCentsIfChanged
import app.util.formatPositiveCents
import app.util.CountFormatter
import app.util2.GsonUtils
import com.google.gson.JsonParser
import store.MmkvStore

internal object LocalSearchStore {

    // Filters only when at least one item carries a category code.
    fun filterByKeyword(
        list: List<LocalServiceItem>,
        keyword: String,
    ): List<LocalServiceItem> {
        if (keyword.isBlank()) return list
        val hasTypedItem = list.any { it.categoryCode.isNotBlank() }
        if (!hasTypedItem) return list
        // Example: with item codes food, blank and hotel and the keyword food, only the food item
        // remains, because blank-coded items drop out once any item has a code.
        return list.filter { it.categoryCode == keyword }
    }

    fun fetchResults(
        state: LocalSearchUiState,
        key: LocalSearchContainerKey,
        page: LocalServicePage,
        replace: Boolean,
    ): LocalSearchUiState {
        // The page is filtered by the key's category code, not by the search keyword.
        val items = filterByKeyword(page.list, key.categoryCode).map { it.toResultItem() }
        val container = findContainer(state, key)
        // replace starts the list over from this page, and otherwise items are appended to those
        // already loaded; both loading flags and the error are cleared either way.
        val updatedContainer = container.copy(
            services = if (replace) items else container.services + items,
            page = page.page,
            hasMore = page.hasMore,
            hasLoaded = true,
            isLoading = false,
            isLoadingMore = false,
            errorMessage = "",
        )
        return state.updateContainer(key, updatedContainer)
    }

    fun LocalSearchUiState.createContainerKey(
        categoryCode: String = selectedCategoryCode,
    ): LocalSearchContainerKey {
        return LocalSearchContainerKey(keyword = keyword, categoryCode = categoryCode)
    }

    fun findContainer(
        state: LocalSearchUiState,
        key: LocalSearchContainerKey,
    ): LocalSearchContainerUi {
        // An unknown key yields an empty default container, which is only stored once it is passed
        // to updateContainer.
        return state.resultContainers[key] ?: LocalSearchContainerUi()
    }

    fun LocalSearchUiState.updateContainer(
        key: LocalSearchContainerKey,
        container: LocalSearchContainerUi,
    ): LocalSearchUiState {
        val containers = resultContainers + (key to container)
        val updated = copy(resultContainers = containers)
        // A container for another keyword or category is stored but stays hidden until that key
        // becomes current.
        return if (updated.createContainerKey() == key) {
            updated.refreshResults()
        } else {
            updated
        }
    }

    fun LocalSearchUiState.refreshResults(): LocalSearchUiState {
        val key = createContainerKey()
        val container = findContainer(this, key)
        return copy(
            services = container.services,
            page = container.page,
            hasMore = container.hasMore,
            isLoading = container.isLoading,
            isLoadingMore = container.isLoadingMore,
            errorMessage = container.errorMessage,
        )
    }

    fun loadHistory(): List<String> {
        val json = MmkvStore.defaultStore().decodeString("local_search_history")
        if (json == null) return emptyList()
        return try {
            val element = JsonParser.parseString(json)
            // Malformed or non-array JSON gives an empty list instead of an error.
            if (!element.isJsonArray) return emptyList()
            element.asJsonArray.map { GsonUtils.getGson().fromJson(it, String::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    fun saveHistory(keyword: String, current: List<String>): List<String> {
        // Example: saving b onto a, b, c gives b, a, c, and a new keyword pushes out the eleventh
        // entry.
        val updated = (listOf(keyword) + current.filterNot { it == keyword }).take(10)
        MmkvStore.putObject("local_search_history", updated)
        return updated
    }

    private fun LocalServiceItem.toResultItem(): LocalSearchItemUi {
        // The drop is clamped at zero, so a price above the original shows no negative saving.
        return LocalSearchItemUi(
            serviceId = serviceId,
            mtActId = mtActId,
            imageUrl = imageUrl,
            title = title,
            priceText = formatCents(price),
            originalPriceText = formatCentsIfChanged(price, originalPrice),
            salesText = CountFormatter.formatCount(sales),
            dropText = formatCents(maxOf(originalPrice - price, 0)),
            commissionText = formatPositiveCents(estimatedRebate),
        )
    }
}
