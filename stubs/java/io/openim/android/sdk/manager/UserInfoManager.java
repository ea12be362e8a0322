// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): user profile calls.
package io.openim.android.sdk.manager;

import java.util.List;

import io.openim.android.sdk.internal.ImService;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.UserInfo;

public class UserInfoManager {
    public void getUsersInfo(OnBase<List<UserInfo>> base, List<String> userIDs) {
        ImService.get().getUsersInfo(base, userIDs);
    }
}
