package sign

import com.google.gson.annotations.SerializedName

/**
 * 周期信息
 */
data class SignV2StatusCycle(
    @SerializedName("cycleId")
    val cycleId: String = "",
    @SerializedName("completedDays")
    val completedDays: Long = 0L,
    @SerializedName("cycleDays")
    val cycleDays: Long = 0L,
    @SerializedName("status")
    val status: Long = 0L,
    @SerializedName("ruleVersionId")
    val ruleVersionId: String = ""
)
