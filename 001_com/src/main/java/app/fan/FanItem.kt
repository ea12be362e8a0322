package app.fan

import com.google.gson.annotations.SerializedName

/** 粉丝列表项 */
data class FanItem(
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("avatar")
    val avatar: String = "",
    @SerializedName("level")
    val level: Int = 1,
    @SerializedName("levelName")
    val levelName: String = "",
    @SerializedName("totalContribution")
    val totalContribution: Int = 0,
    @SerializedName("todayContribution")
    val todayContribution: Int = 0,
    @SerializedName("validAdCountToday")
    val validAdCountToday: Int = 0,
    @SerializedName("isActiveInvite")
    val isActiveInvite: Boolean = false,
    @SerializedName("registerTime")
    val registerTime: String = ""
)
