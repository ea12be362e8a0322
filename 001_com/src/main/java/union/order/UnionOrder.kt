package union.order

import com.google.gson.annotations.SerializedName

/**
 * 联盟订单
 */
data class UnionOrder(
    @SerializedName("orderId")
    val orderId: String = "",
    @SerializedName("platform")
    val platform: String = "",
    @SerializedName("goodsId")
    val goodsId: String = "",
    @SerializedName("platformGoodsId")
    val platformGoodsId: String = "",
    @SerializedName("goodsTitle")
    val goodsTitle: String = "",
    @SerializedName("goodsImageUrl")
    val goodsImageUrl: String = "",
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("goods")
    val goods: UnionOrderGoods? = null,
    @SerializedName("orderAmount")
    val orderAmount: Int = 0,
    @SerializedName("payAmount")
    val payAmount: Int = 0,
    @SerializedName("commissionAmount")
    val commissionAmount: Int = 0,
    @SerializedName("finalCommissionAmount")
    val finalCommissionAmount: Int = 0,
    @SerializedName("orderStatus")
    val orderStatus: Int = 0,
    @SerializedName("settleStatus")
    val settleStatus: Int = 0,
    @SerializedName("orderTime")
    val orderTime: String = "",
    @SerializedName("payTime")
    val payTime: String = "",
)
