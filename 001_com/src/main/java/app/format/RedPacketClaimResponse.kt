package app.format

import com.google.gson.annotations.SerializedName

/**
 * 领取红包的结果。
 */
data class RedPacketClaimResponse(
    @SerializedName("claimId") val claimId: String = "",
    @SerializedName("amount") val amount: Int = 0,
    @SerializedName("needAd") val needAd: Boolean = false,
    @SerializedName("adPlacementId") val adPlacementId: String = "",
    @SerializedName("expireTime") val expireTime: String = "",
    @SerializedName("remainingSeconds") val remainingSeconds: Int = 0
)
