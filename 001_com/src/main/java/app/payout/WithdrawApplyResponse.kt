/*
 * Holds the result of a withdrawal application as Gson maps it from JSON: identifiers, wallet and
 * method codes with their text, amount fields, review and transfer status, and timestamps kept as
 * raw strings, with no logic of its own.
 */
package app.payout

import com.google.gson.annotations.SerializedName

data class WithdrawApplyResponse(
    @SerializedName("withdrawId") val withdrawId: String = "",
    @SerializedName("orderNo") val orderNo: String = "",
    @SerializedName("walletType") val walletType: Int = 0,
    @SerializedName("walletTypeDesc") val walletTypeDesc: String = "",
    @SerializedName("ruleId") val ruleId: String = "",
    @SerializedName("amount") val amount: Int = 0,
    @SerializedName("cashAmount") val cashAmount: Int = 0,
    @SerializedName("actualAmount") val actualAmount: Int = 0,
    @SerializedName("isNeedReview") val isNeedReview: Int = 0,
    @SerializedName("reviewStatus") val reviewStatus: Int = 0,
    @SerializedName("withdrawMethod") val withdrawMethod: Int = 0,
    @SerializedName("withdrawMethodDesc") val withdrawMethodDesc: String = "",
    @SerializedName("transferStatus") val transferStatus: Int = 0,
    @SerializedName("transferBillState") val transferBillState: String = "",
    @SerializedName("failReason") val failReason: String = "",
    @SerializedName("statusText") val statusText: String = "",
    @SerializedName("nextAction") val nextAction: String = "",
    @SerializedName("packageInfo") val packageInfo: String = "",
    @SerializedName("query") val query: String = "",
    @SerializedName("applyTime") val applyTime: String = "",
    @SerializedName("createTime") val createTime: String = "",
    @SerializedName("updateTime") val updateTime: String = ""
)
