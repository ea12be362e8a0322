/*
 * Callback that resets the given activity's clipboard state each time it is invoked.
 */
package com.renvivo.vshare.ui.main

private class FinishClipboardDialogAction(
    private val receiver: MainActivity
) : () -> Unit {
    override fun invoke() {
        receiver.resetClipboardState()
    }
}
