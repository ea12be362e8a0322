/*
 * Limits a placement's waterfall to a single TakuTestNetwork by installing an SDK filter that
 * excludes every other entry's firm id; removeFilter clears it again.
 */
package app.ad.topon

import com.renvivo.vshare.ad.topon.TakuTestNetwork
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATWaterfallFilter

object NetworkFilters {

        fun filterNetworks(placementId: String, allowedNetwork: TakuTestNetwork): List<String> {
        // 只要不是当前要测试的目标 network，就全部加入 waterfall 过滤集合。
        // 这样最终候选链路会只剩 allowedNetwork。
        val filteredNetworkFirmIds = TakuTestNetwork.entries
            .filterNot { it == allowedNetwork }
            .map { it.networkFirmId }

        // Any earlier filter is dropped first so only this list applies. For example, entries A, B
        // and C with B allowed yield the ids of A and C.
        ATSDK.removeFilterWithPlacementId(placementId)
        ATSDK.putFilter(placementId, ATWaterfallFilter().filterNetworkIds(filteredNetworkFirmIds))
        return filteredNetworkFirmIds
    }

    fun removeFilter(placementId: String) {
        ATSDK.removeFilterWithPlacementId(placementId)
    }
}
