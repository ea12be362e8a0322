package api.model

import com.google.gson.annotations.SerializedName

/** 绑定微信：微信授权返回的 code。 */
data class WechatBindRequest(
    @SerializedName("code") val code: String
)
