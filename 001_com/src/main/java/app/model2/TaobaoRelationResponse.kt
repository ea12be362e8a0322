package app.model2

import com.google.gson.annotations.SerializedName

/**
 * [淘宝关系] 淘宝关系响应
 */
data class TaobaoRelationResponse(
    @SerializedName("platform") val platform: String = "",
    @SerializedName("action") val action: String = "",
    @SerializedName("isBound") val isBound: Boolean = false,
    @SerializedName("needAuthority") val needAuthority: Boolean = false,
    @SerializedName("authUrl") val authUrl: String = "",
    @SerializedName("redirectUrl") val redirectUrl: String = "",
    @SerializedName("state") val state: String = "",
    @SerializedName("inviterCode") val inviterCode: String = "",
    @SerializedName("externalId") val externalId: String = "",
    @SerializedName("externalType") val externalType: Int = 0,
    @SerializedName("relationApp") val relationApp: String = "",
    @SerializedName("relationId") val relationId: String = "",
    @SerializedName("specialId") val specialId: String = "",
    @SerializedName("rootPid") val rootPid: String = "",
    @SerializedName("accountName") val accountName: String = "",
    @SerializedName("bindStatus") val bindStatus: Int = 0,
    @SerializedName("message") val message: String = ""
)
