/*
 * Gson model of a goods coupon: an integer amount, start and end times kept as strings, and its
 * use condition text.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class GoodsCoupon(
    @SerializedName("amount")
    val amount: Int = 0,
    @SerializedName("startTime")
    val startTime: String = "",
    @SerializedName("endTime")
    val endTime: String = "",
    @SerializedName("useCondition")
    val useCondition: String = ""
)
