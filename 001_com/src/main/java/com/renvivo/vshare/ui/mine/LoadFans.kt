/*
 * Fetches the direct fans response from the API service, unchanged.
 */
package com.renvivo.vshare.ui.mine

import app.fan.FanPageResponse
import com.renvivo.vshare.app.common.network.ApiServiceProvider

internal suspend fun loadFans(): FanPageResponse {
    val service = ApiServiceProvider.getApiService()
    return service.getDirectFans()
}
