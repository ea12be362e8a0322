package adcheck

import com.google.gson.annotations.SerializedName

/** 风控审核的结果 */
data class AdBehaviorCheckResponse(
    @SerializedName("shouldShowAd")
    val shouldShowAd: Boolean = false,

    @SerializedName("isTriggerRiskCtrl")
    val isTriggerRiskCtrl: Boolean = false,

    @SerializedName("reason")
    val reason: String = "",

    @SerializedName("reasonCode")
    val reasonCode: String = "",

    @SerializedName("hitRules")
    val hitRules: List<String> = emptyList(),

    @SerializedName("blockedNetworkFirmIds")
    val blockedNetworkFirmIds: List<Int> = emptyList(),

    @SerializedName("excludedNetworkFirmIds")
    val excludedNetworkFirmIds: List<Int> = emptyList()
)
