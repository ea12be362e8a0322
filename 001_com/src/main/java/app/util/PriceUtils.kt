/*
 * Works out a goods item's discount and the price actually paid, using integer cents throughout.
 * resolvePromotionFee is the shared core: it takes the first parsable fee from the item's
 * promotionFee string or from finalPromotionPathList, then raises it to at least couponAmount and
 * minFee. The public formatters subtract that amount from price, floor the result at zero and pass
 * the cents to the formatting helpers.
 */
package app.util

import app.model2.GoodsItem
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max

/*
 * 商品实付价与优惠金额的计算与格式化。
 * 价格字符串为元值，解析时 ×100 向下取整为分。
 */

private fun asJsonObjectOrNull(element: JsonElement): JsonObject? =
    if (element.isJsonObject) element.asJsonObject else null

/**
 * Removes only one leading ¥ or ￥ and one trailing 元, so "¥ 9.90元" becomes "9.90".
 */
private fun stripCurrency(raw: String): String = raw
    .trim()
    .removePrefix("¥")
    .removePrefix("￥")
    .removeSuffix("元")
    .trim()

/**
 * Cuts off fractions of a cent, so "12.345" becomes 1234. Any text that BigDecimal cannot parse
 * yields null.
 */
private fun parseFeeToCents(feeStr: String): Int? = runCatching {
    BigDecimal(feeStr).multiply(BigDecimal(100)).setScale(0, RoundingMode.DOWN).toInt()
}.getOrNull()

private fun parsePromotionFee(pathJson: JsonElement?): Int? {
    if (pathJson == null) return null
    val items = when {
        // Array entries that are not objects are dropped, and the first entry with a parsable fee
        // is used.
        pathJson.isJsonArray -> pathJson.asJsonArray.mapNotNull(::asJsonObjectOrNull)
        pathJson.isJsonObject -> listOf(pathJson.asJsonObject)
        else -> emptyList()
    }
    return items.firstNotNullOfOrNull { item ->
        parseFeeToCents(stripCurrency(item.firstNonBlankValue("promotionFee", "promotion_fee")))
    }
}

/**
 * 已优惠金额（分）：
 * discount = max(promotionFee, couponAmount, minFee)
 *
 * promotionFee 优先取商品字段，否则从 finalPromotionPathList 中解析，都没有时为 0。
 */
fun GoodsItem.resolvePromotionFee(minFee: Int): Int {
    val candidates = listOf(
        parseFeeToCents(stripCurrency(promotionFee)),
        parsePromotionFee(finalPromotionPathList)
    )
    // With promotionFee "5" (500), couponAmount 800 and minFee 0, the discount is 800.
    return (candidates.firstNotNullOfOrNull { it } ?: 0)
        .coerceAtLeast(couponAmount)
        .coerceAtLeast(minFee)
}

/**
 * 「实付」价格（两位小数元值，单位：元）。
 * 公式：实付 = max(0, price - promotionFee)
 *
 * @param minFee 最低优惠金额（分）
 */
fun GoodsItem.formatNetPrice(minFee: Int = 0): String {
    val promotionFeeInCents = resolvePromotionFee(minFee)
    // With price 1000 and a discount of 1200, the result is clamped to 0 rather than going
    // negative.
    val discountedPrice = max(price - promotionFeeInCents, 0)
    return formatCents(discountedPrice)
}

/** 实付（分），与 [formatNetPrice] 同一公式。 */
private fun GoodsItem.discountedPrice(minFee: Int): Int {
    val promotionFeeInCents = resolvePromotionFee(minFee)
    return max(price - promotionFeeInCents, 0)
}

/**
 * 有优惠时展示原价（划线价），无优惠时为空。
 *
 * @param minFee 最低优惠金额（分）
 */
fun GoodsItem.formatNetPriceIfChanged(minFee: Int = 0): String {
    // An originalPrice of zero or less means there is no list price, so the current price becomes
    // the strike-through base.
    val basePriceInCents = if (originalPrice > 0) {
        originalPrice
    } else {
        price
    }
    val discountedCents = discountedPrice(minFee)
    return formatCentsIfChanged(
        before = discountedCents,
        after = basePriceInCents
    )
}

/**
 * 「优惠」两位小数元值（与 [formatNetPrice] 使用同一套 promotionFee 解析）。
 * 优先使用商品中已有的 `promotionFee`（String）；否则从 finalPromotionPathList 的 JSON 中解析。
 * 无优惠时返回空字符串。
 */
fun GoodsItem.formatPromotionFee(minFee: Int = 0): String {
    val cents = resolvePromotionFee(minFee)
    // A discount of zero gives an empty string instead of a formatted zero.
    return if (cents > 0) formatCents(cents) else ""
}

private fun JsonObject.firstNonBlankValue(vararg keys: String): String {
    for (key in keys) {
        val element = get(key)
        if (element != null && element.isJsonPrimitive) {
            // A blank value moves on to the next key, so "promotion_fee" is tried when
            // "promotionFee" is blank. Object or array values are skipped the same way.
            return element.asString.trim().takeIf { it.isNotBlank() } ?: continue
        }
    }
    return ""
}
