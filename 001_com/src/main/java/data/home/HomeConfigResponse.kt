/*
 * Holds the home page setup: search placeholder, platform tabs, and CmsGridItem lists for top
 * banners, icon zone and activity cards, each empty when absent.
 */
package data.home

import app.model.CmsGridItem
import com.google.gson.annotations.SerializedName

data class HomeConfigResponse(
    @SerializedName("searchPlaceholder") val searchPlaceholder: String = "",
    @SerializedName("tabs") val tabs: List<HomePlatformTab> = emptyList(),
    @SerializedName("topBanners") val topBanners: List<CmsGridItem> = emptyList(),
    @SerializedName("iconZone") val iconZone: List<CmsGridItem> = emptyList(),
    @SerializedName("activityCards") val activityCards: List<CmsGridItem> = emptyList()
)
