package app.fan

import com.google.gson.annotations.SerializedName

/** 粉丝分页响应体 */
data class FanPageResponse(
    @SerializedName("list")
    val list: List<FanItem> = emptyList(),
    @SerializedName("total")
    val total: Int = 0
)
