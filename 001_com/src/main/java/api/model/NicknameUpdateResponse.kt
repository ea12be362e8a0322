package api.model

import com.google.gson.annotations.SerializedName

/**
 * 修改昵称响应
 */
data class NicknameUpdateResponse(
    @SerializedName("nickname")
    val nickname: String = ""
)
