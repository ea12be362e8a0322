package app.payout

import com.google.gson.annotations.SerializedName

/**
 * 提现单明细。
 */
data class WithdrawRecord(
    @SerializedName("withdrawId") val withdrawId: String = "",
    @SerializedName("orderNo") val orderNo: String = "",
    @SerializedName("walletType") val walletType: Int = 0,
    @SerializedName("walletTypeDesc") val walletTypeDesc: String = "",
    @SerializedName("ruleId") val ruleId: String = "",
    @SerializedName("amount") val amount: Int = 0,
    @SerializedName("cashAmount") val cashAmount: Int = 0,
    @SerializedName("serviceFee") val serviceFee: Int = 0,
    @SerializedName("taxFee") val taxFee: Int = 0,
    @SerializedName("actualAmount") val actualAmount: Int = 0,
    @SerializedName("isNeedReview") val isNeedReview: Int = 0,
    @SerializedName("reviewStatus") val reviewStatus: Int = 0,
    @SerializedName("reviewRemark") val reviewRemark: String = "",
    @SerializedName("reviewTime") val reviewTime: String? = null,
    @SerializedName("withdrawMethod") val withdrawMethod: Int = 0,
    @SerializedName("withdrawMethodDesc") val withdrawMethodDesc: String = "",
    @SerializedName("transferStatus") val transferStatus: Int = 0,
    @SerializedName("transferBillState") val transferBillState: String = "",
    @SerializedName("statusText") val statusText: String = "",
    @SerializedName("nextAction") val nextAction: String = "",
    @SerializedName("packageInfo") val packageInfo: String = "",
    @SerializedName("query") val query: String = "",
    @SerializedName("failReason") val failReason: String = "",
    @SerializedName("transferTime") val transferTime: String? = null,
    @SerializedName("createTime") val createTime: String = "",
    @SerializedName("updateTime") val updateTime: String = "",
    @SerializedName("finishTime") val finishTime: String? = null
)
