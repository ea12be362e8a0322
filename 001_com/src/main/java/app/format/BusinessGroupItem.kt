/*
 * Holds one business group entry parsed from JSON by Gson, with each field read from the key named
 * in its SerializedName annotation.
 */
package app.format

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep these empty or zero values.
 */
data class BusinessGroupItem(
    @SerializedName("groupId") val groupId: String = "",
    @SerializedName("businessGroupId") val businessGroupId: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("faceUrl") val faceUrl: String = "",
    @SerializedName("groupType") val groupType: Int = 0,
    @SerializedName("groupTypeDesc") val groupTypeDesc: String = "",
    @SerializedName("memberStatus") val memberStatus: Int = 0,
    @SerializedName("joinSource") val joinSource: String = "",
    @SerializedName("relationLevel") val relationLevel: Int = 0,
    @SerializedName("quitReason") val quitReason: String = "",
    @SerializedName("syncTime") val syncTime: String = "",
    @SerializedName("lastSyncError") val lastSyncError: String = "",
    @SerializedName("canRejoin") val canRejoin: Boolean = false
)
