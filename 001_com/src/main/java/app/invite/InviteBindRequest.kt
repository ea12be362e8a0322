/*
 * Gson-mapped request body with an optional invite code and optional inviter mobile number.
 */
package app.invite

import com.google.gson.annotations.SerializedName

data class InviteBindRequest(
    @SerializedName("inviteCode") val inviteCode: String? = null,
    @SerializedName("inviterMobile") val inviterMobile: String? = null
)
