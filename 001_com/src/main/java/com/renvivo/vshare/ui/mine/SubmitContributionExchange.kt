package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import contribution.ContributionOverviewResponse
import contribution.ExchangeRequest
import java.util.UUID

suspend fun submitContributionExchange(amount: Int): ContributionOverviewResponse {
    val apiService = ApiServiceProvider.apiService
    // A fresh key is made on every call, so calling again after a failure sends a different
    // idempotency key.
    val key = UUID.randomUUID().toString()
    apiService.exchangeContribution(
        body = ExchangeRequest(
            contributionAmount = amount,
            idempotencyKey = key,
        )
    )
    return ApiServiceProvider.apiService.getContributionOverview()
}
