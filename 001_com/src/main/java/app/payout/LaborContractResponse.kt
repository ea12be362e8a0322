/*
 * Maps a labor contract record from JSON: signer identity, payout account, ID card image URLs,
 * signing and face-auth progress, a provider message and whether withdrawal is allowed.
 */
package app.payout

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so callers must handle any omitted key; times
 * stay raw strings and signState and paymentType stay bare integers.
 */
data class LaborContractResponse(
    @SerializedName("contractId") val contractId: String? = null,
    @SerializedName("provider") val provider: String? = null,
    @SerializedName("realName") val realName: String? = null,
    @SerializedName("idCard") val idCard: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("alipayAccount") val alipayAccount: String? = null,
    @SerializedName("paymentType") val paymentType: Int? = null,
    @SerializedName("idCardFrontUrl") val idCardFrontUrl: String? = null,
    @SerializedName("idCardBackUrl") val idCardBackUrl: String? = null,
    @SerializedName("signState") val signState: Int? = null,
    @SerializedName("faceAuthState") val faceAuthState: String? = null,
    @SerializedName("faceAuthEndTime") val faceAuthEndTime: String? = null,
    @SerializedName("signedTime") val signedTime: String? = null,
    @SerializedName("providerRetMsg") val providerRetMsg: String? = null,
    @SerializedName("canWithdraw") val canWithdraw: Boolean? = null,
)
