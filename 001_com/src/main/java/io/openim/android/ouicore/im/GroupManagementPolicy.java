/*
 * Pure static rules for group moderation based on member role levels 100, 60 and 20. They decide
 * who may mute or promote whom, whether a target is muted at a given time, and how a chosen mute
 * option becomes seconds, with -1 meaning the option or input is invalid.
 */
package io.openim.android.ouicore.im;

import io.openim.android.sdk.models.GroupMembersInfo;

public final class GroupManagementPolicy {
    /**
     * Upper bound on days for the CUSTOM option. Values above it make muteSeconds return -1.
     */
    public static final int MAX_DAYS = 365;
    /**
     * Option value that makes muteSeconds read customDaysText instead of a fixed duration.
     */
    public static final int CUSTOM = 0;
    /**
     * Same value as case 5 in muteSeconds, which returns 0 seconds.
     */
    public static final int CANCEL = 5;

    private GroupManagementPolicy() {
    }

    // role levels: 100 owner, 60 admin, 20 ordinary member
    public static boolean canManage(int role) {
        return role == 100 || role == 60;
    }

    public static boolean isMuted(GroupMembersInfo member, long nowMs) {
        return member != null && member.getMuteEndTime() > nowMs;
    }

    public static boolean shouldClearMuteForAdmin(GroupMembersInfo target,
                                                  int operatorRole,
                                                  long nowMs) {
        // True only for an admin operator (60), not the owner, acting on a target whose mute end
        // time is still after nowMs.
        return operatorRole == 60 && isMuted(target, nowMs);
    }

    public static boolean canMute(int operatorRole, int targetRole, boolean targetOwner) {
        // Only ordinary members (20) not flagged as owner can be muted, and only by an owner or
        // admin.
        return !targetOwner && canManage(operatorRole)
                && targetRole == 20;
    }

    public static boolean canSetAdmin(int operatorRole, int targetRole, boolean targetOwner) {
        // Only the owner operator qualifies, and the target must be an ordinary member or admin
        // who is not flagged as owner.
        return !targetOwner && operatorRole == 100
                && (targetRole == 20
                || targetRole == 60);
    }

    /**
     * Example: option 3 gives 43200 and custom "7" gives 604800.
     */
    public static long muteSeconds(int option, String customDaysText) {
        switch (option) {
            case 1: return 10L * 60;
            case 2: return 60L * 60;
            case 3: return 12L * 60 * 60;
            case 4: return 24L * 60 * 60;
            case 5: return 0L;
            case 6: return 3L * 24 * 60 * 60;
            case 7: return 7L * 24 * 60 * 60;
            case 8: return 30L * 24 * 60 * 60;
            case CUSTOM:
                // The regex allows only one to three digits, so parseInt cannot throw here. Input
                // such as "1000", "-1" or " 5" returns -1.
                if (customDaysText == null || !customDaysText.matches("[0-9]{1,3}")) return -1L;
                int days = Integer.parseInt(customDaysText);
                // Zero days returns -1. Multiplying by 24L widens to long before any overflow can
                // occur.
                return days < 1 || days > MAX_DAYS ? -1L : days * 24L * 60 * 60;
            default:
                return -1L;
        }
    }
}
