package feedback.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 反馈单模型。
 */
data class FeedbackItem(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("categoryId")
    val categoryId: String = "",
    @SerializedName("categoryName")
    val categoryName: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("images")
    val images: JsonElement? = null,
    @SerializedName("contacts")
    val contacts: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("replyContent")
    val replyContent: String = "",
    @SerializedName("replyTime")
    val replyTime: String = "",
    @SerializedName("createTime")
    val createTime: String = ""
)
