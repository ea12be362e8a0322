/*
 * Holds official group details; every property is a var, so it can be changed after parsing.
 */
package app.format

import com.google.gson.annotations.SerializedName

data class OfficialGroupResponse(
    @SerializedName("openimGroupId") var openimGroupId: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("faceUrl") var faceUrl: String = "",
    @SerializedName("notification") var notification: String = "",
    @SerializedName("memberCount") var memberCount: Int = 0,
    @SerializedName("muteAll") var muteAll: Int? = null,
    @SerializedName("muteAllDesc") var muteAllDesc: String = ""
)
