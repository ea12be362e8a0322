package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import contribution.ContributionOverviewResponse
import contribution.ExchangeRequest
import java.util.UUID

@Volatile
private var pendingExchange: Pair<Int, String>? = null

suspend fun submitContributionExchange(amount: Int): ContributionOverviewResponse {
    val apiService = ApiServiceProvider.apiService
    // The key is kept until the exchange succeeds, so calling again with the same amount after
    // a failure sends the same idempotency key.
    val key = pendingExchange?.takeIf { it.first == amount }?.second ?: UUID.randomUUID().toString()
    pendingExchange = amount to key
    apiService.exchangeContribution(
        body = ExchangeRequest(
            contributionAmount = amount,
            idempotencyKey = key,
        )
    )
    pendingExchange = null
    return ApiServiceProvider.apiService.getContributionOverview()
}
