package app.payout

import com.google.gson.annotations.SerializedName

/** 获取签约人脸认证地址。 */
data class FaceAuthUrlRequest(
    @SerializedName("contractId") val contractId: String
)
