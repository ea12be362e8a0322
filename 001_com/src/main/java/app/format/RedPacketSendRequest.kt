/*
 * Builds the JSON body for sending a red packet to a group.
 */
package app.format

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so callers must supply all seven, including idempotencyKey.
 */
data class RedPacketSendRequest(
    @SerializedName("openimGroupId")
    val openimGroupId: String,
    @SerializedName("fundSource")
    val fundSource: Int,
    @SerializedName("packetType")
    val packetType: Int,
    @SerializedName("totalAmount")
    val totalAmount: Int,
    @SerializedName("totalCount")
    val totalCount: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("idempotencyKey")
    val idempotencyKey: String
)
