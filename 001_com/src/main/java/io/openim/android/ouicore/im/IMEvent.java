/*
 * Fans out IM SDK callbacks to listeners added by the modules. The SDK sees a single listener of
 * each kind: the public connListener field, plus the conversation, advanced-message and group
 * forwarders that init() installs. Each forwarder passes every call to its list in the order the
 * listeners were added, reading the list when the event arrives. Listeners can therefore be added
 * before or after init and still receive events.
 */
package io.openim.android.ouicore.im;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.openim.android.ouicore.utils.L;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.listener.OnGroupListener;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.GroupApplicationInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.RevokedInfo;

/**
 * The one set of SDK listeners, passing each event on to every listener the modules added.
 * connListener goes to initSDK; init() registers the others with the SDK.
 */
public class IMEvent {
    private static final String TAG = "openIM-IMEvent";
    /**
     * Created when the class loads, so getInstance never gives null and modules can add listeners
     * before init runs.
     */
    private static final IMEvent INSTANCE = new IMEvent();

    /**
     * Copy-on-write lists let listeners be added or removed from any thread, even inside a
     * callback. An event already being dispatched keeps its snapshot, so such a change takes
     * effect from the next event.
     */
    private final List<OnConnListener> connListeners = new CopyOnWriteArrayList<>();
    private final List<OnConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private final List<OnAdvanceMsgListener> advanceMsgListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    public static IMEvent getInstance() {
        return INSTANCE;
    }

    /**
     * Forwards only to connListeners, which addConnListener fills; this object is not registered
     * with the SDK anywhere in this class.
     */
    public final OnConnListener connListener = new OnConnListener() {
        @Override
        public void onConnectFailed(int errCode, String errMsg) {
            // Listeners run one after another on the calling thread; if one throws, the ones after
            // it miss this event.
            for (OnConnListener l : connListeners) l.onConnectFailed(errCode, errMsg);
        }

        @Override
        public void onConnectSuccess() {
            for (OnConnListener l : connListeners) l.onConnectSuccess();
        }

        @Override
        public void onConnecting() {
            for (OnConnListener l : connListeners) l.onConnecting();
        }

        @Override
        public void onKickedOffline() {
            for (OnConnListener l : connListeners) l.onKickedOffline();
        }

        @Override
        public void onUserTokenExpired() {
            for (OnConnListener l : connListeners) l.onUserTokenExpired();
        }

        @Override
        public void onUserTokenInvalid(String errMsg) {
            for (OnConnListener l : connListeners) l.onUserTokenInvalid(errMsg);
        }
    };

    /**
     * Sets one forwarder on each of the conversation, message and group managers; each call to
     * init installs new forwarders over the same shared lists.
     */
    public void init() {
        OpenIMClient.getInstance().conversationManager.setOnConversationListener(new OnConversationListener() {
            @Override
            public void onSyncServerFinish(boolean reinstalled) {
                for (OnConversationListener l : conversationListeners) l.onSyncServerFinish(reinstalled);
            }

            @Override
            public void onTotalUnreadMessageCountChanged(int totalUnreadCount) {
                for (OnConversationListener l : conversationListeners) l.onTotalUnreadMessageCountChanged(totalUnreadCount);
            }

            @Override
            public void onConversationChanged(List<ConversationInfo> list) {
                for (OnConversationListener l : conversationListeners) l.onConversationChanged(list);
            }

            @Override
            public void onNewConversation(List<ConversationInfo> list) {
                for (OnConversationListener l : conversationListeners) l.onNewConversation(list);
            }
        });
        OpenIMClient.getInstance().messageManager.setAdvancedMsgListener(new OnAdvanceMsgListener() {
            @Override
            public void onRecvNewMessage(Message msg) {
                // Every received message is logged before any listener sees it.
                L.d(TAG, "onRecvNewMessage " + IMLogFormatter.message(msg));
                for (OnAdvanceMsgListener l : advanceMsgListeners) l.onRecvNewMessage(msg);
            }

            @Override
            public void onNewRecvMessageRevoked(RevokedInfo info) {
                for (OnAdvanceMsgListener l : advanceMsgListeners) l.onNewRecvMessageRevoked(info);
            }
        });
        OpenIMClient.getInstance().groupManager.setOnGroupListener(new OnGroupListener() {
            // Each group callback goes to every group listener in the order they were added, with
            // the same argument.
            @Override public void onGroupInfoChanged(GroupInfo info) { for (OnGroupListener l : groupListeners) l.onGroupInfoChanged(info); }
            @Override public void onGroupDismissed(GroupInfo info) { for (OnGroupListener l : groupListeners) l.onGroupDismissed(info); }
            @Override public void onJoinedGroupAdded(GroupInfo info) { for (OnGroupListener l : groupListeners) l.onJoinedGroupAdded(info); }
            @Override public void onJoinedGroupDeleted(GroupInfo info) { for (OnGroupListener l : groupListeners) l.onJoinedGroupDeleted(info); }
            @Override public void onGroupMemberAdded(GroupMembersInfo info) { for (OnGroupListener l : groupListeners) l.onGroupMemberAdded(info); }
            @Override public void onGroupMemberDeleted(GroupMembersInfo info) { for (OnGroupListener l : groupListeners) l.onGroupMemberDeleted(info); }
            @Override public void onGroupMemberInfoChanged(GroupMembersInfo info) { for (OnGroupListener l : groupListeners) l.onGroupMemberInfoChanged(info); }
            @Override public void onGroupApplicationAdded(GroupApplicationInfo info) { for (OnGroupListener l : groupListeners) l.onGroupApplicationAdded(info); }
            @Override public void onGroupApplicationAccepted(GroupApplicationInfo info) { for (OnGroupListener l : groupListeners) l.onGroupApplicationAccepted(info); }
            @Override public void onGroupApplicationRejected(GroupApplicationInfo info) { for (OnGroupListener l : groupListeners) l.onGroupApplicationRejected(info); }
            @Override public void onGroupApplicationDeleted(GroupApplicationInfo info) { for (OnGroupListener l : groupListeners) l.onGroupApplicationDeleted(info); }
        });
        // The log names only the conversation listeners present when init runs.
        L.d(TAG, "init, conversation listeners " + IMLogFormatter.listenerNames(conversationListeners));
    }

    public void addConnListener(OnConnListener listener) {
        // contains compares with equals, so adding an equal listener again is ignored: it is
        // called once per event, and one remove takes it out.
        if (!connListeners.contains(listener)) connListeners.add(listener);
    }

    public void addConversationListener(OnConversationListener listener) {
        if (!conversationListeners.contains(listener)) conversationListeners.add(listener);
    }

    public void removeConversationListener(OnConversationListener listener) {
        // Removing a listener that is not in the list changes nothing.
        conversationListeners.remove(listener);
    }

    public void addAdvanceMsgListener(OnAdvanceMsgListener listener) {
        if (!advanceMsgListeners.contains(listener)) advanceMsgListeners.add(listener);
    }

    public void removeAdvanceMsgListener(OnAdvanceMsgListener listener) {
        advanceMsgListeners.remove(listener);
    }

    public void addGroupListener(OnGroupListener listener) {
        if (!groupListeners.contains(listener)) groupListeners.add(listener);
    }

    public void removeGroupListener(OnGroupListener listener) {
        groupListeners.remove(listener);
    }
}
