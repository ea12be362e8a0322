/*
 * Gson model of one CMS grid entry. Each field accepts either its camelCase name or the snake_case
 * alternate. Because every parameter has a default, fields absent from the JSON fall back to empty
 * strings or zero.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CmsGridItem(
    @SerializedName("gridId", alternate = ["grid_id"]) val gridId: String = "",
    @SerializedName("pageCode", alternate = ["page_code"]) val pageCode: String = "",
    @SerializedName("sectionCode", alternate = ["section_code"]) val sectionCode: String = "",
    @SerializedName("gridType", alternate = ["grid_type"]) val gridType: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("subTitle", alternate = ["sub_title"]) val subTitle: String = "",
    @SerializedName("imageUrl", alternate = ["image_url"]) val imageUrl: String = "",
    @SerializedName("jumpType", alternate = ["jump_type"]) val jumpType: Int = 0,
    @SerializedName("jumpValue", alternate = ["jump_value"]) val jumpValue: String = "",
    @SerializedName("sort") val sort: Int = 0
)
