/*
 * Carries a cash account summary as four integer totals decoded from JSON.
 */
package app.payout

import com.google.gson.annotations.SerializedName

/**
 * Absent keys read as zero.
 */
data class CashOverviewResponse(
    @SerializedName("balance") val balance: Int = 0,
    @SerializedName("frozenBalance") val frozenBalance: Int = 0,
    @SerializedName("totalIncome") val totalIncome: Int = 0,
    @SerializedName("totalWithdraw") val totalWithdraw: Int = 0,
)
