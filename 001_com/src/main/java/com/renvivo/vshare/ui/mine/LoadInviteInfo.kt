/*
 * Requests invite info from the shared API service and returns that response directly.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import app.invite.InviteInfoResponse

private suspend fun loadInviteInfo(): InviteInfoResponse { val service = ApiServiceProvider.apiService; return service.getInviteInfo() }
