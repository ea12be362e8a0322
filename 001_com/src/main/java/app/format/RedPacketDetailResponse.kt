package app.format

import com.google.gson.annotations.SerializedName

/**
 * 红包详情。
 */
data class RedPacketDetailResponse(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("packetId") val packetId: String = "",
    @SerializedName("imGroupId") val imGroupId: String = "",
    @SerializedName("openimGroupId") val openimGroupId: String = "",
    @SerializedName("productId") val productId: String = "",
    @SerializedName("senderUserId") val senderUserId: String = "",
    @SerializedName("senderType") val senderType: Int = 0,
    @SerializedName("fundSource") val fundSource: Int = 1,
    @SerializedName("packetType") val packetType: Int = 1,
    @SerializedName("totalAmount") val totalAmount: Int = 0,
    @SerializedName("totalCount") val totalCount: Int = 0,
    @SerializedName("claimedCount") val claimedCount: Int = 0,
    @SerializedName("claimedAmount") val claimedAmount: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("expireAt") val expireAt: String = "",
    @SerializedName("status") val status: Int = 1,
    @SerializedName("failureReason") val failureReason: String = "",
    @SerializedName("frozenFlowId") val frozenFlowId: String = "",
    @SerializedName("refundAmount") val refundAmount: Int = 0,
    @SerializedName("refundFlowId") val refundFlowId: String = "",
    @SerializedName("refundTime") val refundTime: String? = null,
    @SerializedName("msgId") val msgId: String = "",
    @SerializedName("idempotencyKey") val idempotencyKey: String = "",
    @SerializedName("createTime") val createTime: String = "",
    @SerializedName("updateTime") val updateTime: String = "",
    @SerializedName("senderNickname") val senderNickname: String = "",
    @SerializedName("senderAvatar") val senderAvatar: String = "",
    @SerializedName("claims") val claims: List<RedPacketClaimedUser> = emptyList(),
    @SerializedName("myClaim") val myClaim: RedPacketClaimResponse? = null
)
