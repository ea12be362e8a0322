package sign

import com.google.gson.annotations.SerializedName

/** 签到视频奖励的准备结果：领取凭证、广告位与行为追踪参数。 */
data class VideoPrepareResult(
    @SerializedName("dayId") val dayId: String = "",
    @SerializedName("signToken") val signToken: String = "",
    @SerializedName("adConfigId") val adConfigId: String = "",
    @SerializedName("trackingClientTraceId") val trackingClientTraceId: String = "",
    @SerializedName("trackingClickToken") val trackingClickToken: String = "",
    @SerializedName("serverTime") val serverTime: String = "",
)
