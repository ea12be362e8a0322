/*
 * Compose dispose result that dismisses the shared loading dialog when its effect leaves
 * composition.
 */
package com.renvivo.vshare.ui.main

import androidx.compose.runtime.DisposableEffectResult
import com.renvivo.vshare.common.ui.LoadingDialogManager

class MainRouteDisposableEffect(
    private val shouldDismiss: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        // Fixed at construction, so a false flag leaves the dialog shown.
        if (shouldDismiss) {
            LoadingDialogManager.dismiss()
        }
    }
}
