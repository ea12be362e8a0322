/*
 * Sends the authorization code to the WeChat bind endpoint, then reloads and returns fresh binding
 * state.
 */
package com.renvivo.vshare.ui.mine

import api.model.WechatBindRequest
import com.renvivo.vshare.app.common.network.ApiServiceProvider

internal suspend fun MineSubPageViewModel.bindWechat(code: String): WechatBindingRefreshResult {
    val service = ApiServiceProvider.getApiService()
    // The bind response is ignored; if this call throws, the refresh never runs.
    service.bindWechat(
        WechatBindRequest(
            code = code,
        )
    )
    return loadWechatBindingRefreshResult()
}
