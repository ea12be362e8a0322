package app.share

import android.webkit.WebView

/**
 * WebView URL 跳转拦截器
 * 当 WebView 要加载新 URL 时，可在此拦截并按需处理
 * 返回 true = 拦截（不允许 WebView 继续加载）
 * 返回 false = 放行（WebView 正常处理跳转）
 */
object UrlOverrideHandler {

    /**
     * @param webView 发起拦截的 WebView
     * @param url     目标 URL
     * @return 是否拦截
     */
    fun shouldOverrideUrl(webView: WebView, url: String): Boolean {
        // Always returns false, so WebView loads every URL as usual.
        return false
    }
}
