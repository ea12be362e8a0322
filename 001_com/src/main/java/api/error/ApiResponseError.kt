package api.error

import com.google.gson.annotations.SerializedName

/**
 * API响应错误模型
 */
data class ApiResponseError(
    // 错误码
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("reason")
    val reason: String = "",

    // 错误信息
    @SerializedName("message")
    val message: String = "",

    // 数据
    @SerializedName("metadata")
    val metadata: Any? = null
)
