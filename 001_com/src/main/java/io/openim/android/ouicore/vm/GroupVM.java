/*
 * Holds the group a screen shows in State fields. After groupId is set, getGroupsInfo sends two
 * independent SDK requests: one for the group's info, which fills groupsInfo and groupName, and
 * one for the signed-in user's membership, which fills isOwner and isOwnerOrAdmin. The two may
 * answer in either order. UPDATEGroup sends a partial GroupInfo and calls getGroupsInfo again on
 * success. Errors in all three requests are ignored, so the states keep their last values.
 */
package io.openim.android.ouicore.vm;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.base.vm.injection.BaseVM;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.enums.GroupRole;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;

/** The group a screen shows: its info and the signed-in user's role in it. */
public class GroupVM extends BaseVM {
    /**
     * Must be set before getGroupsInfo runs, because both of its requests use it.
     */
    public String groupId;
    public final State<GroupInfo> groupsInfo = new State<>();
    public final State<String> groupName = new State<>("");
    public final State<Boolean> isOwner = new State<>(false);
    public final State<Boolean> isOwnerOrAdmin = new State<>(false);

    /** Loads the group's info and the signed-in user's role. */
    public void getGroupsInfo() {
        OpenIMClient.getInstance().groupManager.getGroupsInfo(new OnBase<List<GroupInfo>>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(List<GroupInfo> data) {
                // An empty answer leaves the earlier info and name in place.
                if (data == null || data.isEmpty()) return;
                // Only one ID is requested, so only the first entry is read.
                groupsInfo.setValue(data.get(0));
                groupName.setValue(data.get(0).getGroupName());
            }
        }, Collections.singletonList(groupId));
        // The role lookup asks for the logged-in user's membership only.
        String self = OpenIMClient.getInstance().getLoginUserID();
        OpenIMClient.getInstance().groupManager.getGroupMembersInfo(new OnBase<List<GroupMembersInfo>>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(List<GroupMembersInfo> data) {
                // Role 0 is used when the user is not found, which makes both flags false. An
                // admin gets isOwner false and isOwnerOrAdmin true; an owner gets both true.
                int role = data == null || data.isEmpty() ? 0 : data.get(0).getRoleLevel();
                isOwner.setValue(role == GroupRole.OWNER);
                isOwnerOrAdmin.setValue(role == GroupRole.OWNER || role == GroupRole.ADMIN);
            }
        }, groupId, Collections.singletonList(self));
    }

    /**
     * Changes the group's name, face, announcement, introduction or extra data; null leaves one
     * as it is. The info reloads once the change is done.
     */
    public void UPDATEGroup(String groupID, String groupName, String faceURL, String notification,
                            String introduction, String ex) {
        // A null or empty ID throws before any request is sent.
        if (TextUtils.isEmpty(groupID)) throw new IllegalStateException("no group");
        GroupInfo info = new GroupInfo();
        info.setGroupID(groupID);
        info.setGroupName(groupName);
        info.setFaceURL(faceURL);
        info.setNotification(notification);
        info.setIntroduction(introduction);
        info.setEx(ex);
        // The reload on success reads the groupId field, not the groupID argument, so the states
        // show this change only when the two name the same group.
        OpenIMClient.getInstance().groupManager.setGroupInfo(info, new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(String data) {
                getGroupsInfo();
            }
        });
    }
}
