package sign

import com.google.gson.annotations.SerializedName

/**
 * 我的奖励响应
 */
data class SignRewardsResponse(
    @SerializedName("totalRewardAmount") val totalRewardAmount: Long = 0,
    @SerializedName("totalRewardAmountText") val totalRewardAmountText: String = "0.00",
    @SerializedName("data") val data: List<SignRewardItem> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("page") val page: Int = 1,
    @SerializedName("pageSize") val pageSize: Int = 20
)
