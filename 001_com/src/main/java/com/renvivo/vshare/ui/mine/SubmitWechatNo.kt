package com.renvivo.vshare.ui.mine

import api.model.WechatNoUpdateResponse
import com.renvivo.vshare.app.common.network.ApiServiceProvider

/** 提交绑定或修改微信号。 */
suspend fun submitWechatNo(wechatNo: String): WechatNoUpdateResponse =
    ApiServiceProvider.apiService.updateWechatNo(mapOf("wechatNo" to wechatNo))
