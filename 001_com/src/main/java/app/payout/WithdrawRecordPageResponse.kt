package app.payout

import com.google.gson.annotations.SerializedName

/**
 * 提现记录分页响应。
 */
data class WithdrawRecordPageResponse(
    @SerializedName("list") val list: List<WithdrawRecord> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("page") val page: Int = 1,
    @SerializedName("perPage") val perPage: Int = 30
)
