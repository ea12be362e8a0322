/*
 * Passes each received value, null included, straight to the flow handler's autofillCode.
 */
package com.renvivo.vshare.ui.login

import androidx.lifecycle.Observer

private class WechatCodeObserver(private val flowHandler: LoginFlowHandler) : Observer<String?> {
    override fun onChanged(value: String?) = flowHandler.autofillCode(value)
}
