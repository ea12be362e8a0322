/*
 * Checks two policy functions directly, with no screen or session.
 * GroupManagementPolicy.muteSeconds turns a mute choice and its typed day count into seconds.
 * GroupMutePolicy.blockedReason picks the string resource that explains why sending is blocked, or
 * 0 when it is not.
 */
package com.renvivo.vshare.im

import io.openim.android.ouicore.R
import io.openim.android.ouicore.im.GroupManagementPolicy
import io.openim.android.ouicore.im.GroupMutePolicy
import io.openim.android.sdk.models.GroupInfo
import io.openim.android.sdk.models.GroupMembersInfo
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the mute and group jobs rest on. */
class ImRulesTest {

    @Test
    fun customMuteTakesOneToThreeHundredSixtyFiveDays() {
        // Example: "7" gives 7 × 24 × 3600 = 604,800 s. "366" and "0" fall outside 1 to 365 and
        // give -1, while CANCEL with no text gives 0.
        assertEquals(7 * 24 * 3600L, GroupManagementPolicy.muteSeconds(GroupManagementPolicy.CUSTOM, "7"))
        assertEquals(-1L, GroupManagementPolicy.muteSeconds(GroupManagementPolicy.CUSTOM, "366"))
        assertEquals(-1L, GroupManagementPolicy.muteSeconds(GroupManagementPolicy.CUSTOM, "0"))
        assertEquals(0L, GroupManagementPolicy.muteSeconds(GroupManagementPolicy.CANCEL, null))
    }

    @Test
    fun sendingIsBlockedByGroupStateBeforePersonalMute() {
        val member = GroupMembersInfo().apply { roleLevel = 20; muteEndTime = 2_000 }
        val mutedGroup = GroupInfo().apply { status = 3 }
        // The member's own mute runs until 2,000 and now is 1,000, yet the muted group's reason is
        // returned first. With a default GroupInfo, only the personal mute remains.
        assertEquals(R.string.start_group_mute, GroupMutePolicy.blockedReason(mutedGroup, member, 0, 1_000))
        assertEquals(R.string.you_mute, GroupMutePolicy.blockedReason(GroupInfo(), member, 0, 1_000))
        val admin = GroupMembersInfo().apply { roleLevel = 60 }
        // A member at roleLevel 60 gets 0, meaning no reason, even in the muted group with MEMBERS
        // passed.
        assertEquals(0, GroupMutePolicy.blockedReason(mutedGroup, admin, GroupMutePolicy.MEMBERS, 1_000))
    }
}
