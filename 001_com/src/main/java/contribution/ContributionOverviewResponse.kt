/*
 * Summarizes a user's contribution balances (total, exchangeable, pending, exchanged and expired)
 * together with exchange-rate and new-user rule values, parsed from JSON by Gson.
 */
package contribution

import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the JSON fall back to these defaults, so exchangeRate and the three new-user
 * fields stay nonzero while the balance fields and contributionExchangeRate read as zero.
 */
data class ContributionOverviewResponse(
    @SerializedName("totalAmount")
    val totalAmount: Int = 0,
    @SerializedName("exchangeableAmount")
    val exchangeableAmount: Int = 0,
    @SerializedName("pendingContribution")
    val pendingContribution: Int = 0,
    @SerializedName("exchangedAmount")
    val exchangedAmount: Int = 0,
    @SerializedName("expiredAmount")
    val expiredAmount: Int = 0,
    @SerializedName("exchangeRate")
    val exchangeRate: Int = 1000,
    @SerializedName("contributionExchangeRate")
    val contributionExchangeRate: Int = 0,
    @SerializedName("newUserRealtimeDays")
    val newUserRealtimeDays: Int = 3,
    @SerializedName("newUserRealtimeContributionLimit")
    val newUserRealtimeContributionLimit: Int = 3000,
    @SerializedName("newUserNextDayDays")
    val newUserNextDayDays: Int = 7,
    @SerializedName("exchangeableCashAmount")
    val exchangeableCashAmount: Int = 0
)
