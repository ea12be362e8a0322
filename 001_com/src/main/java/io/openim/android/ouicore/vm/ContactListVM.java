/*
 * Keeps the conversations State filled from the SDK. The constructor registers this view model
 * with IMEvent, and the sync-finished, changed and new-conversation callbacks each reload the
 * whole list through getConversationList. Each edit method sends one SDK request and passes
 * getConversationList to onDone as that request's callback. onCleared removes the listener that
 * the constructor added.
 */
package io.openim.android.ouicore.vm;

import java.util.ArrayList;
import java.util.List;

import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.IView;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.im.IMEvent;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.ConversationReq;

/** The signed-in user's conversations, reloaded whenever one changes. */
public class ContactListVM extends BaseViewModel<IView> implements OnConversationListener {
    /**
     * Starts as an empty list, so observers have a list to read before the first load answers.
     */
    public final State<List<ConversationInfo>> conversations = new State<>(new ArrayList<>());

    public ContactListVM() {
        // Must stay paired with the removal in onCleared, or IMEvent keeps calling a cleared view
        // model.
        IMEvent.getInstance().addConversationListener(this);
    }

    public void getConversationList() {
        OpenIMClient.getInstance().conversationManager.getAllConversationList(new OnBase<List<ConversationInfo>>() {
            @Override
            public void onError(int code, String error) {
                // Errors reach the view only while one is attached; otherwise they are dropped.
                if (getIView() != null) getIView().onError(error);
            }

            @Override
            public void onSuccess(List<ConversationInfo> data) {
                // Replaces the whole list with the SDK's answer instead of merging it into the old
                // one.
                conversations.setValue(data);
            }
        });
    }

    /** Empties the conversation's history for this user; the list then reloads. */
    public void clearConversationMessages(String conversationID) {
        OpenIMClient.getInstance().conversationManager.clearConversationAndDeleteAllMsg(onDone(this::getConversationList), conversationID);
    }

    /** Pins or unpins the conversation; the list then reloads, pinned ones first. */
    public void pinConversation(String conversationID, boolean pinned) {
        ConversationReq req = new ConversationReq();
        // Only the pinned field is set, so the request touches nothing else.
        req.setPinned(pinned);
        OpenIMClient.getInstance().conversationManager.setConversation(onDone(this::getConversationList), conversationID, req);
    }

    /** Turns the conversation's notifications off (receive option 1) or on (0). */
    public void setNotDisturb(String conversationID, boolean notDisturb) {
        ConversationReq req = new ConversationReq();
        // true gives receive option 1 and false gives 0.
        req.setRecvMsgOpt(notDisturb ? 1 : 0);
        OpenIMClient.getInstance().conversationManager.setConversation(onDone(this::getConversationList), conversationID, req);
    }

    /** Removes the conversation and its history for this user; the list then reloads. */
    public void deleteConversation(String conversationID) {
        OpenIMClient.getInstance().conversationManager.deleteConversationAndDeleteAllMsg(onDone(this::getConversationList), conversationID);
    }

    @Override
    public void onSyncServerFinish(boolean reinstalled) {
        // Reloads after every sync, whatever the reinstalled flag says.
        getConversationList();
    }

    /**
     * The unread total is ignored here.
     */
    @Override
    public void onTotalUnreadMessageCountChanged(int totalUnreadCount) {
    }

    @Override
    public void onConversationChanged(List<ConversationInfo> list) {
        // The changed items are not merged in; the full list is fetched again.
        getConversationList();
    }

    @Override
    public void onNewConversation(List<ConversationInfo> list) {
        // Reloads the full list instead of adding the new items.
        getConversationList();
    }

    @Override
    protected void onCleared() {
        IMEvent.getInstance().removeConversationListener(this);
    }
}
