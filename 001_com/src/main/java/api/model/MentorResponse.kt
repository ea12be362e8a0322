package api.model

import auth.UserProfile
import com.google.gson.annotations.SerializedName

/**
 * 师傅信息响应
 */
data class MentorResponse(
    @SerializedName("hasMentor")
    val hasMentor: Boolean = false,
    @SerializedName("mentor")
    val mentor: UserProfile? = null
)
