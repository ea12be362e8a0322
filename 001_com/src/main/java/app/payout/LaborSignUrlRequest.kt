/*
 * Builds the JSON body asking for a labor contract signing link, sending identity, payout account
 * and ID card image URLs.
 */
package app.payout

import com.google.gson.annotations.SerializedName

/**
 * All seven fields are required non-null strings with no defaults.
 */
data class LaborSignUrlRequest(
    @SerializedName("realName") val realName: String,
    @SerializedName("idCard") val idCard: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("alipayAccount") val alipayAccount: String,
    @SerializedName("idCardFrontUrl") val idCardFrontUrl: String,
    @SerializedName("idCardBackUrl") val idCardBackUrl: String,
    @SerializedName("idempotencyKey") val idempotencyKey: String,
)
