/*
 * Wraps the items list of BusinessGroupItem entries, which stays empty when the key is absent.
 */
package app.format

import com.google.gson.annotations.SerializedName

data class BusinessGroupListResponse(
    @SerializedName("items") val items: List<BusinessGroupItem> = emptyList()
)
