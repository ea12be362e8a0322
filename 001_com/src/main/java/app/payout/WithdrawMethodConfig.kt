/*
 * Describes one entry of WithdrawConfigResponse.methods, with defaults leaving an absent flag
 * false, numbers zero and strings empty.
 */
package app.payout

import com.google.gson.annotations.SerializedName

data class WithdrawMethodConfig(
    @SerializedName("withdrawMethod") val withdrawMethod: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("ready") val ready: Boolean = false,
    @SerializedName("isBound") val isBound: Boolean = false,
    @SerializedName("maxAmount") val maxAmount: Int = 0,
    @SerializedName("openid") val openid: String = ""
)
