/*
 * Holds the request body for Taobao relation calls, which Gson maps to JSON keys through
 * @SerializedName; callers set only the fields an action needs. action defaults to "status", and
 * the string fields default to empty and are still written. The three Int? fields default to null,
 * which Gson leaves out unless serializeNulls is enabled.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * [淘宝关系] 淘宝关系请求
 */
data class TaobaoRelationRequest(
    @SerializedName("action") val action: String = "status",           // 操作类型，默认 status
    @SerializedName("sessionKey") val sessionKey: String = "",         // 用户淘宝授权session key
    @SerializedName("inviterCode") val inviterCode: String = "",       // 邀请者标识
    @SerializedName("codeType") val codeType: Int? = null,             // 邀请码类型
    @SerializedName("externalId") val externalId: String = "",         // 外部用户ID
    @SerializedName("externalType") val externalType: Int? = null,     // 外部用户类型
    @SerializedName("relationApp") val relationApp: String = "",       // 账号类型
    @SerializedName("infoType") val infoType: Int? = null,             // 返回信息类型
    @SerializedName("note") val note: String = "",                     // 备注
    @SerializedName("relationId") val relationId: String = "",         // 关系ID
    @SerializedName("specialId") val specialId: String = ""            // 渠道关系ID
) {
    /**
     * This companion is empty, but it gives other code a receiver for extension functions written
     * as TaobaoRelationRequest.Companion.
     */
    companion object
}
