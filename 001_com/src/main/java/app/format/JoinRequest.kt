package app.format

import com.google.gson.annotations.SerializedName

/** 重新加入业务群。 */
data class JoinRequest(
    @SerializedName("groupId") val groupId: String
)
