/*
 * Carries the contribution amount to exchange and a caller-supplied idempotency key.
 */
package contribution

import com.google.gson.annotations.SerializedName

/**
 * Neither field has a default, so both must be passed when constructing it.
 */
data class ExchangeRequest(
    @SerializedName("contributionAmount")
    val contributionAmount: Int,
    @SerializedName("idempotencyKey")
    val idempotencyKey: String
)
