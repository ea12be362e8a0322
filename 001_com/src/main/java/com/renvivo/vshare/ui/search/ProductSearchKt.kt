/*
 * Turns goods pages, PDD authority data and home config into product-search UI models, and keeps
 * one result container per query inside ProductSearchUiState. A container is stored under a
 * ProductSearchContainerKey made from the keyword, the resolved platform code, the sort and the
 * direction. mergeSearchResults builds the next container, and applyState stores it. Only when
 * that key equals the current query does applyState copy the container's fields onto the top-level
 * state through resetCurrentState. Search history is a most-recent-first list of at most ten
 * keywords kept in MMKV and read back as a JSON array.
 */
package com.renvivo.vshare.ui.search

import com.renvivo.vshare.R
import com.renvivo.vshare.common.network.AppException
import com.google.gson.JsonParser
import app.model2.GoodsItem
import app.model2.GoodsPageResponse
import app.model2.PddAuthorityResponse
import data.home.HomeConfigResponse
import app.util.PromotionUrls
import app.util.formatNetPrice
import app.util.formatNetPriceIfChanged
import app.util.formatPositiveCents
import app.util.formatPromotionFee
import app.util.CountFormatter
import app.util2.GsonUtils
import app.util2.ResourceUtils
import store.MmkvStore

val platforms = listOf("tb", "pdd", "jd", "vip")

/**
 * If the map has no title for the platform, or the title is blank, the label falls back to the raw
 * platform code, so an unmapped "jd" is shown as "jd".
 */
internal fun GoodsItem.toProductItem(platformTitleMap: Map<String, String>): ProductSearchItemUi {
    return ProductSearchItemUi(
        goodsId = goodsId,
        platform = platform,
        platformGoodsId = platformGoodsId,
        goodsSign = goodsSign,
        platformLabel = platformTitleMap[platform].orEmpty().ifBlank { platform },
        title = title,
        imageUrl = imageUrl,
        priceText = formatNetPrice(),
        originalPriceText = formatNetPriceIfChanged(),
        salesText = CountFormatter.formatCount(sales),
        couponText = formatPromotionFee(),
        commissionText = formatPositiveCents(estimatedRebate)
    )
}

internal fun PddAuthorityResponse.toSearchResult(): ProductSearchPddAuthUi {
    val normalizedJumpUrl = PromotionUrls.normalizeUrl(jumpUrl)
    // Each candidate is normalized, blanks are dropped and duplicates are removed, keeping the
    // first occurrence's position.
    val authCandidates = listOf(
        PromotionUrls.normalizeUrl(authUrl),
        PromotionUrls.normalizeUrl(authShortUrl),
        normalizedJumpUrl,
        PromotionUrls.normalizeUrl(shortUrl),
        miniProgram?.url,
        miniProgram?.shortUrl,
        miniProgram?.mobileUrl,
        miniProgram?.mobileShortUrl,
        miniProgram?.schemaUrl,
        miniProgram?.pagePath
    ).mapNotNull { candidate -> PromotionUrls.normalizeUrl(candidate).takeIf { it.isNotBlank() } }.distinct()
    // Schema and mini-program links are tried before the plain auth links
    val fallback = (listOf(
        PromotionUrls.normalizeUrl(schemaUrl),
        PromotionUrls.buildMiniProgramUrl(miniProgram, normalizedJumpUrl)
    ) + authCandidates).filter { it.isNotBlank() }.distinct()
    // The first non-blank entry becomes jumpTarget and the rest are kept in order as fallbacks.
    // With no usable URL, jumpTarget is empty and fallbackTargets is empty. A blank platform
    // defaults to "pdd".
    return ProductSearchPddAuthUi(
        platform = platform.ifBlank { "pdd" },
        jumpTarget = fallback.firstOrNull().orEmpty(),
        fallbackTargets = fallback.drop(1)
    )
}

/**
 * The result always has the four default tabs in default order. Remote tabs only override the
 * title and isDefault of matching codes, remote codes outside the defaults are dropped, and for
 * duplicate codes associateBy keeps the last tab.
 */
internal fun HomeConfigResponse.toPlatformTabs(): List<ProductSearchPlatformUi> {
    val byPlatform = tabs.associateBy { it.platform }
    return defaultPlatforms().map { item ->
        val config = byPlatform[item.platform]
        item.copy(
            title = config?.name.orEmpty().ifBlank { item.title },
            isDefault = config?.isDefault ?: item.isDefault
        )
    }
}

internal fun ProductSearchUiState.mergeSearchResults(
    key: ProductSearchContainerKey,
    response: GoodsPageResponse,
    isRefresh: Boolean
): ProductSearchUiState {
    // Maps platform code to tab title so each product gets its platform label.
    val platformMap = platformTabs.associate { it.platform to it.title }
    val list = response.list.map { item -> item.toProductItem(platformMap) }
    val previousState = findPlatformState(key)
    // A refresh replaces the loaded products, otherwise the new page is appended
    val mergedList = if (!isRefresh) previousState.products + list else list
    // A successful page clears the loading flags, the error and every PDD authorization field for
    // this container.
    val nextState = previousState.copy(
        products = mergedList,
        page = response.page,
        hasMore = response.hasMore,
        hasLoaded = true,
        isLoading = false,
        isLoadingMore = false,
        errorMessage = "",
        pddAuthRequired = false,
        pddAuthLoading = false,
        pddAuth = null
    )
    return applyState(key, nextState)
}

/**
 * Containers for other queries are updated silently, so a late response for a previous sort or
 * platform does not overwrite what is on screen.
 */
internal fun ProductSearchUiState.applyState(
    key: ProductSearchContainerKey,
    state: ProductSearchContainerUi
): ProductSearchUiState {
    val updated = copy(resultContainers = resultContainers + (key to state))
    val currentKey = updated.createQuery()
    return if (currentKey == key) updated.resetCurrentState() else updated
}

internal fun ProductSearchUiState.resetCurrentState(): ProductSearchUiState {
    // When the current query has no container, the top-level fields are reset to a default
    // ProductSearchContainerUi.
    val state = findPlatformState(createQuery())
    return copy(
        products = state.products,
        page = state.page,
        hasMore = state.hasMore,
        isLoading = state.isLoading,
        isLoadingMore = state.isLoadingMore,
        errorMessage = state.errorMessage,
        pddAuthRequired = state.pddAuthRequired,
        pddAuthLoading = state.pddAuthLoading,
        pddAuth = state.pddAuth
    )
}

/**
 * Returns the tab's platform code rather than its title. An unknown or blank code resolves to the
 * primary label, so "abc" becomes "tb" when the taobao tab is the default.
 */
internal fun ProductSearchUiState.platformLabelFor(platform: String): String {
    return when {
        platform.isBlank() -> primaryLabel()
        else -> platformTabs.firstOrNull { it.platform == platform }?.platform ?: primaryLabel()
    }
}

internal fun defaultPlatforms(): List<ProductSearchPlatformUi> {
    return listOf(
        ProductSearchPlatformUi(
            platform = "tb",
            title = ResourceUtils.getFormattedString(R.string.v11_home_platform_taobao),
            isDefault = true
        ),
        ProductSearchPlatformUi(
            platform = "pdd",
            title = ResourceUtils.getFormattedString(R.string.v11_home_platform_pdd)
        ),
        ProductSearchPlatformUi(
            platform = "jd",
            title = ResourceUtils.getFormattedString(R.string.v11_home_platform_jd)
        ),
        ProductSearchPlatformUi(
            platform = "vip",
            title = ResourceUtils.getFormattedString(R.string.v11_home_platform_vip)
        )
    )
}

/**
 * A missing key yields a fresh default container that is not stored.
 */
internal fun ProductSearchUiState.findPlatformState(key: ProductSearchContainerKey): ProductSearchContainerUi {
    return resultContainers[key] ?: ProductSearchContainerUi()
}

/**
 * The platform is resolved through platformLabelFor, so an unknown selected platform produces the
 * same key as the primary platform.
 */
internal fun ProductSearchUiState.createQuery(
    platformTitle: String = selectedPlatform,
    targetSort: ProductSearchSort = sort,
    targetDescending: Boolean = descending
): ProductSearchContainerKey {
    return ProductSearchContainerKey(
        keyword = keyword,
        platform = platformLabelFor(platformTitle),
        sort = targetSort,
        descending = targetDescending
    )
}

internal fun ProductSearchUiState.primaryLabel(): String {
    return platformTabs.firstEnabledLabel()
}

/**
 * Only Price uses the descending flag; the other sorts map to one fixed parameter.
 */
internal fun ProductSearchSort.toSortParam(descending: Boolean): String {
    return when (this) {
        ProductSearchSort.Default -> "default"
        ProductSearchSort.Price -> if (descending) "price_desc" else "price_asc"
        ProductSearchSort.Commission -> "commission_desc"
        ProductSearchSort.Sales -> "sales_desc"
    }
}

internal fun addToSearchHistory(keyword: String, history: List<String>): List<String> {
    // The keyword moves to the front without duplicates and the list is capped at ten; for
    // example, "b" with [a, b, c] gives [b, a, c]. The list is persisted before it is returned.
    return (listOf(keyword) + history.filterNot { it == keyword }).take(10).also {
        MmkvStore.putObject("product_search_history", it)
    }
}

internal fun getSearchHistory(): List<String> {
    // A missing entry, a value that is not a JSON array, or any parse exception all give an empty
    // list.
    val history = MmkvStore.defaultStore().decodeString("product_search_history") ?: return emptyList()
    return try {
        val element = JsonParser.parseString(history)
        if (element.isJsonArray) {
            element.asJsonArray.map { GsonUtils.gson.fromJson(it, String::class.java) }
        } else {
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } ?: emptyList()
}

internal fun List<ProductSearchPlatformUi>.firstEnabledLabel(): String {
    // The default-flagged tab wins, otherwise the first tab, otherwise an empty string when there
    // are no tabs.
    return firstOrNull { it.isDefault }?.platform ?: firstOrNull()?.platform.orEmpty()
}

/**
 * Because && binds tighter than ||, the message matches in one of two ways. It can name the
 * pdd.ddk.goods.search method together with one of the authorization-filing phrases or the
 * 50001/60001 codes, or it can contain the PDD platform name with one of the two listed
 * authorization phrases.
 */
internal fun AppException.isAuthError(): Boolean =
    errorMsg.contains("pdd.ddk.goods.search") &&
        (errorMsg.contains("未传入已经授权备案过") ||
            errorMsg.contains("授权备案") ||
            errorMsg.contains("error_code=50001") ||
            errorMsg.contains("sub_code=60001")) ||
        (errorMsg.contains("拼多多") &&
            (errorMsg.contains("备案授权") || errorMsg.contains("授权后再搜索商品")))
