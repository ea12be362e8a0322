/*
 * Builds the JSON body for a withdrawal application with an amount, method code and idempotency
 * key.
 */
package app.payout

import com.google.gson.annotations.SerializedName

data class WithdrawApplyRequest(
    @SerializedName("amount") val amount: Int,
    @SerializedName("withdrawMethod") val withdrawMethod: Int,
    @SerializedName("idempotencyKey") val idempotencyKey: String,
)
