// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): group change callbacks.
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.GroupApplicationInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;

/**
 * Group, member and join-application change callbacks, all eleven without defaults.
 */
public interface OnGroupListener {
    void onGroupInfoChanged(GroupInfo info);

    void onGroupDismissed(GroupInfo info);

    void onJoinedGroupAdded(GroupInfo info);

    void onJoinedGroupDeleted(GroupInfo info);

    void onGroupMemberAdded(GroupMembersInfo info);

    void onGroupMemberDeleted(GroupMembersInfo info);

    void onGroupMemberInfoChanged(GroupMembersInfo info);

    void onGroupApplicationAdded(GroupApplicationInfo info);

    void onGroupApplicationAccepted(GroupApplicationInfo info);

    void onGroupApplicationRejected(GroupApplicationInfo info);

    void onGroupApplicationDeleted(GroupApplicationInfo info);
}
