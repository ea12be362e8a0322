/*
 * Gson-mapped details of one invite binding (log id, inviter, code and bind time), all kept as
 * strings that default to empty.
 */
package app.invite

import com.google.gson.annotations.SerializedName

data class InviteBindingRecord(
    @SerializedName("bindingLogId") val bindingLogId: String = "",
    @SerializedName("inviterUserId") val inviterUserId: String = "",
    @SerializedName("inviteCode") val inviteCode: String = "",
    @SerializedName("bindTime") val bindTime: String = ""
)
