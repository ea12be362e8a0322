package app.util

import android.net.Uri
import miniprogram.MiniProgramInfo
import promotion.PromotionLinkResponse

/** 从推广链接响应中整理可跳转的地址。 */
object PromotionUrls {

    /** 去掉首尾空白；null 为空字符串。 */
    fun normalizeUrl(url: String?): String = url?.trim().orEmpty()

    /** 小程序跳转地址 `applets://<userName>?path=<path>&type=<type>`；无小程序信息时为 [fallback]。 */
    fun buildMiniProgramUrl(miniProgram: MiniProgramInfo?, fallback: String = ""): String {
        // A blank userName falls back to originId.
        val userName = normalizeUrl(miniProgram?.userName).ifBlank { normalizeUrl(miniProgram?.originId) }
        // With no mini program or no name, the result is the trimmed fallback.
        if (miniProgram == null || userName.isBlank()) return normalizeUrl(fallback)
        // Uri.encode escapes "/", "?" and "=", so the path "pages/a?id=1" becomes
        // "pages%2Fa%3Fid%3D1". The type goes in as it is.
        return "applets://$userName?path=${Uri.encode(normalizeUrl(miniProgram.path))}&type=${miniProgram.type}"
    }

    /** 小程序信息里第一条非空链接。 */
    fun extractMiniProgramLink(miniProgram: MiniProgramInfo?): String {
        // Priority order is shortLink, then jumpLink, then url.
        if (miniProgram == null) return ""
        return listOf(miniProgram.shortLink, miniProgram.jumpLink, miniProgram.url)
            .map(::normalizeUrl)
            .firstOrNull { it.isNotBlank() }
            .orEmpty()
    }

    /** 响应中的全部非空链接，按 scheme、跳转、短链、H5 顺序去重。 */
    fun candidates(response: PromotionLinkResponse): List<String> = listOf(
        response.schemaUrl,
        response.jumpUrl,
        response.shortUrl,
        response.h5Url,
        response.weixinShortLink,
    ).map(::normalizeUrl).filter { it.isNotBlank() }.distinct()

    /** 可尝试打开的链接：[candidates] 再加上小程序地址。 */
    fun collectValidUrls(response: PromotionLinkResponse): List<String> =
        (candidates(response) + resolveJumpUrl(response)).filter { it.isNotBlank() }.distinct()

    /** 小程序（miniProgram，其次 weAppInfo）的 applets:// 地址；没有时为空字符串。 */
    fun resolveJumpUrl(response: PromotionLinkResponse): String =
        buildMiniProgramUrl(response.miniProgram).ifBlank { buildMiniProgramUrl(response.weAppInfo) }
            .takeIf { it.startsWith("applets://") }
            .orEmpty()

    /** 仅 http/https 链接。 */
    fun filterHttpUrls(response: PromotionLinkResponse): List<String> =
        candidates(response).filter { it.startsWith("http://") || it.startsWith("https://") }
}
