package app.message

import com.google.gson.annotations.SerializedName

/** 系统消息或活动公告的详情。 */
data class SystemMessageDetail(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("coverUrl") val coverUrl: String = "",
    @SerializedName("publishTime") val publishTime: String = "",
    @SerializedName("isRead") val isRead: Boolean = false,
)
