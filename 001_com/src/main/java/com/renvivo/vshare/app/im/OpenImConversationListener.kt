/*
 * Passes conversation events on to OpenImSessionCoordinator: a finished server sync triggers a
 * conversation refresh, and changes in the unread total update the badge.
 */
package com.renvivo.vshare.app.im

import io.openim.android.sdk.listener.OnConversationListener

class OpenImConversationListener : OnConversationListener {
    override fun onSyncServerFinish(reinstalled: Boolean) {
        OpenImSessionCoordinator.refreshConversationsIfReady()
    }

    override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Int) {
        OpenImSessionCoordinator.updateBadgeForCount(totalUnreadCount)
    }
}
