package app.format

import com.google.gson.annotations.SerializedName

/**
 * 看广告后领取红包的请求。
 */
data class RedPacketAfterAdRequest(
    @SerializedName("claimId") val claimId: String,
    @SerializedName("adBehaviorId") val adBehaviorId: String
)
