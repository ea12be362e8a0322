/*
 * Chooses the string resource that explains why a member cannot send in a group, or 0 when nothing
 * blocks them. Group status, the group's mute style, the member's role and the member's own mute
 * end time are checked in a fixed order.
 */
package io.openim.android.ouicore.im;

import io.openim.android.ouicore.R;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;

public final class GroupMutePolicy {
    public static final int NOT_APPLICABLE = -1;
    public static final int MEMBERS = 1;
    public static final int ALL = 2;

    private GroupMutePolicy() {
    }

    /**
     * The order decides which reason wins. Group status 2, then status 1, come before any style or
     * role check. Style ALL blocks everyone, including owner and admin.
     */
    public static int blockedReason(GroupInfo group, GroupMembersInfo member, int style, long nowMs) {
        if (group != null && group.getStatus() == 2) return R.string.dissolve_tips2;
        if (group != null && group.getStatus() == 1) return R.string.group_ban;
        if (style == ALL) return R.string.start_group_mute;
        // role levels: 100 owner, 60 admin, 20 ordinary member
        boolean privileged = member != null
                && (member.getRoleLevel() == 60
                || member.getRoleLevel() == 100);
        // A null member counts as not privileged, so style MEMBERS blocks it.
        if (style == MEMBERS && !privileged) return R.string.start_group_mute;
        // Status 3 blocks only ordinary members (20), so owners and admins fall through to the
        // personal-mute check.
        if (group != null && member != null && group.getStatus() == 3
                && member.getRoleLevel() == 20) {
            return R.string.start_group_mute;
        }
        // Returns you_mute while the member's mute end time is after nowMs, otherwise 0, which
        // means sending is allowed.
        return member != null && member.getMuteEndTime() > nowMs ? R.string.you_mute : 0;
    }
}
