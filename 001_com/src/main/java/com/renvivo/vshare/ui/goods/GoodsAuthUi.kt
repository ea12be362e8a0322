/*
 * Describes a goods authorisation target. It builds the ordered jump links for it and picks the
 * title resource for its platform.
 */
package com.renvivo.vshare.ui.goods

import app.util.PromotionUrls

data class GoodsAuthUi(val platform: String, val jumpTarget: String, val fallbackTargets: List<String> = emptyList()) {
    fun getJumpCandidates(): List<String> {
        val raw = buildList { add(jumpTarget); addAll(fallbackTargets) }
        // Order is primary then fallbacks. Entries that normalize to blank are dropped, and
        // duplicates keep their first position.
        return raw.mapNotNull { PromotionUrls.normalizeUrl(it).takeIf { n -> n.isNotBlank() } }.distinct()
    }

    /**
     * Any code other than tb or vip gets the pdd title.
     */
    val authTitleRes: Int = when (mapPlatformCode(platform)) {
        "tb" -> com.renvivo.vshare.R.string.v103_goods_detail_auth_title_taobao
        "vip" -> com.renvivo.vshare.R.string.v103_goods_detail_auth_title_vip
        else -> com.renvivo.vshare.R.string.v103_goods_detail_auth_title_pdd
    }
}
