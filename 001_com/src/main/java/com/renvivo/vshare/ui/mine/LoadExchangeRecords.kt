/*
 * Fetches the exchange records response from the API service with no paging arguments.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import contribution.ExchangeRecordPageResponse

internal suspend fun loadExchangeRecords(): ExchangeRecordPageResponse {
    val service = ApiServiceProvider.getApiService()
    return service.getExchangeRecords()
}
