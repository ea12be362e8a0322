package com.renvivo.vshare.ui.login

/**
 * A no-argument callback that always calls this receiver's prepareSmsAutofill.
 */
private class OpenWechatLoginFunction(
    private val receiver: LoginFlowHandler,
    ) : () -> Unit by receiver::prepareSmsAutofill
