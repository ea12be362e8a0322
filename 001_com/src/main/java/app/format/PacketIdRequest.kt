package app.format

import com.google.gson.annotations.SerializedName

/**
 * packetId 请求。
 */
data class PacketIdRequest(
    @SerializedName("packetId") val packetId: String
)
