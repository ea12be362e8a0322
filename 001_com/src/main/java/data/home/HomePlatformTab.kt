/*
 * Describes one home tab by platform and name; isDefault is false unless the JSON sets it.
 */
package data.home

import com.google.gson.annotations.SerializedName

data class HomePlatformTab(
    @SerializedName("platform") val platform: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("isDefault") val isDefault: Boolean = false
)
