/*
 * Sends every new login UI state to the flow handler's loading-state callback.
 */
package com.renvivo.vshare.ui.login

import androidx.lifecycle.Observer

private class RenderStateObserver(private val flowHandler: LoginFlowHandler) : Observer<LoginUiState> {
    override fun onChanged(value: LoginUiState) = flowHandler.onLoadingStateChanged(value)
}
