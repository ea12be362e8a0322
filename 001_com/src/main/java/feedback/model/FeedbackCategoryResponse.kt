package feedback.model

import com.google.gson.annotations.SerializedName

/**
 * 反馈分类列表响应模型。
 */
data class FeedbackCategoryResponse(
    @SerializedName("list")
    val list: List<FeedbackCategory> = emptyList()
)
