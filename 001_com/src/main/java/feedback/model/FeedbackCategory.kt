package feedback.model

import com.google.gson.annotations.SerializedName

/**
 * 反馈分类模型。
 */
data class FeedbackCategory(
    @SerializedName("categoryId")
    val categoryId: String = "",
    @SerializedName("categoryName")
    val categoryName: String = "",
    @SerializedName("sort")
    val sort: Int = 0
)
