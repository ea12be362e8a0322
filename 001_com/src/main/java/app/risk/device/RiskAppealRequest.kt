/*
 * Request body that Gson serializes with a single appealReason field.
 */
package app.risk.device

import com.google.gson.annotations.SerializedName

data class RiskAppealRequest(
    @SerializedName("appealReason")
    val appealReason: String
)
