/*
 * Relays each backend error string to the flow handler's showError.
 */
package com.renvivo.vshare.ui.login

import androidx.lifecycle.Observer

private class BackendErrorObserver(private val flowHandler: LoginFlowHandler) : Observer<String> {
    override fun onChanged(value: String) = flowHandler.showError(value)
}
