package sign

import com.google.gson.annotations.SerializedName

/** 领取签到视频奖励：prepare 返回的 dayId、signToken 与广告行为 id。 */
data class ClaimVideoRequest(
    @SerializedName("dayId") val dayId: String,
    @SerializedName("signToken") val signToken: String,
    @SerializedName("behaviorId") val behaviorId: String
)
