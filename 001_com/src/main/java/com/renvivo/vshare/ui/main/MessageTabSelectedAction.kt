/*
 * Wraps the coordinator's onMessageTabSelected call as a no-argument function for use as a
 * callback.
 */
package com.renvivo.vshare.ui.main

import com.renvivo.vshare.app.im.OpenImSessionCoordinator

private class MessageTabSelectedAction(
    private val receiver: OpenImSessionCoordinator,
) : () -> Unit {
    override fun invoke() {
        receiver.onMessageTabSelected()
    }
}
