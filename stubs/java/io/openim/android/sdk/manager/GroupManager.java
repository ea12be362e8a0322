// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): group calls.
package io.openim.android.sdk.manager;

import java.util.List;

import io.openim.android.sdk.internal.ImService;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnGroupListener;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.SetGroupMemberInfo;

/**
 * Each method passes its arguments unchanged to the shared ImService.get() instance, except
 * getGroupMemberOwnerAndAdmin, which calls getGroupMemberList with filter 5 (owner and admins),
 * offset 0 and count Integer.MAX_VALUE.
 */
public class GroupManager {
    public void setOnGroupListener(OnGroupListener listener) {
        ImService.get().setGroupListener(listener);
    }

    public void getJoinedGroupList(OnBase<List<GroupInfo>> base) {
        ImService.get().getJoinedGroupList(base);
    }

    public void getGroupsInfo(OnBase<List<GroupInfo>> base, List<String> groupIDs) {
        ImService.get().getGroupsInfo(base, groupIDs);
    }

    public void getGroupMembersInfo(OnBase<List<GroupMembersInfo>> base, String groupID, List<String> userIDs) {
        ImService.get().getGroupMembersInfo(base, groupID, userIDs);
    }

    /** filter: 0 all, 1 owner, 2 admins, 3 members, 4 admins and members, 5 owner and admins. */
    public void getGroupMemberList(OnBase<List<GroupMembersInfo>> base, String groupID, int filter, int offset, int count) {
        ImService.get().getGroupMemberList(base, groupID, filter, offset, count);
    }

    public void getGroupMemberOwnerAndAdmin(OnBase<List<GroupMembersInfo>> base, String groupID) {
        ImService.get().getGroupMemberList(base, groupID, 5, 0, Integer.MAX_VALUE);
    }

    public void changeGroupMute(OnBase<String> base, String groupID, boolean mute) {
        ImService.get().changeGroupMute(base, groupID, mute);
    }

    /** seconds 0 lifts the mute. */
    public void changeGroupMemberMute(OnBase<String> base, String groupID, String userID, long seconds) {
        ImService.get().changeGroupMemberMute(base, groupID, userID, seconds);
    }

    public void setGroupMemberInfo(SetGroupMemberInfo info, OnBase<String> base) {
        ImService.get().setGroupMemberInfo(info, base);
    }

    /** Non-null name, notification (announcement), introduction, face URL and ex are applied. */
    public void setGroupInfo(GroupInfo info, OnBase<String> base) {
        ImService.get().setGroupInfo(info, base);
    }

    public void setGroupMemberNickname(OnBase<String> base, String groupID, String userID, String groupNickname) {
        ImService.get().setGroupMemberNickname(base, groupID, userID, groupNickname);
    }

    public void quitGroup(OnBase<String> base, String groupID) {
        ImService.get().quitGroup(base, groupID);
    }

    public void dismissGroup(OnBase<String> base, String groupID) {
        ImService.get().dismissGroup(base, groupID);
    }
}
