/*
 * Fetches the user's mentor from the shared API service and returns it directly.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import api.model.MentorResponse

private suspend fun loadMentor(): MentorResponse { val service = ApiServiceProvider.apiService; return service.getUserMentor() }
