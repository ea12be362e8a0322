package com.renvivo.vshare.ui.main

import com.renvivo.vshare.R

/**
 * Products and productContainers are not counted, so a state holding only goods still reports no
 * content. With initialState's non-empty defaults this is true from the start.
 */
fun HomeUiState.hasAnyContent(): Boolean =
    banners.isNotEmpty() ||
        quickEntries.isNotEmpty() ||
        flashItems.isNotEmpty() ||
        promoItems.isNotEmpty() ||
        platformTabs.isNotEmpty()

/**
 * Each call builds a new list of three items, each with an image and a text.
 */
fun defaultFlashItems(): List<HomeCmsItem> = listOf(
    HomeCmsItem(imageRes = R.drawable.v11_home_flash_product_1, descRes = R.string.v11_home_flash_product_1),
    HomeCmsItem(imageRes = R.drawable.v11_home_flash_product_2, descRes = R.string.v11_home_flash_product_2),
    HomeCmsItem(imageRes = R.drawable.v11_home_flash_product_3, descRes = R.string.v11_home_flash_product_3),
)

/**
 * Prices, sales and rebate are kept as strings, not numbers. All four entries use platform key
 * "tb", the tab initialState selects.
 */
fun defaultProducts(): List<HomeProductUi> = listOf(
    HomeProductUi(
        platformKey = "tb",
        platformTextRes = R.string.v11_home_product_platform_tao,
        coupon = "32",
        originalPrice = "69",
        sales = "300000",
        discount = "37",
        rebate = "1.93",
        titleRes = R.string.v11_home_product_01,
    ),
    HomeProductUi(
        platformKey = "tb",
        platformTextRes = R.string.v11_home_product_platform_tao,
        coupon = "14.9",
        originalPrice = "29.9",
        sales = "30000",
        discount = "15",
        rebate = "0.9",
        titleRes = R.string.v11_home_product_02,
    ),
    HomeProductUi(
        platformKey = "tb",
        platformTextRes = R.string.v11_home_product_platform_tao,
        coupon = "29.8",
        originalPrice = "97",
        sales = "10000",
        discount = "67",
        rebate = "1.62",
        titleRes = R.string.v11_home_product_03,
    ),
    HomeProductUi(
        platformKey = "tb",
        platformTextRes = R.string.v11_home_product_platform_tao,
        coupon = "39.88",
        originalPrice = "120",
        sales = "10000",
        discount = "80",
        rebate = "2.41",
        titleRes = R.string.v11_home_product_04,
    ),
)

/**
 * Fifteen text-only entries, with no imageRes set.
 */
fun defaultQuickEntries(): List<HomeCmsItem> = listOf(
    HomeCmsItem(descRes = R.string.v11_home_quick_content),
    HomeCmsItem(descRes = R.string.v11_home_quick_didi),
    HomeCmsItem(descRes = R.string.v11_home_quick_flight),
    HomeCmsItem(descRes = R.string.v11_home_quick_express),
    HomeCmsItem(descRes = R.string.v11_home_quick_movie),
    HomeCmsItem(descRes = R.string.v11_home_quick_jdhot),
    HomeCmsItem(descRes = R.string.v11_home_quick_ticket),
    HomeCmsItem(descRes = R.string.v11_home_quick_hotel),
    HomeCmsItem(descRes = R.string.v11_home_quick_fliggy),
    HomeCmsItem(descRes = R.string.v11_home_quick_huaxiaozhu),
    HomeCmsItem(descRes = R.string.v11_home_quick_tongcheng),
    HomeCmsItem(descRes = R.string.v11_home_quick_concert),
    HomeCmsItem(descRes = R.string.v11_home_quick_mt_minsu),
    HomeCmsItem(descRes = R.string.v11_home_quick_mt_coupon),
    HomeCmsItem(descRes = R.string.v11_home_quick_jd_waimai),
)

/**
 * The takeout drawables and strings have different names, so each pairing must be kept by hand.
 */
fun defaultPromoItems(): List<HomeCmsItem> = listOf(
    HomeCmsItem(imageRes = R.drawable.v11_home_promo_flight, descRes = R.string.v11_home_promo_flight),
    HomeCmsItem(imageRes = R.drawable.v11_home_promo_hotel, descRes = R.string.v11_home_promo_hotel),
    HomeCmsItem(imageRes = R.drawable.v11_home_promo_eleme_takeout, descRes = R.string.v11_home_promo_eleme),
    HomeCmsItem(imageRes = R.drawable.v11_home_promo_meituan_takeout, descRes = R.string.v11_home_promo_meituan),
)

/**
 * Private, so only initialState uses these tabs. Names are empty, and the visible title comes from
 * titleRes.
 */
private fun defaultPlatformTabs(): List<HomePlatformTab> = listOf(
    HomePlatformTab(key = "tb", name = "", titleRes = R.string.v11_home_platform_taobao),
    HomePlatformTab(key = "pdd", name = "", titleRes = R.string.v11_home_platform_pdd),
    HomePlatformTab(key = "jd", name = "", titleRes = R.string.v11_home_platform_jd),
    HomePlatformTab(key = "vip", name = "", titleRes = R.string.v11_home_platform_vip),
)

/**
 * Every section is filled with built-in defaults so the screen has content before any load.
 * selectedPlatform "tb" must match a key in defaultPlatformTabs and the platformKey of
 * defaultProducts. Banners get only descRes.
 */
fun initialState(): HomeUiState = HomeUiState(
    isConfigLoading = false,
    isGoodsLoading = false,
    searchPlaceholder = "",
    platformTabs = defaultPlatformTabs(),
    selectedPlatform = "tb",
    banners = listOf(
        HomeCmsItem(descRes = R.string.v11_home_banner_desc_red),
        HomeCmsItem(descRes = R.string.v11_home_banner_desc_blue),
        HomeCmsItem(descRes = R.string.v11_home_banner_desc_green),
    ),
    quickEntries = defaultQuickEntries(),
    flashItems = defaultFlashItems(),
    promoItems = defaultPromoItems(),
    products = defaultProducts(),
    productContainers = emptyMap(),
)
