/*
 * Both lookups pass the platform through key and share the same alias groups. For example, " TB "
 * and "tmall" both give the Taobao package and name. Unknown platforms give "" or 0, which callers
 * must check for.
 */
package app.util

import com.renvivo.vshare.R

/** 电商平台标识到其客户端包名、名称的对应。 */
object PlatformMap {

    /**
     * Kotlin's lowercase() does not depend on the locale, so "JD" maps to "jd" on every device.
     */
    private fun key(platform: String) = platform.trim().lowercase()

    /** 平台客户端包名；未知平台为空字符串。 */
    fun getPlatformPackageName(platform: String): String = when (key(platform)) {
        "taobao", "tb", "tmall" -> "com.taobao.taobao"
        "pinduoduo", "pdd" -> "com.xunmeng.pinduoduo"
        "jd", "jingdong" -> "com.jingdong.app.mall"
        "vip", "wph", "vipshop" -> "com.achievo.vipshop"
        else -> ""
    }

    /** 平台名称字符串资源；未知平台为 0。 */
    fun getPlatformNameResId(platform: String): Int = when (key(platform)) {
        "taobao", "tb", "tmall" -> R.string.v11_home_platform_taobao
        "pinduoduo", "pdd" -> R.string.v11_home_platform_pdd
        "jd", "jingdong" -> R.string.v11_home_platform_jd
        "vip", "wph", "vipshop" -> R.string.v11_home_platform_vip
        else -> 0
    }
}
