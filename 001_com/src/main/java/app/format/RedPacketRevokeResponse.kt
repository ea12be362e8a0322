/*
 * Maps a revoke reply; success is false unless the JSON says true.
 */
package app.format

import com.google.gson.annotations.SerializedName

data class RedPacketRevokeResponse(
    @SerializedName("success")
    val success: Boolean = false
)
