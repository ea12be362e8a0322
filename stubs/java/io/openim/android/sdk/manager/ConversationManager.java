// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): conversation calls.
package io.openim.android.sdk.manager;

import java.util.List;

import io.openim.android.sdk.internal.ImService;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.ConversationReq;

/**
 * Each method passes its arguments unchanged to the matching method of the shared ImService.get()
 * instance.
 */
public class ConversationManager {
    public void setOnConversationListener(OnConversationListener listener) {
        ImService.get().setConversationListener(listener);
    }

    public void getAllConversationList(OnBase<List<ConversationInfo>> base) {
        ImService.get().getAllConversationList(base);
    }

    public void getOneConversation(OnBase<ConversationInfo> base, String sourceID, int sessionType) {
        ImService.get().getOneConversation(base, sourceID, sessionType);
    }

    public void setConversation(OnBase<String> base, String conversationID, ConversationReq req) {
        ImService.get().setConversation(base, conversationID, req);
    }

    public void clearConversationAndDeleteAllMsg(OnBase<String> base, String conversationID) {
        ImService.get().clearConversationAndDeleteAllMsg(base, conversationID);
    }

    public void deleteConversationAndDeleteAllMsg(OnBase<String> base, String conversationID) {
        ImService.get().deleteConversationAndDeleteAllMsg(base, conversationID);
    }
}
