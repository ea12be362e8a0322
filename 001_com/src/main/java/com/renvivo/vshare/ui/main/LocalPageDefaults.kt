/*
 * Supplies fixed placeholder content for the local-services page: category tabs, activity cards,
 * brand icons and product rows. Each builder returns a new read-only list on every call.
 * createDefaultState combines these lists into one SyvoRaUiState, so changing any builder changes
 * the default page. Text and images are Android resource IDs, which are resolved later by whatever
 * renders the state.
 */
package com.renvivo.vshare.ui.main

import com.renvivo.vshare.R

/**
 * The code strings are identifiers, and createDefaultState preselects "food_group", so renaming
 * that entry also requires changing the selected code there.
 */
fun getCategories(): List<LocalCategoryUi> = listOf(
    LocalCategoryUi(categoryCode = "food_group", titleRes = R.string.v11_local_category_food),
    LocalCategoryUi(categoryCode = "meituan_coupon", titleRes = R.string.v11_local_category_coupon),
    LocalCategoryUi(categoryCode = "life_service", titleRes = R.string.v11_local_category_service),
    LocalCategoryUi(categoryCode = "travel_vacation", titleRes = R.string.v11_local_category_travel)
)

fun getCouponItems(): List<LocalCmsItemUi> = listOf(
    LocalCmsItemUi(imageRes = R.drawable.v11_local_coupon_didi),
    LocalCmsItemUi(imageRes = R.drawable.v11_local_coupon_jd)
)

fun getBrandItems(): List<LocalCmsItemUi> = listOf(
    LocalCmsItemUi(imageRes = R.drawable.v11_local_brand_kfc, titleRes = R.string.v11_local_brand_kfc),
    LocalCmsItemUi(imageRes = R.drawable.v11_local_brand_burgerking, titleRes = R.string.v11_local_brand_burgerking),
    LocalCmsItemUi(imageRes = R.drawable.v11_local_brand_wallace, titleRes = R.string.v11_local_brand_wallace),
    LocalCmsItemUi(imageRes = R.drawable.v11_local_brand_pizzahut, titleRes = R.string.v11_local_brand_pizzahut),
    LocalCmsItemUi(imageRes = R.drawable.v11_local_brand_starbucks, titleRes = R.string.v11_local_brand_starbucks),
    LocalCmsItemUi(imageRes = R.drawable.v11_local_brand_luckin, titleRes = R.string.v11_local_brand_luckin),
    LocalCmsItemUi(imageRes = R.drawable.v11_local_brand_cotti, titleRes = R.string.v11_local_brand_cotti),
    LocalCmsItemUi(imageRes = R.drawable.v11_local_brand_nayuki, titleRes = R.string.v11_local_brand_nayuki),
    LocalCmsItemUi(imageRes = R.drawable.v11_local_brand_heytea, titleRes = R.string.v11_local_brand_heytea),
    LocalCmsItemUi(imageRes = R.drawable.v11_local_brand_pagoda, titleRes = R.string.v11_local_brand_pagoda)
)

/**
 * Returns exactly the four entries from getCategories.
 */
fun getDefaultCategories(): List<LocalCategoryUi> = getCategories()

/**
 * selectedCategoryCode must match a code in getDefaultCategories, and here it is the first of the
 * four.
 */
fun createDefaultState(): SyvoRaUiState = SyvoRaUiState(
    cityName = "",
    activityCards = getCouponItems(),
    brandIcons = getBrandItems(),
    categories = getDefaultCategories(),
    selectedCategoryCode = "food_group",
    services = getProductItems()
)

/**
 * Price, original price, sales and commission are preformatted strings rather than numbers, so no
 * arithmetic or locale formatting happens here; for example, the second item shows 1.0 against
 * 6.0.
 */
fun getProductItems(): List<LocalServiceUi> = listOf(
    LocalServiceUi(titleRes = R.string.v11_local_product_01, priceText = "1.6", originalText = "2.6", salesText = "3k+", commissionText = "0.02"),
    LocalServiceUi(titleRes = R.string.v11_local_product_02, priceText = "1.0", originalText = "6.0", salesText = "3k+", commissionText = "0.02"),
    LocalServiceUi(titleRes = R.string.v11_local_product_03, priceText = "1.9", originalText = "4.0", salesText = "9", commissionText = "0.04"),
    LocalServiceUi(titleRes = R.string.v11_local_product_04, priceText = "10.9", originalText = "908.0", salesText = "9", commissionText = "0.04")
)

/**
 * True when any of the three lists has an element, regardless of selectedCategoryCode or services;
 * the default state always yields true because all three lists are non-empty.
 */
fun SyvoRaUiState.hasActiveFilters(): Boolean {
    return activityCards.isNotEmpty() || brandIcons.isNotEmpty() || categories.isNotEmpty()
}
