// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): conversation callbacks.
package io.openim.android.sdk.listener;

import java.util.List;

import io.openim.android.sdk.models.ConversationInfo;

/**
 * Callbacks for sync, unread totals and conversation lists.
 */
public interface OnConversationListener {
    void onSyncServerFinish(boolean reinstalled);

    void onTotalUnreadMessageCountChanged(int totalUnreadCount);

    default void onConversationChanged(List<ConversationInfo> list) {
    }

    default void onNewConversation(List<ConversationInfo> list) {
    }
}
