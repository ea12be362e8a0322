/*
 * Home payload parsed by Gson: an optional city, plus activity cards, brand icons and categories
 * that each default to an empty list when absent.
 */
package app.syvora.model

import app.model.CmsGridItem
import com.google.gson.annotations.SerializedName

data class SyvoRaHomeResponse(
    @SerializedName("city")
    val city: LocalCity? = null,
    @SerializedName("activity_cards", alternate = ["activityCards"])
    val activityCards: List<CmsGridItem> = emptyList(),
    @SerializedName("brand_icons", alternate = ["brandIcons"])
    val brandIcons: List<CmsGridItem> = emptyList(),
    @SerializedName("categories")
    val categories: List<LocalCategory> = emptyList()
)
