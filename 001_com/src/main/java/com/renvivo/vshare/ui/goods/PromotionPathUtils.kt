/*
 * Turns promotion-link, authorization, coupon and goods data into the UI models of the goods
 * screens. Link choice always follows the same pattern: fields are normalized through
 * PromotionUrls, blanks are dropped, and the first value in a fixed priority order wins. Coupon
 * text comes from loosely shaped JSON. toJsonObjectList finds the entries, parsePromotionPath
 * reads them through getFirstValue's key aliases, selectBestPromotion keeps the largest fee, and
 * formatDateRange renders its time window. No function keeps state between calls.
 */
package com.renvivo.vshare.ui.goods

import com.renvivo.vshare.R
import com.renvivo.vshare.common.network.AppException
import com.google.gson.JsonObject
import app.model2.GoodsCoupon
import app.model2.GoodsItem
import app.model2.PddAuthorityResponse
import app.util.formatCents
import app.util.formatNetPrice
import app.util.formatNetPriceIfChanged
import app.util.formatPromotionFee
import app.util.CountFormatter
import app.util.PromotionUrls
import app.util2.ResourceUtils
import promotion.PromotionLinkResponse
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun checkNeedsAuthorization(link: PromotionLinkResponse): Boolean {
    // True when the response asks for authority, or when it is unbound and the platform maps to
    // "tb" or an auth URL is present; because unknown platforms map to "pdd", an unbound one needs
    // a non-blank authUrl to count.
    return link.needAuthority || (!link.isBound && (mapPlatformCode(link.platform) == "tb" || !link.authUrl.isNullOrBlank()))
}

/**
 * 根据授权提示构造可跳转的路径信息。
 */
internal fun buildPromotionPath(response: PddAuthorityResponse): PromotionPath {
    // 收集各种可跳转链接
    val authUrl = PromotionUrls.normalizeUrl(response.authUrl)
    val authShortUrl = PromotionUrls.normalizeUrl(response.authShortUrl)
    val jumpUrl = PromotionUrls.normalizeUrl(response.jumpUrl)
    val shortUrl = PromotionUrls.normalizeUrl(response.shortUrl)
    val schemaUrl = PromotionUrls.normalizeUrl(response.schemaUrl)
    val miniProgramUrl = PromotionUrls.buildMiniProgramUrl(response.miniProgram, jumpUrl)
    // Mini-program fields are normalized the same way as URLs so that they can act as fallback
    // targets.
    val candidateLinks = listOf(
        authUrl,
        authShortUrl,
        jumpUrl,
        shortUrl,
        response.miniProgram?.userName,
        response.miniProgram?.path,
        response.miniProgram?.appId,
        response.miniProgram?.originId,
        response.miniProgram?.shortLink,
        response.miniProgram?.jumpLink
    )
        .mapNotNull { it }
        .map { PromotionUrls.normalizeUrl(it) }
        .filter { it.isNotBlank() }
        .distinct()

    // 按优先级合并
    val ordered = listOf(
        schemaUrl,
        miniProgramUrl
    ) + candidateLinks

    // Blank values are dropped and duplicates keep their first position, so schemaUrl outranks the
    // same value found later in the list.
    val filtered = ordered.filter { it.isNotBlank() }.distinct()
    val target = filtered.firstOrNull().orEmpty()

    // Branches are tested in order, so a target equal to several sources gets the earliest label;
    // a target taken only from a mini-program field falls through to "h5Fallback".
    val type = when (target) {
        schemaUrl -> "schemaUrl"
        miniProgramUrl -> "miniProgram"
        authUrl -> "authUrl"
        authShortUrl -> "authShortUrl"
        jumpUrl -> "jumpUrl"
        shortUrl -> "shortUrl"
        else -> if (target.isNotBlank()) "h5Fallback" else "empty"
    }

    // Fallbacks keep the remaining candidates in priority order.
    return PromotionPath(type = type, target = target, fallbacks = filtered.drop(1))
}

internal fun selectBestPromotion(data: com.google.gson.JsonElement?, fallbackUrl: String): CouponInfo? {
    // Normalized once and given to every entry that has no share URL of its own.
    val fallback = PromotionUrls.normalizeUrl(fallbackUrl)
    // 优先取面额最大的优惠
    val parsed = toJsonObjectList(data)
        .mapNotNull { parsePromotionPath(it, fallback) }
    // Fees compare as BigDecimal, so "¥5" and "10元" give 5 and 10 and the 10 entry wins; on a tie
    // the first entry is kept.
    val best = parsed.maxByOrNull { it.amountValue }
    val amountText = best?.amountText.orEmpty()
    // Returns null when no entry had a parsable fee.
    if (amountText.isBlank()) return null
    return CouponInfo(
        text = amountText,
        time = formatDateRange(best?.startTime.orEmpty(), best?.endTime.orEmpty()),
        shareUrl = best?.couponShareUrl.orEmpty()
    )
}

/**
 * 将优惠券转成 UI 展示结构。
 */
internal fun buildCouponPromotion(coupon: GoodsCoupon, fallbackShare: String): CouponInfo? {
    // A zero or negative amount means there is no coupon to show.
    if (coupon.amount <= 0) return null
    return CouponInfo(
        text = formatCents(coupon.amount),
        time = formatDateRange(coupon.startTime, coupon.endTime),
        shareUrl = PromotionUrls.normalizeUrl(fallbackShare)
    )
}

/**
 * 根据商品构造优惠展示信息。
 */
internal fun buildGoodsPromotion(
    item: GoodsItem,
    shareUrl: String,
    index: Int
): CouponInfo? {
    val priceText = item.formatPromotionFee(index)
    // No fee text means there is no promotion to show; goods promotions carry no time range.
    if (priceText.isBlank()) return null
    return CouponInfo(
        text = priceText,
        time = "",
        shareUrl = PromotionUrls.normalizeUrl(shareUrl)
    )
}

internal fun getPlatformTabName(platform: String): String {
    // Only these exact lowercase codes get a localized label; any other value, such as "taobao",
    // is shown as it is.
    return when (platform) {
        "pdd" -> ResourceUtils.getFormattedString(R.string.record_tab_pdd)
        "tb" -> ResourceUtils.getFormattedString(R.string.record_tab_taobao)
        "jd" -> ResourceUtils.getFormattedString(R.string.record_tab_jd)
        "vip" -> ResourceUtils.getFormattedString(R.string.record_tab_vip)
        else -> platform
    }
}

/**
 * 列表商品模型转成详情页展示模型。
 */
internal fun buildGoodsItemUi(item: GoodsItem, index: Int): GoodsDetailProductUi {
    // The index is passed to the price formatters, which pick which price to render.
    return GoodsDetailProductUi(
        goodsId = item.goodsId,
        platform = item.platform,
        platformGoodsId = item.platformGoodsId,
        vipPid = item.pid,
        goodsSign = item.goodsSign,
        platformLabel = getPlatformTabName(item.platform),
        title = item.title,
        imageUrl = item.imageUrl,
        priceText = item.formatNetPrice(index),
        originalPriceText = item.formatNetPriceIfChanged(index),
        salesText = CountFormatter.formatCount(item.sales),
        rebateText = formatCents(item.estimatedRebate)
    )
}

internal fun buildShareUiFrom(response: PromotionLinkResponse): GoodsShareUi? {
    val link = findFirstUrl(response)
    // Without a shareable link there is nothing to show, so the QR content is not looked up.
    if (link.isBlank()) return null
    // 二维码优先使用微信小程序码字段，其次回退到其它码值
    val qrPayload = listOf(response.weAppInfo?.url, response.weixinCode, response.miniProgram?.url)
        .firstOrNull { !it.isNullOrBlank() }
        .orEmpty()
    // qrCodeUrl is an empty string when none of the three QR fields is set.
    return GoodsShareUi(link = link, qrCodeUrl = qrPayload)
}

/**
 * 从 PromotionLinkResponse 里提取可分享的主链接。
 */
private fun findFirstUrl(response: PromotionLinkResponse): String {
    val candidates = listOf(
        response.weixinShortLink,
        response.shortUrl,
        response.jumpUrl,
        response.schemaUrl
    )
    // Example: if weixinShortLink is not an http(s) value but shortUrl is an https link, shortUrl
    // wins; a non-blank non-http value is used only when no candidate is http(s).
    val normalized = candidates.map { PromotionUrls.normalizeUrl(it) }
    // 优先返回标准 HTTP(S)
    return normalized.firstOrNull { it.startsWith("https://") || it.startsWith("http://") }
        ?: normalized.firstOrNull { it.isNotBlank() }
        .orEmpty()
}

/**
 * 判断是否为授权/绑定相关的错误。
 */
internal fun matchesBindingError(error: AppException): Boolean {
    // Only errors with code 400 can count as binding errors; the message is then searched for
    // authorization, binding or channel-relationship keywords.
    if (error.errCode != 400) return false
    val msg = error.errorMsg
    return msg.contains("授权") || msg.contains("绑定") || msg.contains("渠道关系")
}

internal fun isVipPlatform(platform: String): Boolean {
    // Trimming and lowercasing make " VIP " match here, while mapPlatformCode compares the raw
    // string.
    val p = platform.trim().lowercase()
    return when (p) {
        "wph", "weipinhui", "vip", "vipshop", "唯品会" -> true
        else -> false
    }
}

/**
 * 去除金额字符串中的货币符号，得到纯数字。
 */
private fun stripCurrency(value: String): String {
    // Removes one leading half-width or full-width yuan sign and one trailing yuan character; "￥
    // 12.5元" becomes "12.5".
    return value.trim()
        .removePrefix("¥")
        .removePrefix("￥")
        .removeSuffix("元")
        .trim()
}

/**
 * 从 finalPromotionPathMapData 结构中提取候选对象列表。
 */
private fun toJsonObjectList(element: com.google.gson.JsonElement?): List<JsonObject> {
    // A null input yields no candidates.
    if (element == null) return emptyList()
    if (element.isJsonArray) {
        // Array elements that are not objects are skipped.
        return element.asJsonArray.mapNotNull { it.asJsonObjectOrNull() }
    }
    if (element.isJsonObject) {
        val obj = element.asJsonObject
        // 兼容多种字段命名
        val listKey = listOf(
            "finalPromotionPathMapData",
            "final_promotion_path_map_data",
            "mapData",
            "map_data"
        ).firstNotNullOfOrNull { key ->
            obj.get(key)?.takeIf { it.isJsonArray }?.asJsonArray
        }
        // The first alias whose value is an array supplies the entries; an alias holding a
        // non-array value is ignored.
        if (listKey != null) {
            return listKey.mapNotNull { it.asJsonObjectOrNull() }
        }
        // An object without a list field is treated as a single entry.
        return listOf(obj)
    }
    // Primitives and JSON null yield no candidates.
    return emptyList()
}

/**
 * 从 Map 路径项中提取优惠金额与跳转链接。
 */
private fun parsePromotionPath(obj: JsonObject, fallbackUrl: String): PromotionPathUi? {
    val shareUrl = PromotionUrls.normalizeUrl(
        getFirstValue(
            obj,
            "couponShareUrl",
            "coupon_share_url",
            "jumpUrl",
            "jump_url",
            "shareUrl",
            "share_url"
        )
    )
    // An entry without its own link shares the caller's fallback URL.
    val resolvedUrl = when {
        shareUrl.isNotBlank() -> shareUrl
        else -> fallbackUrl
    }

    val amountText = parseFeeText(obj)
    val amountValue = parseBigDecimalOrNull(amountText)
    // Entries whose fee is missing or not numeric, for example "abc", are dropped.
    if (amountText.isBlank() || amountValue == null) return null

    return PromotionPathUi(
        amountText = amountText,
        amountValue = amountValue,
        startTime = getFirstValue(
            obj,
            "promotionStartTime",
            "promotion_start_time",
            "startTime",
            "start_time"
        ),
        endTime = getFirstValue(
            obj,
            "promotionEndTime",
            "promotion_end_time",
            "endTime",
            "end_time"
        ),
        couponShareUrl = resolvedUrl
    )
}

/**
 * 解析金额字段（promotionFee）。
 */
private fun parseFeeText(obj: JsonObject): String {
    // Both naming styles are accepted, and currency marks are removed so the result can parse as a
    // number.
    val feeRaw = getFirstValue(obj, "promotionFee", "promotion_fee")
    return stripCurrency(feeRaw)
}

/**
 * 获取 JSON 中第一个可用字段值（优先级由参数顺序决定）。
 */
private fun getFirstValue(obj: JsonObject, vararg keys: String): String {
    for (key in keys) {
        // Missing keys are skipped, so argument order sets the priority.
        val element = obj.get(key) ?: continue
        // Objects, arrays and JSON null are skipped; numeric primitives come back as text, so a
        // fee of 5 reads as "5".
        if (element.isJsonPrimitive) {
            val value = element.asString.trim()
            // A blank value lets the next alias be tried.
            if (value.isNotBlank()) return value
        }
    }
    return ""
}

private fun com.google.gson.JsonElement.asJsonObjectOrNull(): JsonObject? {
    return if (isJsonObject) asJsonObject else null
}

internal fun createDefaultPid(): VipPidTarget {
    return VipPidTarget(source = "default_pid", value = "default_pid")
}

internal fun mapPlatformCode(platform: String): String {
    // Matching is exact, and any unlisted value, including "jd", falls back to "pdd".
    return when (platform) {
        "pdd" -> "pdd"
        "tb" -> "tb"
        "taobao" -> "tb"
        "vip", "wph", "weipinhui", "vipshop", "唯品会" -> "vip"
        else -> "pdd"
    }
}

/**
 * 提取链接（优先从小程序信息，其次从各类跳转链接）。
 */
internal fun findPid(response: PromotionLinkResponse): String {
    // Returns a link rather than an id: the mini-program link comes first, then the first
    // non-blank auth or jump URL.
    val miniProgramLink = PromotionUrls.extractMiniProgramLink(response.miniProgram)
    if (miniProgramLink.isNotBlank()) return miniProgramLink

    val candidates = listOf(
        response.authUrl,
        response.authShortUrl,
        response.jumpUrl,
        response.shortUrl,
        response.schemaUrl
    )
    return candidates
        .map { PromotionUrls.normalizeUrl(it) }
        .firstOrNull { it.isNotBlank() }
        .orEmpty()
}

private fun formatDateRange(start: String, end: String): String {
    val startText = formatDateTime(start)
    val endText = formatDateTime(end)
    // The range is shown only when both ends format to non-blank text.
    if (startText.isBlank() || endText.isBlank()) return ""
    return "$startText-$endText"
}

private fun formatDateTime(raw: String): String {
    val value = raw.trim()
    if (value.isBlank()) return ""
    // 兼容毫秒/秒时间戳
    val timestamp = value.toLongOrNull()
    if (timestamp != null) {
        // Values of up to 10 digits are taken as seconds and multiplied by 1000; longer ones, such
        // as 13-digit values, are taken as milliseconds.
        val millis = if (value.length <= 10) timestamp * 1000 else timestamp
        // A new formatter is made on each call and uses the device's default time zone.
        val fmt = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA)
        return fmt.format(Date(millis))
    }
    // 其他格式：将“-”替换为“.”，最多保留 16 个字符
    val normalized = value.replace("-", ".")
    // A value like yyyy-MM-dd HH:mm:ss becomes yyyy.MM.dd HH:mm, dropping the seconds.
    return if (normalized.length > 16) normalized.take(16) else normalized
}

private fun parseBigDecimalOrNull(value: String): BigDecimal? {
    // Any parse failure, including blank text or thousands separators, gives null.
    return runCatching { BigDecimal(value) }.getOrNull()
}
