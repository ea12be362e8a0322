/*
 * Callback that resets the given activity's clipboard state whenever it is invoked.
 */
package com.renvivo.vshare.ui.main

private class FinishClipboardSearchAction(
    private val receiver: MainActivity
) : () -> Unit {
    override fun invoke() {
        receiver.resetClipboardState()
    }
}
