package api.model

import com.google.gson.annotations.SerializedName

/**
 * 微信信息
 */
data class WechatInfo(
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("productId")
    val productId: String = "",
    @SerializedName("openid")
    val openid: String = "",
    @SerializedName("unionid")
    val unionid: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("avatar")
    val avatar: String = "",
    @SerializedName("headimgurl")
    val headimgurl: String = "",
    @SerializedName("sex")
    val sex: Int = 0,
    @SerializedName("province")
    val province: String = "",
    @SerializedName("city")
    val city: String = "",
    @SerializedName("country")
    val country: String = "",
    @SerializedName("wxAppid")
    val wxAppid: String = "",
    @SerializedName("createTime")
    val createTime: String = "",
    @SerializedName("updateTime")
    val updateTime: String = ""
)
