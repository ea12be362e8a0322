/*
 * Describes a face-authentication link with its state and expiry, all kept as strings.
 */
package app.payout

import com.google.gson.annotations.SerializedName

/**
 * Absent keys read as empty strings.
 */
data class FaceAuthUrlResponse(
    @SerializedName("faceAuthUrl") val faceAuthUrl: String = "",
    @SerializedName("faceAuthState") val faceAuthState: String = "",
    @SerializedName("expireTime") val expireTime: String = "",
)
