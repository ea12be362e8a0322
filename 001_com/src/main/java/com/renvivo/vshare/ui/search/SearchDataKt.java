package com.renvivo.vshare.ui.search;

import com.renvivo.vshare.R;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class SearchDataKt {
    /**
     * Each category has a code and a title resource; the plain title stays empty.
     */
    public static final List<LocalSearchCategoryUi> categoryItems() {
        return CollectionsKt.listOf(new LocalSearchCategoryUi[]{new LocalSearchCategoryUi("food_group", Integer.valueOf(R.string.v11_local_category_food), ""), new LocalSearchCategoryUi("meituan_coupon", Integer.valueOf(R.string.v11_local_category_coupon), ""), new LocalSearchCategoryUi("life_service", Integer.valueOf(R.string.v11_local_category_service), ""), new LocalSearchCategoryUi("travel_vacation", Integer.valueOf(R.string.v11_local_category_travel), "")});
    }

    public static final List<LocalSearchItemUi> searchItems() {
        // Only the title and four price strings are set; the last item also has a commission of
        // "0.01".
        return CollectionsKt.listOf(new LocalSearchItemUi[]{new LocalSearchItemUi("", "", null, "", Integer.valueOf(R.string.v11_local_search_item_01), "", "1.5", "3.9", "3k+", "2.4", ""), new LocalSearchItemUi("", "", null, "", Integer.valueOf(R.string.v11_local_search_item_02), "", "2.0", "10.0", "300+", "8.0", ""), new LocalSearchItemUi("", "", null, "", Integer.valueOf(R.string.v11_local_search_item_03), "", "1.82", "4.0", "99", "2.18", ""), new LocalSearchItemUi("", "", null, "", Integer.valueOf(R.string.v11_local_search_item_04), "", "3.9", "6.0", "600+", "2.1", "0.01")});
    }

    public static final LocalSearchUiState defaultSearchState() {
        // Only the two true flags and searchItems() differ from the defaults.
        return new LocalSearchUiState(true, "", "food_group", categoryItems(), searchItems(), Collections.emptyMap(), Collections.emptyList(), 1, true, false, false, "");
    }
}
