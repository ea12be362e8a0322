/*
 * Gson-mapped server reply holding a message text and a code string.
 */
package auth

import com.google.gson.annotations.SerializedName

data class MessageResponse(
    @SerializedName("message") val message: String = "",
    @SerializedName("code") val code: String = ""
)
