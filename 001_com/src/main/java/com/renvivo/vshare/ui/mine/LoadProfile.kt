/*
 * Fetches the user profile through the shared API service and returns it.
 */
package com.renvivo.vshare.ui.mine

import auth.UserProfile
import com.renvivo.vshare.app.common.network.ApiServiceProvider

private suspend fun loadProfile(): UserProfile { val service = ApiServiceProvider.apiService; return service.getUserProfile() }
