/*
 * Fetches the current sign-in status from the API service, typed as Any?.
 */
package com.renvivo.vshare.ui.checkin

import com.renvivo.vshare.app.common.network.ApiServiceProvider

private suspend fun refresh(): Any? {
    return ApiServiceProvider.getApiService().getSignStatus()
}
