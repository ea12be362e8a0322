/*
 * Builds the home screen's built-in starting content, and checks whether any of its content
 * sections has entries. initialState assembles a HomeUiState from the default builders and selects
 * "tb", which is both the first tab and the platform of every built-in product. Each builder
 * returns a new list on every call. hasAnyContent does not look at products, so it can report
 * content while the product list is empty.
 */
package com.renvivo.vshare.ui.main

import com.renvivo.vshare.R

/**
 * True when at least one of these five lists has an entry; products, productContainers and the
 * loading and error fields play no part, and for initialState() it is true because all five are
 * filled.
 */
fun HomeUiState.hasAnyContent(): Boolean =
    banners.isNotEmpty() ||
        quickEntries.isNotEmpty() ||
        flashItems.isNotEmpty() ||
        promoItems.isNotEmpty() ||
        platformTabs.isNotEmpty()

/**
 * Three flash items, each pairing an image resource with a title resource.
 */
fun defaultFlashItems(): List<HomeCmsItem> = listOf(
    HomeCmsItem(imageRes = R.drawable.v11_home_flash_product_1, titleRes = R.string.v11_home_flash_product_1),
    HomeCmsItem(imageRes = R.drawable.v11_home_flash_product_2, titleRes = R.string.v11_home_flash_product_2),
    HomeCmsItem(imageRes = R.drawable.v11_home_flash_product_3, titleRes = R.string.v11_home_flash_product_3),
)

/**
 * Four products, all on platform "tb", whose figures are kept as display text rather than numbers;
 * in the first, original price 69 minus coupon 32 matches the price text 37.
 */
fun defaultProducts(): List<HomeProductUi> = listOf(
    HomeProductUi(
        platform = "tb",
        platformLabelRes = R.string.v11_home_product_platform_tao,
        couponText = "32",
        originalPriceText = "69",
        salesText = "300000",
        priceText = "37",
        commissionText = "1.93",
        titleRes = R.string.v11_home_product_01,
    ),
    HomeProductUi(
        platform = "tb",
        platformLabelRes = R.string.v11_home_product_platform_tao,
        couponText = "14.9",
        originalPriceText = "29.9",
        salesText = "30000",
        priceText = "15",
        commissionText = "0.9",
        titleRes = R.string.v11_home_product_02,
    ),
    HomeProductUi(
        platform = "tb",
        platformLabelRes = R.string.v11_home_product_platform_tao,
        couponText = "29.8",
        originalPriceText = "97",
        salesText = "10000",
        priceText = "67",
        commissionText = "1.62",
        titleRes = R.string.v11_home_product_03,
    ),
    HomeProductUi(
        platform = "tb",
        platformLabelRes = R.string.v11_home_product_platform_tao,
        couponText = "39.88",
        originalPriceText = "120",
        salesText = "10000",
        priceText = "80",
        commissionText = "2.41",
        titleRes = R.string.v11_home_product_04,
    ),
)

/**
 * Fifteen quick entries; each sets only a title resource and leaves imageRes at its HomeCmsItem
 * default.
 */
fun defaultQuickEntries(): List<HomeCmsItem> = listOf(
    HomeCmsItem(titleRes = R.string.v11_home_quick_content),
    HomeCmsItem(titleRes = R.string.v11_home_quick_didi),
    HomeCmsItem(titleRes = R.string.v11_home_quick_flight),
    HomeCmsItem(titleRes = R.string.v11_home_quick_express),
    HomeCmsItem(titleRes = R.string.v11_home_quick_movie),
    HomeCmsItem(titleRes = R.string.v11_home_quick_jdhot),
    HomeCmsItem(titleRes = R.string.v11_home_quick_ticket),
    HomeCmsItem(titleRes = R.string.v11_home_quick_hotel),
    HomeCmsItem(titleRes = R.string.v11_home_quick_fliggy),
    HomeCmsItem(titleRes = R.string.v11_home_quick_huaxiaozhu),
    HomeCmsItem(titleRes = R.string.v11_home_quick_tongcheng),
    HomeCmsItem(titleRes = R.string.v11_home_quick_concert),
    HomeCmsItem(titleRes = R.string.v11_home_quick_mt_minsu),
    HomeCmsItem(titleRes = R.string.v11_home_quick_mt_coupon),
    HomeCmsItem(titleRes = R.string.v11_home_quick_jd_waimai),
)

/**
 * Four promo items, each pairing an image resource with a title resource.
 */
fun defaultPromoItems(): List<HomeCmsItem> = listOf(
    HomeCmsItem(imageRes = R.drawable.v11_home_promo_flight, titleRes = R.string.v11_home_promo_flight),
    HomeCmsItem(imageRes = R.drawable.v11_home_promo_hotel, titleRes = R.string.v11_home_promo_hotel),
    HomeCmsItem(imageRes = R.drawable.v11_home_promo_eleme_takeout, titleRes = R.string.v11_home_promo_eleme),
    HomeCmsItem(imageRes = R.drawable.v11_home_promo_meituan_takeout, titleRes = R.string.v11_home_promo_meituan),
)

/**
 * Private, so these tabs are reached only through initialState; each leaves title empty and relies
 * on titleRes, and its platform code is the kind of value selectedPlatform holds.
 */
private fun defaultPlatformTabs(): List<HomePlatformTab> = listOf(
    HomePlatformTab(platform = "tb", title = "", titleRes = R.string.v11_home_platform_taobao),
    HomePlatformTab(platform = "pdd", title = "", titleRes = R.string.v11_home_platform_pdd),
    HomePlatformTab(platform = "jd", title = "", titleRes = R.string.v11_home_platform_jd),
    HomePlatformTab(platform = "vip", title = "", titleRes = R.string.v11_home_platform_vip),
)

/**
 * Starts idle with no errors, page 1, hasMore false and an empty productContainers map, so no tab
 * has its own container yet while products holds the four built-in items; the banners carry only
 * title resources.
 */
fun initialState(): HomeUiState = HomeUiState(
    isConfigLoading = false,
    isGoodsLoading = false,
    searchPlaceholder = "",
    platformTabs = defaultPlatformTabs(),
    selectedPlatform = "tb",
    banners = listOf(
        HomeCmsItem(titleRes = R.string.v11_home_banner_desc_red),
        HomeCmsItem(titleRes = R.string.v11_home_banner_desc_blue),
        HomeCmsItem(titleRes = R.string.v11_home_banner_desc_green),
    ),
    quickEntries = defaultQuickEntries(),
    flashItems = defaultFlashItems(),
    promoItems = defaultPromoItems(),
    products = defaultProducts(),
    productContainers = emptyMap(),
)
