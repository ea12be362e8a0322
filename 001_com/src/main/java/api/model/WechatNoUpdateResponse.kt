package api.model

import com.google.gson.annotations.SerializedName

/** 修改微信号的结果。 */
data class WechatNoUpdateResponse(
    @SerializedName("wechatNo") val wechatNo: String = ""
)
