/*
 * Decides from a fixed set of mobile numbers and blank checks whether an account is excluded from
 * risk reporting.
 */
package com.renvivo.vshare.app.common.risk

/**
 * 风控手机号白名单
 */
object RiskMobileWhitelist {
    private val whitelistedMobiles = setOf("13000000000", "13000000001")

    /**
     * The input is trimmed before lookup, so surrounding spaces still match.
     */
    fun isWhitelisted(mobile: String): Boolean = whitelistedMobiles.contains(mobile.trim())

    /** access token 与手机号均非空且手机号不在白名单中时返回 true */
    fun canReport(accessToken: String, mobile: String): Boolean {
        if (accessToken.isBlank() || mobile.isBlank()) return false
        if (isWhitelisted(mobile)) return false
        return true
    }

    /** 手机号为空或在白名单中时排除 */
    fun isExcluded(mobile: String): Boolean = mobile.isBlank() || isWhitelisted(mobile)
}
