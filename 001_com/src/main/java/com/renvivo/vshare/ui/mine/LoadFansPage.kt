/*
 * Builds the fans page state from four API calls made one after another: referrer, mentor, direct
 * fans, then summary.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider

internal suspend fun loadFansPage(): FansPageState {
    val referrer = ApiServiceProvider.getApiService()
        .getUserReferrer()
        .referrer
    val mentor = ApiServiceProvider.getApiService()
        .getUserMentor()
        .mentor
    val fansResponse = ApiServiceProvider.getApiService().getDirectFans()
    val summary = ApiServiceProvider.getApiService().getFansSummary()

    // The total is the summary's team fans count, not the size of the direct fans list.
    return FansPageState(
        fanTotal = summary.teamFansCount,
        referrer = referrer,
        mentor = mentor,
        items = fansResponse.list,
    )
}
