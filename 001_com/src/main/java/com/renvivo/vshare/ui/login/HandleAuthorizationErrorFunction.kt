package com.renvivo.vshare.ui.login

/**
 * Usable as a (String) -> Unit; each call goes to the receiver's handleError.
 */
private class HandleAuthorizationErrorFunction(
    private val receiver: LoginFlowHandler,
    ) : (String) -> Unit by receiver::handleError
