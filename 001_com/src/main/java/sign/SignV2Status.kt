package sign

import com.google.gson.annotations.SerializedName

/**
 * 签到状态信息
 */
data class SignV2Status(
    // 玩法
    @SerializedName("playType")
    val playType: String = "",
    @SerializedName("accountMode")
    val accountMode: String = "",
    @SerializedName("needsBootstrap")
    val needsBootstrap: Boolean = false,
    @SerializedName("serverTime")
    val serverTime: String = "",
    @SerializedName("bizDate")
    val bizDate: String = "",
    @SerializedName("participation")
    val participation: SignV2StatusParticipation = SignV2StatusParticipation(),
    @SerializedName("migration")
    val migration: List<SignV2StatusMigrationItem> = emptyList(),
    // 周期信息
    @SerializedName("cycle")
    val cycle: SignV2StatusCycle? = null,
    // 今日签到状态
    @SerializedName("today")
    val today: SignV2Info? = null,
    @SerializedName("days")
    val days: List<SignV2StatusDaysItem> = emptyList(),
    // 弹窗配置
    @SerializedName("popup")
    val popup: SignV2StatusPopup = SignV2StatusPopup()
)
