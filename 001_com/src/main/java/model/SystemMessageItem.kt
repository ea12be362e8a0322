package model

import com.google.gson.annotations.SerializedName

/** 系统消息列表项。 */
data class SystemMessageItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("coverUrl") val coverUrl: String = "",
    @SerializedName("publishTime") val publishTime: String = "",
    @SerializedName("isRead") val isRead: Boolean = false,
) {
    /** 详情页使用的消息 id。 */
    val messageId: String get() = id
}
