package adcheck

import com.google.gson.annotations.SerializedName

/**
 * 错误上报请求
 */
data class AdErrorReportRequest(
    @SerializedName("errorCode")
    val errorCode: String,

    @SerializedName("adPlacementId")
    val adPlacementId: String
)
