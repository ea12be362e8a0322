// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): the SDK entry point; the work is done
// by the in-process internal.ImService.
package io.openim.android.sdk;

import android.app.Application;

import io.openim.android.sdk.internal.ImService;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.manager.ConversationManager;
import io.openim.android.sdk.manager.FriendshipManager;
import io.openim.android.sdk.manager.GroupManager;
import io.openim.android.sdk.manager.MessageManager;
import io.openim.android.sdk.manager.UserInfoManager;
import io.openim.android.sdk.models.InitConfig;

public class OpenIMClient {
    private static final OpenIMClient INSTANCE = new OpenIMClient();

    public final ConversationManager conversationManager = new ConversationManager();
    public final MessageManager messageManager = new MessageManager();
    public final GroupManager groupManager = new GroupManager();
    public final UserInfoManager userInfoManager = new UserInfoManager();
    public final FriendshipManager friendshipManager = new FriendshipManager();

    public static OpenIMClient getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Application application, InitConfig config, OnConnListener listener) {
        return config != null && ImService.get().init(listener);
    }

    public void unInit() {
        ImService.get().unInit();
    }

    public void login(OnBase<String> base, String userID, String token) {
        ImService.get().login(base, userID, token);
    }

    public void logout(OnBase<String> base) {
        ImService.get().logout(base);
    }

    /** The service runs in this process, so there is no connection to re-establish. */
    public void networkChanged() {
    }

    /** 1 logged out, 2 logging in, 3 logged in. */
    public int getLoginStatus() {
        return ImService.get().getLoginStatus();
    }

    public String getLoginUserID() {
        return ImService.get().getLoginUserID();
    }
}
