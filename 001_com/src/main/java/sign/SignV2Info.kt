package sign

import com.google.gson.annotations.SerializedName

/** 签到 V2 的今日状态。 */
data class SignV2Info(
    @SerializedName("dayId") val dayId: String = "",
    @SerializedName("date") val date: String = "",
    @SerializedName("dayNo") val dayNo: Long = 0L,
    @SerializedName("baseAmount") val baseAmount: Long = 0L,
    @SerializedName("videoAmount") val videoAmount: Long = 0L,
    @SerializedName("isSigned") val isSigned: Boolean = false,
    @SerializedName("videoDone") val videoDone: Boolean = false,
    @SerializedName("nextEligibleTime") val nextEligibleTime: String = "",
)
