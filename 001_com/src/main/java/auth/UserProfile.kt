/*
 * Gson-mapped user account record, with each property bound to a JSON key of the same name through
 * SerializedName.
 */
package auth

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson leaves absent keys
 * at empty strings, or 1 for level and status.
 */
data class UserProfile(
    @SerializedName("userId") val userId: String = "",
    @SerializedName("pubUserId") val pubUserId: String = "",
    @SerializedName("mobile") val mobile: String = "",
    @SerializedName("username") val username: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("avatar") val avatar: String = "",
    @SerializedName("level") val level: Int = 1,
    @SerializedName("levelName") val levelName: String = "",
    @SerializedName("levelCode") val levelCode: String = "",
    @SerializedName("inviteCode") val inviteCode: String = "",
    @SerializedName("wechatNo") val wechatNo: String = "",
    @SerializedName("status") val status: Int = 1,
    @SerializedName("lastLoginTime") val lastLoginTime: String = "",
    @SerializedName("registerTime") val registerTime: String = "",
    @SerializedName("createTime") val createTime: String = ""
)
