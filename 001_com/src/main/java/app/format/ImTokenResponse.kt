/*
 * Holds the IM user id and token, their expireAt value, and the group id, name and join status
 * read from one JSON response.
 */
package app.format

import com.google.gson.annotations.SerializedName

data class ImTokenResponse(
    @SerializedName("imUserId") val imUserId: String = "",
    @SerializedName("imUserToken") val imUserToken: String = "",
    @SerializedName("expireAt") val expireAt: Long = 0L,
    @SerializedName("openimGroupId") val openimGroupId: String = "",
    @SerializedName("groupName") val groupName: String = "",
    @SerializedName("joinStatus") val joinStatus: String = ""
)
