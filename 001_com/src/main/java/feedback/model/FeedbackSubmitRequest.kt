package feedback.model

import com.google.gson.annotations.SerializedName

/**
 * 反馈提交请求体。
 */
data class FeedbackSubmitRequest(
    @SerializedName("categoryId")
    val categoryId: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("images")
    val images: List<String> = emptyList(),
    @SerializedName("contacts")
    val contacts: String = ""
)
