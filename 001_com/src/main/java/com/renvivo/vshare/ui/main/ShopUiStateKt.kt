/*
 * Turns the home configuration and paged goods responses into the home screen's state. Each
 * platform keeps its own product container in a map. buildUiState maps the config into tabs,
 * banners, icon entries and activity cards. mergeTabItems writes fetched pages through
 * putTabState. refreshSelection copies the selected platform's container into the screen-level
 * goods fields, so those fields follow the selected tab. Apply the config before merging pages,
 * because platform labels come from the current tabs.
 */
package com.renvivo.vshare.ui.main

import app.model.CmsGridItem
import app.model2.GoodsItem
import app.model2.GoodsPageResponse
import app.util.formatPositiveCents
import app.util.CountFormatter
import app.util.formatNetPrice
import app.util.formatNetPriceIfChanged
import app.util.formatPromotionFee
import data.home.HomeConfigResponse

/**
 * Uses the platform code of the first default tab, then the first tab's platform, and an empty
 * string when there are no tabs.
 */
internal fun HomeConfigResponse.pickTitle(): String {
    return tabs.firstOrNull { it.isDefault }?.platform
        ?: tabs.firstOrNull()?.platform
        .orEmpty()
}

private fun isPromotionTag(tag: String): Boolean {
    // uppercase() is locale-invariant, so the match ignores case: "flash_sale" becomes
    // "FLASH_SALE" and matches FLASH.
    val normalized = tag.uppercase()
    return normalized.contains("FLASH") || normalized.contains("SECKILL") || normalized.contains("LIMIT")
}

internal fun HomeUiState.refreshSelection(platform: String): HomeUiState {
    // A platform that was never stored yields a default container, which resets the goods fields.
    // isRefreshing is left untouched.
    val tabState = getTabState(platform)
    return copy(
        isGoodsLoading = tabState.isLoading,
        isLoadingMore = tabState.isLoadingMore,
        goodsError = tabState.errorMessage,
        selectedPlatform = platform,
        products = tabState.products,
        page = tabState.page,
        hasMore = tabState.hasMore
    )
}

internal fun HomeUiState.getTabState(platform: String): HomeProductContainerUi {
    // The default container is not added to the map.
    return productContainers[platform] ?: HomeProductContainerUi()
}

internal fun HomeUiState.putTabState(platform: String, container: HomeProductContainerUi): HomeUiState {
    // Adding the pair replaces any existing entry for the same platform.
    val nextContainers = productContainers + (platform to container)
    val base = copy(productContainers = nextContainers)
    // Background tabs update only the map, so loading them never overwrites the visible goods
    // fields.
    if (selectedPlatform == platform) {
        return base.refreshSelection(platform)
    }
    return base
}

// Takes the local image and title resources of the default item, dropping the remote image.
private fun mergeProduct(base: HomeCmsItem, overlay: HomeCmsItem?): HomeCmsItem {
    // With no default item at this index, the CMS card stays as it is, remote image included.
    if (overlay == null) {
        return base
    }
    return base.copy(imageUrl = "", imageRes = overlay.imageRes, titleRes = overlay.titleRes)
}

private fun CmsGridItem.toProductUi(allowEmptyJump: Boolean = false): HomeCmsItem {
    return HomeCmsItem(
        gridId = gridId,
        title = title,
        subtitle = subTitle,
        imageUrl = imageUrl,
        jumpType = jumpType,
        jumpValue = jumpValue,
        sectionCode = sectionCode,
        gridType = gridType,
        allowEmptyJump = allowEmptyJump
    )
}

/**
 * The label comes from the tab titles and falls back to the raw platform code when it is missing
 * or blank.
 */
private fun GoodsItem.toDetailUi(platformLabels: Map<String, String>): HomeProductUi {
    return HomeProductUi(
        goodsId = goodsId,
        platform = platform,
        platformGoodsId = platformGoodsId,
        goodsSign = goodsSign,
        platformLabel = platformLabels[platform].orEmpty().ifBlank { platform },
        title = title,
        imageUrl = imageUrl,
        priceText = formatNetPrice(),
        originalPriceText = formatNetPriceIfChanged(),
        salesText = CountFormatter.formatCount(sales),
        couponText = formatPromotionFee(),
        commissionText = formatPositiveCents(estimatedRebate)
    )
}

internal fun HomeUiState.buildUiState(
    config: HomeConfigResponse,
    selectedPlatform: String
): HomeUiState {
    // Blank names fall back to the platform code, so only tabs with a blank platform are dropped.
    val tabUi = config.tabs.mapNotNull { tab ->
        val title = tab.name.ifBlank { tab.platform }
        if (tab.platform.isBlank() || title.isBlank()) {
            null
        } else {
            HomePlatformTab(platform = tab.platform, title = title)
        }
    }

    val flashCards = mutableListOf<CmsGridItem>()
    val promoCards = mutableListOf<CmsGridItem>()
    // The sort is stable and runs before the split, so both lists keep the sort order and ties
    // keep their config order.
    config.activityCards
        .sortedWith(compareBy { it.sort })
        .forEach { card ->
            if (isPromotionTag(card.sectionCode)) {
                flashCards.add(card)
            } else {
                promoCards.add(card)
            }
        }

    // Only banners set allowEmptyJump.
    val cmsBanners = config.topBanners
        .sortedWith(compareBy { it.sort })
        .map { it.toProductUi(allowEmptyJump = true) }
    val cmsIcons = config.iconZone
        .sortedWith(compareBy { it.sort })
        .map { it.toProductUi() }

    // Cards are paired with defaults by position. A third card with only two defaults gets null
    // and is left unmerged.
    val flashThemes = flashCards.mapIndexed { index, item ->
        mergeProduct(item.toProductUi(), defaultFlashItems().getOrNull(index))
    }
    val promoUi = promoCards.map { it.toProductUi() }

    val next = copy(
        isConfigLoading = false,
        configError = "",
        searchPlaceholder = config.searchPlaceholder,
        platformTabs = tabUi,
        selectedPlatform = selectedPlatform,
        banners = cmsBanners,
        quickEntries = cmsIcons,
        flashItems = flashThemes,
        promoItems = promoUi
    )

    // Re-mirroring after the copy makes the goods fields follow the new selectedPlatform.
    return next.refreshSelection(selectedPlatform)
}

internal fun HomeUiState.mergeTabItems(
    platform: String,
    pageData: GoodsPageResponse,
    refresh: Boolean
): HomeUiState {
    // Tabs absent from platformTabs get their raw platform code as the label.
    val labels = platformTabs.associate { it.platform to it.title }
    val nextItems = pageData.list.map { it.toDetailUi(labels) }
    val current = getTabState(platform)
    // Example: a tab holding 20 products gets a 20-item page 2 with refresh false, giving 40
    // products and page 2.
    val updated = current.copy(
        // A refresh replaces the list; otherwise the new page is appended.
        products = if (!refresh) current.products + nextItems else nextItems,
        page = pageData.page,
        hasMore = pageData.hasMore,
        hasLoaded = true,
        isLoading = false,
        isLoadingMore = false,
        errorMessage = ""
    )
    // isRefreshing is cleared whichever tab the page belongs to.
    return putTabState(platform, updated).copy(isRefreshing = false)
}
