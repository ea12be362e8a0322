/*
 * Carries the withdrawal settings for one wallet type as Gson reads them, nesting a list of
 * per-method settings.
 */
package app.payout

import com.google.gson.annotations.SerializedName

/**
 * Since all parameters default, a missing minAmount falls back to 100, the only nonzero numeric
 * default here, and a missing methods list stays empty rather than null.
 */
data class WithdrawConfigResponse(
    @SerializedName("walletType") val walletType: Int = 0,
    @SerializedName("withdrawEnabled") val withdrawEnabled: Boolean = false,
    @SerializedName("ruleId") val ruleId: String = "",
    @SerializedName("minAmount") val minAmount: Int = 100,
    @SerializedName("maxAmount") val maxAmount: Int = 0,
    @SerializedName("dailyCountLimit") val dailyCountLimit: Int = 0,
    @SerializedName("dailyAmountLimit") val dailyAmountLimit: Int = 0,
    @SerializedName("serviceFeeRate") val serviceFeeRate: Int = 0,
    @SerializedName("needReview") val needReview: Int = 0,
    @SerializedName("needReviewAmount") val needReviewAmount: Int = 0,
    @SerializedName("methods") val methods: List<WithdrawMethodConfig> = emptyList()
)
