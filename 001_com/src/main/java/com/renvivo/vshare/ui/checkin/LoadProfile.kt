/*
 * Fetches the current user's profile from the API service.
 */
package com.renvivo.vshare.ui.checkin

import auth.UserProfile

private suspend fun loadProfile(): UserProfile {
    return com.renvivo.vshare.app.common.network.ApiServiceProvider.getApiService().getUserProfile()
}
