package api.model

import auth.UserProfile
import com.google.gson.annotations.SerializedName

/**
 * 推荐人信息响应
 */
data class ReferrerResponse(
    @SerializedName("hasReferrer")
    val hasReferrer: Boolean = false,
    @SerializedName("referrer")
    val referrer: UserProfile? = null
)
