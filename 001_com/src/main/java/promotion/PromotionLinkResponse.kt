package promotion

import com.google.gson.annotations.SerializedName
import miniprogram.MiniProgramInfo

/**
 * 推广链接响应数据
 */
data class PromotionLinkResponse(
    @SerializedName(value = "traceId", alternate = ["trace_id"])
    val traceId: String = "",

    @SerializedName(value = "cmsGridId", alternate = ["cms_grid_id"])
    val cmsGridId: String = "",
    
    @SerializedName(value = "service_id", alternate = ["serviceId"])
    val serviceId: String = "",
    
    @SerializedName(value = "goodsId", alternate = ["goods_id"])
    val goodsId: String = "",
    
    @SerializedName("platform")
    val platform: String = "",
    
    @SerializedName(value = "pid", alternate = ["vipPid", "vip_pid", "channelPid", "channel_pid"])
    val pid: String = "",
    
    @SerializedName(value = "isBound", alternate = ["is_bound"])
    val isBound: Boolean = false,
    
    @SerializedName(value = "needAuthority", alternate = ["need_authority"])
    val needAuthority: Boolean = false,
    
    @SerializedName(value = "authUrl", alternate = ["auth_url"])
    val authUrl: String = "",
    
    @SerializedName(value = "authShortUrl", alternate = ["auth_short_url"])
    val authShortUrl: String = "",
    
    @SerializedName("message")
    val message: String = "",
    
    @SerializedName(value = "jumpType", alternate = ["jump_type"])
    val jumpType: Int = 0,
    
    @SerializedName(value = "jumpUrl", alternate = ["jump_url"])
    val jumpUrl: String = "",
    
    @SerializedName(value = "h5Url", alternate = ["h5_url"])
    val h5Url: String = "",
    
    @SerializedName(value = "shortUrl", alternate = ["short_url"])
    val shortUrl: String = "",
    
    @SerializedName(value = "weixinShortLink", alternate = ["weixin_short_link"])
    val weixinShortLink: String = "", // 微信短链
    
    @SerializedName(value = "weixinCode", alternate = ["weixin_code"])
    val weixinCode: String = "", // 微信口令
    
    @SerializedName(value = "schemaUrl", alternate = ["schema_url", "platformJumpUrl", "platform_jump_url", "deeplinkUrl", "deeplink_url"])
    val schemaUrl: String = "",

    @SerializedName("miniProgram")
    val miniProgram: MiniProgramInfo? = null,
    
    @SerializedName("weAppInfo")
    val weAppInfo: MiniProgramInfo? = null,
    
    @SerializedName("mt_sid")
    val mtSid: String = "",
    
    @SerializedName("mt_product_view_sign")
    val mtProductViewSign: String = "",
    
    @SerializedName("mt_sku_view_id")
    val mtSkuViewId: String = "",
    
    @SerializedName("mt_act_id")
    val mtActId: String = ""
)
