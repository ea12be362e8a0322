package api.model

import com.google.gson.annotations.SerializedName

/**
 * 修改头像请求
 */
data class UpdateAvatarRequest(
    @SerializedName("avatar")
    val avatar: String
)
