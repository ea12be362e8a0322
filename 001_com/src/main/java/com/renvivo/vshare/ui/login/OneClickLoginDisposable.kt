/*
 * Tears down the login screen's subscriptions when its disposable effect ends. It detaches the
 * event observer from the app-wide pending messages, then the state, toast and navigation
 * observers from the login view model, and finally cancels the flow handler's work.
 */
package com.renvivo.vshare.ui.login

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Observer
import com.renvivo.vshare.AppHelper

internal class OneClickLoginDisposable(
    private val eventObserver: Observer<String?>,
    private val viewModel: LoginViewModel,
    private val uiStateObserver: Observer<LoginUiState>,
    private val toastObserver: Observer<String?>,
    private val navigationObserver: Observer<LoginNavigation?>,
    private val flowHandler: LoginFlowHandler,
    ) : DisposableEffectResult {
    /**
     * Each observer passed in must be the same instance that was registered, or removal has no
     * effect.
     */
    override fun dispose() {
        AppHelper.eventViewModel.pendingMessage.removeObserver(eventObserver)
        viewModel.uiState.removeObserver(uiStateObserver)
        viewModel.toastMessage.removeObserver(toastObserver)
        viewModel.navigationEvent.removeObserver(navigationObserver)
        // Runs after every observer is detached.
        flowHandler.cancelAll()
    }
}
