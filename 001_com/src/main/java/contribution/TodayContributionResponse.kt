/*
 * Reports one day's personal and team contribution and the valid ad count against a target, with
 * lists of ledger entries for each side that reuse ContributionFlow.
 */
package contribution

import com.google.gson.annotations.SerializedName

/**
 * When keys are missing, targetAdCount keeps a nonzero default, canNextDayUnlock stays false and
 * both detail lists are empty.
 */
data class TodayContributionResponse(
    @SerializedName("statDate")
    val statDate: String = "",
    @SerializedName("personalContribution")
    val personalContribution: Int = 0,
    @SerializedName("teamContribution")
    val teamContribution: Int = 0,
    @SerializedName("validAdCount")
    val validAdCount: Int = 0,
    @SerializedName("targetAdCount")
    val targetAdCount: Int = 15,
    @SerializedName("canNextDayUnlock")
    val canNextDayUnlock: Boolean = false,
    @SerializedName("personalContributionDetails")
    val personalContributionDetails: List<ContributionFlow> = emptyList(),
    @SerializedName("teamContributionDetails")
    val teamContributionDetails: List<ContributionFlow> = emptyList()
)
