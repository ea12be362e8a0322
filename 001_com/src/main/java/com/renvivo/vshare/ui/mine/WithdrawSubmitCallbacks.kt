/*
 * Bundles the handlers a withdrawal submission may call: signing, face authentication, WeChat
 * binding, applying with an optional method, or a message.
 */
package com.renvivo.vshare.ui.mine

data class WithdrawSubmitCallbacks(
    val onNeedSign: () -> Unit,
    val onNeedFaceAuth: (String) -> Unit,
    val onNeedWechatBind: (String) -> Unit,
    val onApplyWithdraw: (String, Int?) -> Unit,
    val onMessage: (String) -> Unit
)
