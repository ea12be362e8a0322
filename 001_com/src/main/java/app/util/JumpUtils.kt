/*
 * Routes a target string to an ARouter page, the in-app web page screen, an external app through
 * an ACTION_VIEW intent, or a WeChat mini program. jump classifies the target by prefix and URI
 * scheme, with tryExternal moving HTTP and custom-scheme targets to external apps first.
 * jumpPromotion walks the URLs of a promotion response in a fixed order: external apps, then the
 * mini program, then a web page. It returns a result that promotionMessage turns into user text.
 * Every in-app page, web pages included, opens through navigate, which copies parameter values
 * onto typed ARouter extras.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.R
import com.renvivo.vshare.common.AppContexts
import com.blankj.utilcode.util.ActivityUtils
import promotion.PromotionLinkResponse
import app.logupload.AppLogger
import app.share.WechatHelper
import java.io.Serializable
import java.util.Locale

/**
 * 统一页面跳转工具。
 * 支持：ARouter 内部页面、HTTP/H5、HTTPS、App Scheme 外链、本地 asset H5、小程序。
 */
object JumpUtils {

    private fun isHttpUrl(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }

    private fun isAssetUrl(url: String): Boolean {
        return url.startsWith("file:///android_asset/")
    }

    private fun isAppScheme(url: String): Boolean {
        // A parse failure or a URI with no scheme yields "", which counts as not an app scheme;
        // the scheme is lowercased so "WEIXIN" and "weixin" match alike.
        val scheme = runCatching {
            android.net.Uri.parse(url).scheme.orEmpty().lowercase(Locale.ROOT)
        }.getOrDefault("")
        // The asset prefix has scheme "file", which is not excluded here, so asset URLs pass this
        // check; callers rule them out before relying on it.
        return scheme.isNotBlank() && scheme !in setOf("http", "https", "app", "applets")
    }

    /**
     * 从 PromotionLinkResponse 中选取最优跳转地址并执行跳转
     */
    fun jumpPromotion(
        response: PromotionLinkResponse,
        title: String = "",
        isFull: Boolean = true,
        context: Context? = null
    ): PromotionJumpResult {
        val preferredPackage = PlatformMap.getPlatformPackageName(response.platform)
        val installAppNameRes = PlatformMap.getPlatformNameResId(response.platform)
        val validUrls = PromotionUrls.collectValidUrls(response)
        // Mini program links are held back for the dedicated WeChat step below, so only the other
        // URLs are tried as external apps, in the order they were collected.
        val externalCandidates = validUrls.filterNot { it.startsWith("applets://") }
        AppLogger.info(
            "JumpUtils",
            "jumpPromotion start: platform=${response.platform}, traceId=${response.traceId}, preferredPackage=$preferredPackage, externalCandidates=${externalCandidates.joinToString(" | ")}"
        )
        var externalAttempt = 0
        externalCandidates.forEach { target ->
            externalAttempt += 1
            AppLogger.info(
                "JumpUtils",
                "jumpPromotion external attempt $externalAttempt/${externalCandidates.size}: platform=${response.platform}, preferredPackage=$preferredPackage, target=$target"
            )
            // A web link is opened externally only when the platform maps to a package; otherwise
            // it is skipped here and can still open later through the web page fallback.
            if (isHttpUrl(target) && preferredPackage.isBlank()) {
                AppLogger.notice(
                    "JumpUtils",
                    "jumpPromotion skip web external: empty preferredPackage, target=$target"
                )
                return@forEach
            }
            // The first candidate that actually starts an activity ends the method; a failed
            // attempt just moves on to the next candidate.
            if (openExternal(target, context, preferredPackage)) {
                AppLogger.info(
                    "JumpUtils",
                    "jumpPromotion external success: platform=${response.platform}, target=$target"
                )
                return PromotionJumpResult(success = true)
            }
            AppLogger.notice(
                "JumpUtils",
                "jumpPromotion external failed: platform=${response.platform}, target=$target"
            )
        }
        val appletJumpUrl = PromotionUrls.resolveJumpUrl(response)
        if (appletJumpUrl.isNotBlank()) {
            // The mini program step runs only when a jump URL exists and WeChat is installed; the
            // URL goes back through jump, so its prefix decides how it is opened.
            if (WechatHelper.isAppInstalled()) {
                AppLogger.info(
                    "JumpUtils",
                    "jumpPromotion miniProgram: platform=${response.platform}, target=$appletJumpUrl"
                )
                jump(appletJumpUrl, context = context)
                return PromotionJumpResult(success = true)
            } else {
                AppLogger.notice(
                    "JumpUtils",
                    "jumpPromotion miniProgram skipped: wechat not installed, target=$appletJumpUrl"
                )
            }
        }
        // Only the first HTTP URL is used, and it is reported as success because opening the web
        // page returns no status.
        val httpFallbackUrl = PromotionUrls.filterHttpUrls(response).firstOrNull()
        if (httpFallbackUrl != null) {
            AppLogger.info(
                "JumpUtils",
                "jumpPromotion h5 fallback: platform=${response.platform}, target=$httpFallbackUrl"
            )
            openH5Page(httpFallbackUrl, title, isFull, context)
            return PromotionJumpResult(success = true)
        }
        AppLogger.warn(
            "JumpUtils",
            "jumpPromotion unavailable: platform=${response.platform}, traceId=${response.traceId}"
        )
        // Picks which app the user should install: with external candidates and a known platform
        // name, that platform's app; otherwise, if a mini program URL existed, WeChat; otherwise
        // 0, which promotionMessage turns into the generic "unavailable" text.
        return PromotionJumpResult(
            success = false,
            installAppNameRes = when {
                externalCandidates.isNotEmpty() && installAppNameRes != 0 -> installAppNameRes
                appletJumpUrl.isNotBlank() -> R.string.wechat_app_name
                else -> 0
            }
        )
    }

    fun promotionMessage(
        result: PromotionJumpResult,
        context: Context
    ): String {
        if (result.installAppNameRes != 0) {
            val appName = context.getString(result.installAppNameRes)
            return context.getString(R.string.jump_install_app_then_retry, appName)
        }
        return context.getString(R.string.v12_home_jump_unavailable)
    }

    /**
     * installAppNameRes is a string resource id, and 0 means no app is suggested.
     */
    data class PromotionJumpResult(
        val success: Boolean,
        val installAppNameRes: Int = 0
    )

    /**
     * 统一跳转入口
     *
     * @param target 目标地址：ARouter 路径 / H5 / 小程序(applets://) / 外链(HTTPS/scheme)
     */
    fun jump(
        target: String?,
        params: Array<out Pair<String, Any?>> = arrayOf(),
        title: String = "",
        isFull: Boolean = false,
        tryExternal: Boolean = false,
        preferredPackage: String = "",
        requestCode: Int? = null,
        context: Context? = null,
        withParam: Boolean = false
    ) {
        /**
         * Null or blank targets do nothing beyond a warning, so callers may pass optional fields
         * straight through.
         */
        if (target.isNullOrBlank()) {
            AppLogger.warn("JumpUtils", "jump ignored: empty target")
            return
        }
        AppLogger.debug("JumpUtils", "jump: $target, params=${ParamSanitizer.sanitize(params)}")

        /**
         * Branch order matters. The tryExternal branches come first so they win over the web page
         * and app-scheme branches. Asset URLs carry the "file" scheme, so they are excluded from
         * the external scheme branch and caught by the web page branch before the general
         * custom-scheme branch.
         */
        when {
            // 强制外部跳转（HTTP 路由链先尝试外部应用）
            tryExternal && isHttpUrl(target) -> {
                // Parameters are appended before the external attempt, so the same full URL opens
                // in the web page screen when no external app takes it.
                val withParams = appendParams(target, params)
                if (!openExternal(withParams, context, preferredPackage)) {
                    openH5Page(withParams, title, isFull, context)
                }
            }

            // 深链/自定义 scheme 跳转（仅尝试外部应用）
            tryExternal && isAppScheme(target) && !isAssetUrl(target) -> {
                // No fallback here, and params, title and isFull are not used on this path.
                openExternal(target, context, preferredPackage)
            }

            // HTTP/HTTPS/ASSET → H5
            isHttpUrl(target) || isAssetUrl(target) -> {
                openH5Page(appendParams(target, params), title, isFull, context)
            }

            // app:// → ARouter
            target.startsWith("app://") -> {
                navigateInternal(
                    target.removePrefix("app://"),
                    params,
                    requestCode,
                    context,
                    withParam
                )
            }

            // applets:// → 微信小程序
            target.startsWith("applets://") -> {
                jumpToMiniProgram(target.removePrefix("applets://"), params)
            }

            // 自定义 Scheme → 外部应用
            isAppScheme(target) -> {
                // Without tryExternal the scheme is opened with no package restriction, and the
                // boolean result is dropped.
                openExternal(target, context)
            }

            // 其他 → 按 ARouter 路径处理
            else -> {
                // Anything else, for example "/mine/settings?tab=1", is taken as an ARouter path
                // with an optional query.
                navigateInternal(target, params, requestCode, context, withParam)
            }
        }
    }

    /**
     * 仅外部应用跳转，不兜底 H5。
     */
    fun jumpExternalOnly(
        target: String?,
        context: Context? = null,
        preferredPackage: String = ""
    ): Boolean {
        if (target.isNullOrBlank()) {
            AppLogger.warn("JumpUtils", "jumpExternalOnly ignored: empty target")
            return false
        }
        // Returns true only when an external activity was started. Blank targets and targets that
        // are neither HTTP nor a non-web scheme return false without trying.
        if (!isHttpUrl(target) && !isAppScheme(target)) {
            AppLogger.warn("JumpUtils", "jumpExternalOnly ignored: unsupported target=$target")
            return false
        }
        return openExternal(target, context, preferredPackage)
    }

    // ---- 内部路由 ----

    private fun navigateInternal(
        target: String,
        params: Array<out Pair<String, Any?>>,
        requestCode: Int?,
        context: Context?,
        withParam: Boolean
    ) {
        // Example: "/a/b?x=1&y" gives path "/a/b" and the extra x to "1". The segment "y" has no
        // "=" and is dropped, and query values stay undecoded strings.
        val path = target.substringBefore("?")
        val queryParams = mutableListOf<Pair<String, Any?>>()
        if (target.contains("?")) {
            target.substringAfter("?").split("&")
                .filter { it.contains("=") }
                .forEach { segment ->
                    val parts = segment.split("=", limit = 2)
                    queryParams.add(parts[0] to (if (parts.size > 1) parts[1] else ""))
                }
        }
        // Query pairs come first and explicit params after them, so for a repeated key the
        // explicit value is written to the postcard later.
        val finalParams = (queryParams + params).toTypedArray()
        // withParam reuses an existing instance of the destination by clearing the activities
        // above it, instead of stacking a new copy.
        val finalFlags = if (withParam) {
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        } else {
            null
        }
        navigate(path, finalParams, requestCode = requestCode, flags = finalFlags, context = context)
    }

    fun navigate(
        path: String,
        params: Array<out Pair<String, Any?>> = arrayOf(),
        requestCode: Int? = null,
        flags: Int? = null,
        context: Context? = null
    ) {
        AppLogger.debug("JumpUtils", "navigation path=$path, params=${ParamSanitizer.sanitize(params)}")
        val postcard = ARouter.getInstance().build(path)
        flags?.let { postcard.addFlags(it) }
        for ((key, value) in params) {
            // Order matters: a Bundle is also Parcelable, and String and boxed numbers are also
            // Serializable, so the narrower types must be matched first. Null values are skipped,
            // and any other type goes through withObject.
            when (value) {
                is Int -> postcard.withInt(key, value)
                is Long -> postcard.withLong(key, value)
                is Double -> postcard.withDouble(key, value)
                is Float -> postcard.withFloat(key, value)
                is Char -> postcard.withChar(key, value)
                is Byte -> postcard.withByte(key, value)
                is Boolean -> postcard.withBoolean(key, value)
                is String -> postcard.withString(key, value)
                is Bundle -> postcard.withBundle(key, value)
                is Parcelable -> postcard.withParcelable(key, value)
                is Serializable -> postcard.withSerializable(key, value)
                null -> {}
                else -> postcard.withObject(key, value)
            }
        }
        val ctx = context ?: ActivityUtils.getTopActivity()
        // A request code needs an Activity to receive the result. If there is none, the page still
        // opens, but with no result delivery and no callback.
        if (requestCode == null) {
            postcard.navigation(ctx)
        } else {
            val activity = context as? android.app.Activity ?: ActivityUtils.getTopActivity()
            if (activity != null) {
                postcard.navigation(activity, requestCode, LoggingNavCallback())
            } else {
                AppLogger.warn("JumpUtils", "navigation with requestCode but no activity, fallback")
                postcard.navigation(ctx)
            }
        }
    }

    // ---- 外部应用 ----

    private fun openExternal(url: String, context: Context?, preferredPackage: String = ""): Boolean {
        // The early "return false" statements inside this inline block leave openExternal
        // directly, so only thrown exceptions reach onFailure and its error log.
        return runCatching {
            val uri = android.net.Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val ctx = context ?: ActivityUtils.getTopActivity() ?: AppContexts.application()
            val pm = ctx.packageManager
            val resolved = if (preferredPackage.isBlank()) {
                intent.resolveActivity(pm)
            } else {
                // With a preferred package, resolution is limited to that package, so a missing
                // app yields null instead of some other handler.
                intent.setPackage(preferredPackage)
                intent.resolveActivity(pm)
            }
            if (resolved == null) {
                AppLogger.warn(
                    "JumpUtils",
                    "no external app can handle: $url, preferredPackage=$preferredPackage"
                )
                return false
            }
            // A link this app itself resolves to is refused, so it is never reported as an
            // external open.
            if (resolved.packageName == ctx.packageName) {
                AppLogger.warn("JumpUtils", "external target resolved to self, skip: $url -> $resolved")
                return false
            }
            // The component is pinned to the resolved activity. NEW_TASK is required because ctx
            // may be the application context, which cannot start an activity without it.
            intent.component = resolved
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppLogger.info(
                "JumpUtils",
                "open external target success: target=$url, preferredPackage=$preferredPackage, resolved=$resolved"
            )
            ctx.startActivity(intent)
            true
        }.onFailure {
            AppLogger.error("JumpUtils", "open external target failed: $url", it)
        }.getOrDefault(false)
    }

    // ---- H5 ----

    fun openH5Page(url: String, title: String, isFull: Boolean, context: Context?) {
        // isFull is passed to the web page screen under the key "enableJs".
        navigate(
            "/app/home/commonWeb",
            arrayOf(
                "url" to url,
                "title" to title,
                "enableJs" to isFull
            ),
            context = context
        )
    }

    // ---- 小程序 ----

    private fun jumpToMiniProgram(
        rawUrl: String,
        params: Array<out Pair<String, Any?>>
    ) {
        // Example: "gh_x?path=pages%2Findex&type=1" gives userName "gh_x", path "pages/index" and
        // type 1. Unknown keys are ignored, a non-numeric type becomes 0, and a URL without "?"
        // leaves path empty and type 0.
        val userName = rawUrl.substringBefore("?")
        var path = ""
        var type = 0
        val query = rawUrl.substringAfter("?", "")
        query.split("&").forEach { param ->
            val parts = param.split("=", limit = 2)
            if (parts.size == 2) {
                when (parts[0]) {
                    "path" -> path = android.net.Uri.decode(parts[1])
                    "type" -> type = parts[1].toIntOrNull() ?: 0
                }
            }
        }
        if (userName.isEmpty()) {
            AppLogger.warn("JumpUtils", "jumpToMiniProgram ignored: empty userName, raw=$rawUrl")
            return
        }
        // Extra params are appended to the already decoded path, not to the raw query.
        path = appendParams(path, params)
        WechatHelper.openMiniProgram(userName, path, type)
    }

    /**
     * Values are inserted with their string form and no escaping, and null becomes empty. Example:
     * "x?y=2" with a=1 and b=null gives "x?y=2&a=1&b=".
     */
    private fun appendParams(url: String, params: Array<out Pair<String, Any?>>): String {
        if (params.isEmpty()) return url
        val encoded = params.joinToString("&") { (k, v) -> "$k=${v ?: ""}" }
        return if (url.contains("?")) "$url&$encoded" else "$url?$encoded"
    }

    /**
     * Attached only to navigations with a request code, where it logs whether the route arrived,
     * was interrupted or was not found.
     */
    class LoggingNavCallback : NavCallback() {
        override fun onArrival(postcard: Postcard) {
            AppLogger.info("JumpUtils", "onArrival: $postcard")
        }
        override fun onInterrupt(postcard: Postcard) {
            AppLogger.warn("JumpUtils", "onInterrupt: $postcard")
        }
        override fun onLost(postcard: Postcard) {
            AppLogger.warn("JumpUtils", "onLost: $postcard")
        }
    }
}
