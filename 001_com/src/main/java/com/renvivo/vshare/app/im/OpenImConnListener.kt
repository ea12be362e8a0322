/*
 * Forwards each OpenIM connection event to OpenImSessionCoordinator. An expired token is passed on
 * as onTokenInvalid, while an invalid-token report goes to onTokenRejected with its message; being
 * kicked offline is recorded as a connection failure.
 */
package com.renvivo.vshare.app.im

import io.openim.android.sdk.listener.OnConnListener

class OpenImConnListener : OnConnListener {
    override fun onConnectFailed(errCode: Int, errMsg: String) {
        OpenImSessionCoordinator.onConnectFailed(errCode, errMsg)
    }

    override fun onConnectSuccess() {
        OpenImSessionCoordinator.restoreSession()
    }

    override fun onConnecting() {
        OpenImSessionCoordinator.markConnecting()
    }

    override fun onKickedOffline() {
        OpenImSessionCoordinator.markConnectFailed()
    }

    override fun onUserTokenInvalid(errMsg: String?) {
        OpenImSessionCoordinator.onTokenRejected(errMsg)
    }

    override fun onUserTokenExpired() {
        OpenImSessionCoordinator.onTokenInvalid()
    }
}
