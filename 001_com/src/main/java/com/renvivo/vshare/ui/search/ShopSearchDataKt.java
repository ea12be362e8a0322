package com.renvivo.vshare.ui.search;

import com.renvivo.vshare.R;

import java.util.List;

import kotlin.collections.l_2;

public abstract class ShopSearchDataKt {
    public static final ProductSearchUiState pddSearchState() {
        // The mask 49136 sets bits 4-13 and 15. Only the first four arguments, the true flag at
        // index 14 and the auth object at index 16 take effect.
        return new ProductSearchUiState(true, "\u7eb8\u5dfe", "pdd", platformTabs(), null, false, null, null, null, 0, false, false, false, null, true, false, new ProductSearchPddAuthUi(null, "https://example.com/pdd-auth", null, 5, null), 49136, null);
    }

    public static final List productItems() {
        // The mask 861 sets bits 0, 2-4, 6, 8 and 9, so the null arguments use their defaults.
        // Platform, platform label, title and the five numeric strings are kept.
        return l_2.q(new ProductSearchItemUi[]{new ProductSearchItemUi(null, "tb", null, null, null, Integer.valueOf(R.string.v11_home_product_platform_tao), null, Integer.valueOf(R.string.v11_product_search_item_01), null, null, "160", "199", "1\u4e07+", "37", "0.72", 861, null), new ProductSearchItemUi(null, "tb", null, null, null, Integer.valueOf(R.string.v11_home_product_platform_tao), null, Integer.valueOf(R.string.v11_product_search_item_02), null, null, "164.8", "229", "8000", "15", "0.74", 861, null), new ProductSearchItemUi(null, "tb", null, null, null, Integer.valueOf(R.string.v11_home_product_platform_tao), null, Integer.valueOf(R.string.v11_product_search_item_03), null, null, "170", "259", "6000", "67", "0.76", 861, null), new ProductSearchItemUi(null, "tb", null, null, null, Integer.valueOf(R.string.v11_home_product_platform_tao), null, Integer.valueOf(R.string.v11_product_search_item_04), null, null, "160", "199", "2\u4e07+", "80", "0.72", 861, null)});
    }

    public static final List platformTabs() {
        // Only the first tab passes all three arguments. The other tabs use mask 4, so their third
        // parameter takes its default and the false shown is ignored.
        return l_2.q(new ProductSearchPlatformUi[]{new ProductSearchPlatformUi("tb", "\u6dd8\u5b9d", true), new ProductSearchPlatformUi("pdd", "\u62fc\u591a\u591a", false, 4, null), new ProductSearchPlatformUi("jd", "\u4eac\u4e1c", false, 4, null), new ProductSearchPlatformUi("vip", "\u552f\u54c1\u4f1a", false, 4, null)});
    }

    public static final ProductSearchUiState taobaoSearchState() {
        // The mask 130992 keeps indexes 0-3 and 6 explicit, so this state carries productItems()
        // while the rest use defaults.
        return new ProductSearchUiState(true, "", "tb", platformTabs(), null, false, productItems(), null, null, 0, false, false, false, null, false, false, null, 130992, null);
    }
}
