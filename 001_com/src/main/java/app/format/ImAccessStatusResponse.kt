/*
 * Describes access status; progress stays a raw Gson JsonElement, so callers must check its shape
 * themselves and handle null.
 */
package app.format

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ImAccessStatusResponse(
    @SerializedName("canJoin") val canJoin: Boolean = false,
    @SerializedName("state") val state: String = "",
    @SerializedName("reason") val reason: String = "",
    @SerializedName("progress") val progress: JsonElement? = null
)
