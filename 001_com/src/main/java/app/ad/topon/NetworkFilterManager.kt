/*
 * Turns two lists of network firm ids into the ATSDK forbidden-network list. The lists are merged,
 * deduplicated and sent as strings. An empty result clears that list and also removes the SDK
 * filters.
 */
package app.ad.topon

import com.anythink.core.api.ATSDK
import app.logupload.AppLogger

object NetworkFilterManager {

    fun updateForbiddenNetworks(
        blockedNetworkFirmIds: List<Int>,
        excludedNetworkFirmIds: List<Int>
    ) {
        val excludedSet = excludedNetworkFirmIds.toSet()
        // First-appearance order is kept: blocked [3, 5] plus excluded [5, 8] gives [3, 5, 8].
        val forbidNetworkFirmIds = (blockedNetworkFirmIds + excludedNetworkFirmIds).distinct()
        val forbidNetworkFirmIdStrings = forbidNetworkFirmIds.map { it.toString() }

        if (forbidNetworkFirmIdStrings.isEmpty()) {
            ATSDK.setForbidNetworkFirmIdList(emptyList())
            ATSDK.removeFilters()
            AppLogger.info("AdUtils", "已移除 TaKu 平台屏蔽策略和广告位自定义过滤规则")
            return
        }

        ATSDK.setForbidNetworkFirmIdList(forbidNetworkFirmIdStrings)
        AppLogger.info(
            "AdUtils",
            "应用 TaKu 平台屏蔽策略: forbid=${forbidNetworkFirmIdStrings}, blocked=${blockedNetworkFirmIds}, excluded=${excludedSet}"
        )
    }
}
