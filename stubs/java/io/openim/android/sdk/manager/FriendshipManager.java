// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): friendship calls.
package io.openim.android.sdk.manager;

import java.util.List;

import io.openim.android.sdk.internal.ImService;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.FriendshipInfo;

public class FriendshipManager {
    public void checkFriend(OnBase<List<FriendshipInfo>> base, List<String> userIDs) {
        ImService.get().checkFriend(base, userIDs);
    }
}
