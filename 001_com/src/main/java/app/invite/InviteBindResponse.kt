/*
 * Gson-mapped result of a bind call; since every field has a default, any key missing from the
 * JSON becomes false or an empty string.
 */
package app.invite

import com.google.gson.annotations.SerializedName

data class InviteBindResponse(
    @SerializedName("bound") val bound: Boolean = false,
    @SerializedName("bindingLogId") val bindingLogId: String = "",
    @SerializedName("inviteCode") val inviteCode: String = "",
    @SerializedName("inviterUserId") val inviterUserId: String = "",
    @SerializedName("bindTime") val bindTime: String = ""
)
