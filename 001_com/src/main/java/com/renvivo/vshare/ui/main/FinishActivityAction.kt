/*
 * Callback that closes the given MainActivity by calling finish when invoked.
 */
package com.renvivo.vshare.ui.main

internal class FinishActivityAction(
    private val receiver: MainActivity
) : () -> Unit {
    override fun invoke() {
        receiver.finish()
    }
}
