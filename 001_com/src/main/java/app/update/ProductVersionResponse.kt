/*
 * A Gson wrapper whose version stays null when the key is absent.
 */
package app.update

import com.google.gson.annotations.SerializedName

data class ProductVersionResponse(
    @SerializedName("newProductVersion") val newProductVersion: ProductVersion? = null
)
