/*
 * Models a risk check result: pass and block flags, punishment level, score, matched rules,
 * action, message and restricted features.
 */
package app.risk.device

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin emits a no-arg constructor and JSON keys left out read as
 * passed and not blocked.
 */
data class RiskCheckResponse(
    @SerializedName("isPassed")
    val isPassed: Boolean = true,
    @SerializedName("isBlocked")
    val isBlocked: Boolean = false,
    @SerializedName("punishLevel")
    val punishLevel: Int = 0,
    @SerializedName("riskScore")
    val riskScore: Int = 0,
    @SerializedName("hitRules")
    val hitRules: List<String> = emptyList(),
    @SerializedName("action")
    val action: String = "",
    @SerializedName("message")
    val message: String = "",
    @SerializedName("restrictFeatures")
    val restrictFeatures: List<String> = emptyList()
)
