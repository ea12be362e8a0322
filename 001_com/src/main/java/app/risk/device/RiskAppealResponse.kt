package app.risk.device

import com.google.gson.annotations.SerializedName

// API响应模型
data class RiskAppealResponse(
    @SerializedName("appealId")
    val appealId: String = "",

    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("message")
    val message: String = ""
)
