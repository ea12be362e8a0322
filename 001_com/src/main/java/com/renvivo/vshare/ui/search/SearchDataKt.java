package com.renvivo.vshare.ui.search;

import com.renvivo.vshare.R;

import java.util.List;

import kotlin.collections.l_2;

public abstract class SearchDataKt {
    /**
     * Each category passes mask 4, so its third parameter uses its default and the null given here
     * is ignored.
     */
    public static final List categoryItems() {
        return l_2.q(new LocalSearchCategoryUi[]{new LocalSearchCategoryUi("food_group", Integer.valueOf(R.string.v11_local_category_food), null, 4, null), new LocalSearchCategoryUi("meituan_coupon", Integer.valueOf(R.string.v11_local_category_coupon), null, 4, null), new LocalSearchCategoryUi("life_service", Integer.valueOf(R.string.v11_local_category_service), null, 4, null), new LocalSearchCategoryUi("travel_vacation", Integer.valueOf(R.string.v11_local_category_travel), null, 4, null)});
    }

    public static final List searchItems() {
        // The mask 1071 sets bits 0-3, 5 and 10, so those parameters take their defaults and only
        // the title and four price strings are used. The last item uses 47, which clears bit 10,
        // so its "0.01" value is kept.
        return l_2.q(new LocalSearchItemUi[]{new LocalSearchItemUi(null, null, null, null, Integer.valueOf(R.string.v11_local_search_item_01), null, "1.5", "3.9", "3k+", "2.4", null, 1071, null), new LocalSearchItemUi(null, null, null, null, Integer.valueOf(R.string.v11_local_search_item_02), null, "2.0", "10.0", "300+", "8.0", null, 1071, null), new LocalSearchItemUi(null, null, null, null, Integer.valueOf(R.string.v11_local_search_item_03), null, "1.82", "4.0", "99", "2.18", null, 1071, null), new LocalSearchItemUi(null, null, null, null, Integer.valueOf(R.string.v11_local_search_item_04), null, "3.9", "6.0", "600+", "2.1", "0.01", 47, null)});
    }

    public static final LocalSearchUiState defaultSearchState() {
        // The mask 3822 leaves only parameters 0, 4 and 8 explicit: the two true flags and
        // searchItems(). All other arguments fall back to their defaults.
        return new LocalSearchUiState(true, null, null, null, searchItems(), null, null, 0, true, false, false, null, 3822, null);
    }
}
