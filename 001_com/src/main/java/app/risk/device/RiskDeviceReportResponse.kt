package app.risk.device

import com.google.gson.annotations.SerializedName

/**
 * risk-device 上报成功后的返回信息
 */
data class RiskDeviceReportResponse(
    @SerializedName("deviceId") val deviceId: String = "",
    @SerializedName("deviceIdentity") val deviceIdentity: String = "",
    @SerializedName("deviceFingerprint") val deviceFingerprint: String = "",
    @SerializedName("record") val record: Map<String, Any> = emptyMap()
)
