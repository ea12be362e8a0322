package sign

import com.google.gson.annotations.SerializedName

/**
 * 今日进度
 */
data class SignTodayProgress(
    @SerializedName("finishedNum") val finishedNum: Int = 0,
    @SerializedName("requiredNum") val requiredNum: Int = 1
)
