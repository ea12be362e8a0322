/*
 * Gson-mapped request body with a single refresh flag, false by default.
 */
package app.invite

import com.google.gson.annotations.SerializedName

data class InviteQrCodeRequest(
    @SerializedName("refresh") val refresh: Boolean = false
)
