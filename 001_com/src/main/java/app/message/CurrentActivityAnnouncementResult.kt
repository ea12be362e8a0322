package app.message

import com.google.gson.annotations.SerializedName

/** 当前进行中的活动公告；没有时 hasActivity 为 false。 */
data class CurrentActivityAnnouncementResult(
    @SerializedName("hasActivity") val hasActivity: Boolean = false,
    @SerializedName("activity") val activity: SystemMessageDetail? = null,
)
