/*
 * Holds an income summary that Gson reads from JSON. Each field accepts either its camelCase key
 * or the snake_case alternate, and Gson writes only the camelCase key when serializing.
 */
package app.income.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor; keys missing from
 * the JSON then keep their empty-string or zero defaults.
 */
data class IncomeSummaryResponse(
    @SerializedName(value = "statMonth", alternate = ["stat_month"])
    val statMonth: String = "",
    @SerializedName(value = "estimatedAmount", alternate = ["estimated_amount"])
    val estimatedAmount: Int = 0,
    @SerializedName(value = "pendingSettleAmount", alternate = ["pending_settle_amount"])
    val pendingSettleAmount: Int = 0,
    @SerializedName(value = "availableAmount", alternate = ["available_amount"])
    val availableAmount: Int = 0,
    @SerializedName(value = "invalidAmount", alternate = ["invalid_amount"])
    val invalidAmount: Int = 0,
    @SerializedName(value = "teamEstimatedAmount", alternate = ["team_estimated_amount"])
    val teamEstimatedAmount: Int = 0,
    @SerializedName(value = "teamAvailableAmount", alternate = ["team_available_amount"])
    val teamAvailableAmount: Int = 0,
    @SerializedName(value = "activationRequiredCount", alternate = ["activation_required_count"])
    val activationRequiredCount: Int = 0,
    @SerializedName(value = "personalCommissionOrderCount", alternate = ["personal_commission_order_count"])
    val personalCommissionOrderCount: Int = 0,
    @SerializedName(value = "teamActivationStatus", alternate = ["team_activation_status"])
    val teamActivationStatus: Int = 0,
)
