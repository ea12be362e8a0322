/*
 * Request body naming a grid item; shareUserId defaults to "0".
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CmsPromotionLinkRequest(
    @SerializedName("gridId") val gridId: String,
    @SerializedName("shareUserId") val shareUserId: String = "0"
)
