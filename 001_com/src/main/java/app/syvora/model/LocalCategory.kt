/*
 * Holds one category as Gson parses it; code and name accept snake_case or camelCase keys, and
 * missing keys keep defaults.
 */
package app.syvora.model

import com.google.gson.annotations.SerializedName

data class LocalCategory(
    @SerializedName("category_code", alternate = ["categoryCode"])
    val categoryCode: String = "",
    @SerializedName("name", alternate = ["categoryName"])
    val name: String = "",
    @SerializedName("sort")
    val sort: Int = 0
)
