/*
 * Describes one listed service as Gson parses it; most fields read a snake_case key or camelCase
 * alternate, while title, price, sales and distance have one key each.
 */
package app.syvora.model

import com.google.gson.annotations.SerializedName

data class LocalServiceItem(
    @SerializedName("service_id", alternate = ["serviceId"])
    val serviceId: String = "",
    @SerializedName("mt_act_id", alternate = ["mtActId"])
    val mtActId: String = "",
    @SerializedName("category_code", alternate = ["categoryCode"])
    val categoryCode: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("image_url", alternate = ["imageUrl"])
    val imageUrl: String = "",
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("original_price", alternate = ["originalPrice"])
    val originalPrice: Int = 0,
    @SerializedName("coupon_amount", alternate = ["couponAmount"])
    val couponAmount: Int = 0,
    @SerializedName("estimated_rebate", alternate = ["estimatedRebate"])
    val estimatedRebate: Int = 0,
    @SerializedName("sales")
    val sales: Int = 0,
    @SerializedName("distance")
    val distance: String = "",
    @SerializedName("shop_name", alternate = ["shopName"])
    val shopName: String = ""
)
