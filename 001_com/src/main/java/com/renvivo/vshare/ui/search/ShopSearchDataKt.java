/*
 * Builds fixed sample data for the product search screen. platformTabs supplies four tab entries
 * and productItems supplies four sample results. The two state builders combine these into
 * ProductSearchUiState values: taobaoSearchState carries the results under the tb code, and
 * pddSearchState uses the pdd code with its auth flag set and an auth object attached. Every call
 * builds fresh lists and objects.
 */
package com.renvivo.vshare.ui.search;

import com.renvivo.vshare.R;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ShopSearchDataKt {
    /**
     * The platform code pdd matches the code of the second tab in platformTabs. That tab's default
     * flag is false, so the chosen code and the default tab differ here. The results list stays
     * empty.
     */
    public static final ProductSearchUiState pddSearchState() {
        // Only the first four arguments, the true pddAuthRequired flag and the auth object differ
        // from the defaults.
        return new ProductSearchUiState(true, "\u7eb8\u5dfe", "pdd", platformTabs(), ProductSearchSort.Default, true, Collections.emptyList(), Collections.emptyMap(), Collections.emptyList(), 1, false, false, false, "", true, false, new ProductSearchPddAuthUi("pdd", "https://example.com/pdd-auth", Collections.emptyList()));
    }

    /**
     * The numeric fields are passed as strings, so any formatting is whatever the string holds.
     * All four items share the tb code and the same platform label resource.
     */
    public static final List<ProductSearchItemUi> productItems() {
        // Platform, platform label, title and the five numeric strings are set; the rest stay
        // empty.
        return CollectionsKt.listOf(new ProductSearchItemUi[]{new ProductSearchItemUi("", "tb", "", "", "", Integer.valueOf(R.string.v11_home_product_platform_tao), "", Integer.valueOf(R.string.v11_product_search_item_01), "", null, "160", "199", "1\u4e07+", "37", "0.72"), new ProductSearchItemUi("", "tb", "", "", "", Integer.valueOf(R.string.v11_home_product_platform_tao), "", Integer.valueOf(R.string.v11_product_search_item_02), "", null, "164.8", "229", "8000", "15", "0.74"), new ProductSearchItemUi("", "tb", "", "", "", Integer.valueOf(R.string.v11_home_product_platform_tao), "", Integer.valueOf(R.string.v11_product_search_item_03), "", null, "170", "259", "6000", "67", "0.76"), new ProductSearchItemUi("", "tb", "", "", "", Integer.valueOf(R.string.v11_home_product_platform_tao), "", Integer.valueOf(R.string.v11_product_search_item_04), "", null, "160", "199", "2\u4e07+", "80", "0.72")});
    }

    /**
     * Both state builders pass one of these codes (tb or pdd) as their third argument. The boolean
     * marks exactly one tab, the first, as default.
     */
    public static final List<ProductSearchPlatformUi> platformTabs() {
        // Only the first tab is the default one.
        return CollectionsKt.listOf(new ProductSearchPlatformUi[]{new ProductSearchPlatformUi("tb", "\u6dd8\u5b9d", true), new ProductSearchPlatformUi("pdd", "\u62fc\u591a\u591a", false), new ProductSearchPlatformUi("jd", "\u4eac\u4e1c", false), new ProductSearchPlatformUi("vip", "\u552f\u54c1\u4f1a", false)});
    }

    /**
     * The query is empty, the code is tb and the auth object is null. So, unlike pddSearchState,
     * no auth data is present and the auth flag stays false.
     */
    public static final ProductSearchUiState taobaoSearchState() {
        // Carries productItems(); the rest are the defaults.
        return new ProductSearchUiState(true, "", "tb", platformTabs(), ProductSearchSort.Default, true, productItems(), Collections.emptyMap(), Collections.emptyList(), 1, false, false, false, "", false, false, null);
    }
}
