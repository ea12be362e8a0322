/*
 * Holds the reply to a signing-link request: contract ID, link, expiry and sign state.
 */
package app.payout

import com.google.gson.annotations.SerializedName

/**
 * Absent keys stay null.
 */
data class LaborSignUrlResponse(
    @SerializedName("contractId") val contractId: String? = null,
    @SerializedName("signUrl") val signUrl: String? = null,
    @SerializedName("expireTime") val expireTime: String? = null,
    @SerializedName("signState") val signState: Int? = null,
)
