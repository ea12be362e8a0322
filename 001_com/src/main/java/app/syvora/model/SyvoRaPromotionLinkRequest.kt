/*
 * Gson request body carrying one serviceId, empty by default.
 */
package app.syvora.model

import com.google.gson.annotations.SerializedName

data class SyvoRaPromotionLinkRequest(
    @SerializedName("serviceId")
    val serviceId: String = ""
)
