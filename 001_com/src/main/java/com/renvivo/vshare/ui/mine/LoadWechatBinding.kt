/*
 * Fetches the WeChat binding status from the shared API service and returns it unchanged.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import api.model.WechatBindStatusResponse

private suspend fun loadWechatBinding(): WechatBindStatusResponse { val service = ApiServiceProvider.apiService; return service.getWechatBindStatus() }
