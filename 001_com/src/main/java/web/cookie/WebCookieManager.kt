/*
 * Copies a fixed set of request headers into the WebView CookieManager as cookies on a page's
 * origin. syncCookies derives that origin with extractBaseUrl, sets each non-empty header, then
 * flushes. clearCookies wipes all cookies. The cookie methods log errors instead of throwing them.
 */
package web.cookie

import android.webkit.CookieManager
import app.logupload.AppLogger
import com.renvivo.vshare.AppHelper
import com.blankj.utilcode.util.DeviceUtils
import java.net.URL

object WebCookieManager {

    /**
     * Authorization falls back to an empty string when no token is set, and syncCookies then skips
     * it.
     */
    fun buildHeaders(): Map<String, String> {
        return mapOf(
            "Authorization" to (AppHelper.getAppViewModel().userToken.value ?: ""),
            "Version" to "1.6.0",
            "Device-Name" to DeviceUtils.getModel(),
            "Device-Model" to "${DeviceUtils.getManufacturer()}/${DeviceUtils.getModel()}",
            "OS" to "Android",
            "Package-Name" to "com.example.app"
        )
    }

    fun clearCookies() {
        runCatching {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            AppLogger.info("WebCookies", "cookies cleared")
        }.onFailure {
            AppLogger.error("WebCookies", "clear cookie failed", it)
        }
    }

    fun extractBaseUrl(fullUrl: String): String? {
        return runCatching {
            val url = URL(fullUrl)
            if (url.port == -1) {
                "${url.protocol}://${url.host}"
            } else {
                "${url.protocol}://${url.host}:${url.port}"
            }
        }.onFailure {
            AppLogger.error("WebCookies", "extractBaseUrl failed: $fullUrl", it)
        }.getOrNull()
    }

    fun syncCookies(url: String) {
        runCatching {
            // runCatching is inline, so this return exits syncCookies and no cookie is set for an
            // unparseable URL.
            val baseUrl = extractBaseUrl(url) ?: return

            val cookieManager = CookieManager.getInstance()

            cookieManager.setAcceptCookie(true)

            // Each non-empty request header is also set as a cookie on the page's origin.
            buildHeaders().forEach { (key, value) ->
                if (value.isNotEmpty()) {
                    cookieManager.setCookie(baseUrl, "$key=$value")
                }
            }

            // Flush writes the new cookies to persistent storage.
            cookieManager.flush()
        }.onFailure {
            AppLogger.error("WebCookies", "sync cookie failed: $url", it)
        }
    }
}
