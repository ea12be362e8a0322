package app.fan

import com.google.gson.annotations.SerializedName

/** 粉丝统计汇总响应 */
data class FansSummaryResponse(
    @SerializedName("directFansCount")
    val directFansCount: Int = 0,
    @SerializedName("teamFansCount")
    val teamFansCount: Int = 0,
    @SerializedName("directBasicQualifiedCount")
    val directBasicQualifiedCount: Int = 0,
    @SerializedName("teamBasicQualifiedCount")
    val teamBasicQualifiedCount: Int = 0,
    @SerializedName("directSilverCount")
    val directSilverCount: Int = 0,
    @SerializedName("teamSilverCount")
    val teamSilverCount: Int = 0,
    @SerializedName("directGoldCount")
    val directGoldCount: Int = 0,
    @SerializedName("teamGoldCount")
    val teamGoldCount: Int = 0,
    @SerializedName("directPlatinumCount")
    val directPlatinumCount: Int = 0,
    @SerializedName("teamPlatinumCount")
    val teamPlatinumCount: Int = 0,
    @SerializedName("directUltimateCount")
    val directUltimateCount: Int = 0,
    @SerializedName("teamUltimateCount")
    val teamUltimateCount: Int = 0
)
