/*
 * WeChat binding screen state: separate loading, binding and unbinding flags; status defaults to
 * null; bindSuccessVersion starts at 0L.
 */
package com.renvivo.vshare.ui.mine

import api.model.WechatBindStatusResponse

data class WechatBindingUiState(
    val loading: Boolean = false,
    val binding: Boolean = false,
    val unbinding: Boolean = false,
    val status: WechatBindStatusResponse? = null,
    val loaded: Boolean = false,
    val message: String = "",
    val bindSuccessVersion: Long = 0L,
)
