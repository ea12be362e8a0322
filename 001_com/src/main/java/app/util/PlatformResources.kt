/*
 * Maps a platform string to logo and tag drawables. Both lookups first normalize the input, so
 * case, surrounding spaces and hyphens do not matter, and any unrecognized name falls back to the
 * pdd drawable.
 */
package app.util

import com.renvivo.vshare.R

private fun normalizePlatform(platform: String): String {
    // Example: " Local-Life " becomes "local_life", which matches the meituan tag branch.
    return platform.trim().lowercase().replace("-", "_")
}

/**
 * The logo set has no douyin or local-life entries, so those platforms fall through to the pdd
 * logo.
 */
fun platformLogo(platform: String): Int {
    return when (normalizePlatform(platform)) {
        "taobao", "tb", "tmall" -> R.drawable.ic_pop_products_platform_tb_logo
        "pinduoduo", "pdd" -> R.drawable.ic_pop_products_platform_pdd_logo
        "jd", "jingdong" -> R.drawable.ic_pop_products_platform_jd_logo
        "ks", "kuaishou" -> R.drawable.ic_pop_products_platform_ks_logo
        "vip", "wph", "vipshop" -> R.drawable.ic_pop_products_platform_wph_logo
        else -> R.drawable.ic_pop_products_platform_pdd_logo
    }
}

fun platformTag(platform: String): Int {
    // The tag set has two more groups than the logo set: douyin and the local-life or meituan
    // aliases.
    return when (normalizePlatform(platform)) {
        "douyin", "dy" -> R.drawable.ic_platform_dy_tag
        "taobao", "tb", "tmall" -> R.drawable.ic_platform_tb_tag
        "pinduoduo", "pdd" -> R.drawable.ic_platform_pdd_tag
        "jd", "jingdong" -> R.drawable.ic_platform_jd_tag
        "ks", "kuaishou" -> R.drawable.ic_platform_ks_tag
        "mt", "local", "meituan", "local_life" -> R.drawable.ic_platform_mt_tag
        "vip", "wph", "vipshop" -> R.drawable.ic_platform_wph_tag
        else -> R.drawable.ic_platform_pdd_tag
    }
}
