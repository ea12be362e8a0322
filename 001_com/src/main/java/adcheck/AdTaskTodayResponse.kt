package adcheck

import com.google.gson.annotations.SerializedName

/**
 * 广告任务今日进度响应
 */
data class AdTaskTodayResponse(
    @SerializedName("statDate")
    val statDate: String = "",

    @SerializedName("requestCount")
    val requestCount: Int = 0,

    @SerializedName("showCount")
    val showCount: Int = 0,

    @SerializedName("clickCount")
    val clickCount: Int = 0,

    @SerializedName("finishCount")
    val finishCount: Int = 0,

    @SerializedName("callbackValidCount")
    val callbackValidCount: Int = 0,

    /**
     * 有效广告数量
     */
    @SerializedName("validAdCount")
    val validAdCount: Int = 0,

    /**
     * 当天目标有效广告数量（默认 15）
     */
    @SerializedName("targetAdCount")
    val targetAdCount: Int = 15,

    /**
     * 个人贡献值
     */
    @SerializedName("personalContribution")
    val personalContribution: Int = 0,

    /**
     * 团队贡献值
     */
    @SerializedName("teamContribution")
    val teamContribution: Int = 0
)
