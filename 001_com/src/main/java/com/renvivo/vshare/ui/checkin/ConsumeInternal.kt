/*
 * Reports an ad behavior to the server as either a sign rejoin or a normal check-in. Only the
 * check-in path returns the server response, while a rejoin always yields null.
 */
package com.renvivo.vshare.ui.checkin

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import sign.SignAdBehaviorRequest
import sign.SignCheckinResponse

private suspend fun consumeInternal(rejoin: Boolean, adBehaviorId: String): SignCheckinResponse? {
    return if (rejoin) {
            ApiServiceProvider.getApiService().consumeSignRejoin(SignAdBehaviorRequest(adBehaviorId = adBehaviorId))
            null
        } else {
            ApiServiceProvider.getApiService().consumeSignCheckin(SignAdBehaviorRequest(adBehaviorId = adBehaviorId))
        }
}
