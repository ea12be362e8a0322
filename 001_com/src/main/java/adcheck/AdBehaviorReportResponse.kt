package adcheck

import com.google.gson.annotations.SerializedName

/**
 * 广告行为上报响应
 */
data class AdBehaviorReportResponse(
    @SerializedName("adBehaviorId")
    val adBehaviorId: String = "",

    @SerializedName("businessType")
    val businessType: String? = null,

    @SerializedName("canConsumeSign")
    val canConsumeSign: Boolean? = null,  // 能否提交消耗sign

    @SerializedName("isEffective")
    val isEffective: Boolean = false,

    @SerializedName("isCallbackMatched")
    val isCallbackMatched: Boolean = false,

    @SerializedName("isRewardQueued")
    val isRewardQueued: Boolean = false,

    @SerializedName("isMockCallback")
    val isMockCallback: Boolean = false,

    @SerializedName("isSettledSync")
    val isSettledSync: Boolean = false,

    @SerializedName("isTriggerRiskCtrl")
    val isTriggerRiskCtrl: Boolean = false,

    @SerializedName("riskReason")
    val riskReason: String = "",

    @SerializedName("rewardContribution")
    val rewardContribution: Int = 0,

    @SerializedName("estimatedRewardContribution")
    val estimatedRewardContribution: Int = 0,

    @SerializedName("rewardContributionStatus")
    val rewardContributionStatus: String = "",

    @SerializedName("revenueResult")
    val revenueResult: Map<String, Any?>? = null,

    @SerializedName("message")
    val message: String = ""
)
