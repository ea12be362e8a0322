package app.risk.device

import com.google.gson.annotations.SerializedName

// API 请求模型
data class RiskCheckRequest(
    @SerializedName("scene")
    val scene: String,

    @SerializedName("deviceInfo")
    val deviceInfo: Map<String, Any?>,

    @SerializedName("sceneData")
    val sceneData: Map<String, Any?>
)
