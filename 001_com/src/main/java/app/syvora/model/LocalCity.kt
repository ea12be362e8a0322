/*
 * Holds a city and its province as Gson parses it, reading either snake_case or camelCase keys.
 */
package app.syvora.model

import com.google.gson.annotations.SerializedName

data class LocalCity(
    @SerializedName("city_code", alternate = ["cityCode"])
    val cityCode: String = "",
    @SerializedName("city_name", alternate = ["cityName"])
    val cityName: String = "",
    @SerializedName("province_code", alternate = ["provinceCode"])
    val provinceCode: String = "",
    @SerializedName("province_name", alternate = ["provinceName"])
    val provinceName: String = "",
    @SerializedName("is_default", alternate = ["isDefault"])
    val isDefault: Boolean = false
)
