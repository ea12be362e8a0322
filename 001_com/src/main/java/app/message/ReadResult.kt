package app.message

import com.google.gson.annotations.SerializedName

/** 标记已读的结果。 */
data class ReadResult(
    @SerializedName("id") val id: String = "",
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("isRead") val isRead: Boolean = false,
)
