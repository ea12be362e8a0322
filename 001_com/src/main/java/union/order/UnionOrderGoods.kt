package union.order

import com.google.gson.annotations.SerializedName

/**
 * 联盟订单商品
 */
data class UnionOrderGoods(
    @SerializedName("goodsId")
    val goodsId: String = "",
    @SerializedName("platform")
    val platform: String = "",
    @SerializedName("platformGoodsId")
    val platformGoodsId: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("subTitle")
    val subTitle: String = "",
    @SerializedName("imageUrl")
    val imageUrl: String = "",
)
