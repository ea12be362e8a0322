package api.model

import com.google.gson.annotations.SerializedName

/**
 * 修改头像响应
 */
data class UpdateAvatarResponse(
    @SerializedName("avatar")
    val avatar: String = ""
)
