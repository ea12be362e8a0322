/*
 * Carries the rejoined flag and group id returned for a rejoin request.
 */
package app.format

import com.google.gson.annotations.SerializedName

data class BusinessGroupRejoinResponse(
    @SerializedName("rejoined") val rejoined: Boolean = false,
    @SerializedName("groupId") val groupId: String = ""
)
