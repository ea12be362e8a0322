/*
 * Wraps the helper's openCustomerService call as a no-argument function for callbacks.
 */
package com.renvivo.vshare.ui.main

import app.share.WechatHelper

private class WechatCustomerServiceAction(
    private val receiver: WechatHelper,
) : () -> Unit {
    override fun invoke() {
        receiver.openCustomerService()
    }
}
