/*
 * Tracks one group's administration state for the logged-in user and runs permission-checked
 * changes on it. init stores the ids and registers for group events. refresh fetches the user's
 * and target's member records, then the group, drops stale replies by a version counter, and bumps
 * revision for observers. Each mutation re-fetches the actor and member, rechecks
 * GroupManagementPolicy, calls the SDK, then publishes completed and refreshes. Every SDK reply
 * passes through Callback, which moves it to the main thread and drops it once the model is
 * inactive.
 */
package io.openim.android.ouicore.vm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.im.GroupManagementPolicy;
import io.openim.android.ouicore.im.IMEvent;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnGroupListener;
import io.openim.android.sdk.models.GroupApplicationInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.SetGroupMemberInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * State and permission-checked mutations for administering an OpenIM group.
 */
public class GroupManagementVM extends ViewModel implements OnGroupListener {
    /**
     * Operation codes shared by mutate and perform, and published through completed after a
     * success.
     */
    public static final int MEMBER_MUTE = 1;
    public static final int ADMIN_ROLE = 2;
    public static final int GROUP_MUTE = 3;

    /**
     * Incremented by publish; observers re-read group, self, target and ready when it changes.
     */
    public final State<Integer> revision = new State<>(0);
    public final State<Boolean> busy = new State<>(false);
    public final State<Boolean> listLoading = new State<>(false);
    public final State<String> error = new State<>();
    /**
     * Holds the code of the last finished operation; the initial 0 matches none of the three
     * codes.
     */
    public final State<Integer> completed = new State<>(0);
    public final State<List<GroupMembersInfo>> members = new State<>(new ArrayList<>());
    public final State<Integer> muteOption = new State<>(1);
    public String customDays = "";

    public GroupInfo group;
    public GroupMembersInfo self;
    public GroupMembersInfo target;
    /**
     * True only after refresh found the user's member record and the group in status 0 or 3; fail
     * resets it, and isOwner, canManage and mutate all require it.
     */
    public boolean ready;
    public boolean picking;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks in refresh can cancel the pending timer before a new
     * one is posted.
     */
    private final Runnable expiryRefresh = () -> publish();
    /**
     * Each refresh captures an incremented value and ignores replies once it has moved on, so a
     * newer refresh, a mutate or onCleared voids older replies.
     */
    private int queryVersion;
    private int listVersion;
    /**
     * 0 means no list is shown, 1 the admin list, 2 the paged ordinary members; set by
     * showMembers, and a successful refresh reloads the list whenever it is nonzero.
     */
    private int listMode;
    private boolean cleared;
    private boolean registered;
    private String groupId;
    private String targetId;
    private String loginId;

    /**
     * Runs once per model: later calls are ignored, even with other ids. loginId is captured here
     * so active() can detect a later account switch.
     */
    public void init(String groupId, String targetId) {
        if (registered) return;
        this.groupId = groupId;
        this.targetId = targetId;
        this.loginId = OpenIMClient.getInstance().getLoginUserID();
        registered = true;
        IMEvent.getInstance().addGroupListener(this);
    }

    /**
     * Skipped while busy, so complete clears busy before calling it. When inactive it reports no
     * permission, except after onCleared.
     */
    public void refresh() {
        if (!active()) {
            if (!cleared) fail(message(R.string.im_group_no_permission));
            return;
        }
        if (Boolean.TRUE.equals(busy.val())) return;
        int version = ++queryVersion;
        OpenIMClient.getInstance().groupManager.getGroupMembersInfo(new Callback<List<GroupMembersInfo>>() {
            @Override
            public void success(List<GroupMembersInfo> list) {
                if (version != queryVersion) return;
                self = find(list, loginId);
                target = find(list, targetId);
                // Without the user's own member record nothing can be checked; fail also sets
                // ready to false.
                if (self == null) {
                    fail(message(R.string.im_group_no_permission));
                    return;
                }
                OpenIMClient.getInstance().groupManager.getGroupsInfo(new Callback<List<GroupInfo>>() {
                    @Override
                    public void failure(String message) {
                        if (version == queryVersion) fail(message);
                    }
                    @Override
                    public void success(List<GroupInfo> groups) {
                        if (version != queryVersion) return;
                        // Reset first, so a reply without this group leaves group null and ready
                        // false.
                        group = null;
                        if (groups != null) for (GroupInfo item : groups)
                            if (groupId.equals(item.getGroupID())) group = item;
                        // Status 3 is what groupMuted reads as muted, so a muted group stays
                        // manageable.
                        ready = group != null && (group.getStatus() == 0 || group.getStatus() == 3);
                        // Keeps at most one expiry timer. Example: a mute ending 5000 ms from now
                        // posts the republish after 5100 ms, just past the end time.
                        handler.removeCallbacks(expiryRefresh);
                        // Republish once the target's mute has expired
                        if (target != null && target.getMuteEndTime() > System.currentTimeMillis())
                            handler.postDelayed(expiryRefresh, target.getMuteEndTime() - System.currentTimeMillis() + 100);
                        publish();
                        // The list is reloaded after each successful refresh, so role changes show
                        // up in it.
                        if (listMode != 0) loadMembers();
                    }
                }, Collections.singletonList(groupId));
            }
            @Override
            public void failure(String message) {
                if (version == queryVersion) fail(message);
            }
        }, groupId, TextUtils.isEmpty(targetId) ? Collections.singletonList(loginId)
                : Arrays.asList(loginId, targetId));
    }

    /**
     * Role level 100 is treated as owner; only the owner may load member lists.
     */
    public boolean isOwner() {
        return ready && self != null && self.getRoleLevel() == 100;
    }

    public boolean canManage() {
        return ready && self != null && GroupManagementPolicy.canManage(self.getRoleLevel());
    }

    /**
     * The last argument tells the policy whether the member is the user.
     */
    public boolean canMute(GroupMembersInfo member) {
        return canManage() && member != null && GroupManagementPolicy.canMute(self.getRoleLevel(),
                member.getRoleLevel(), TextUtils.equals(loginId, member.getUserID()));
    }

    public boolean groupMuted() {
        return group != null && group.getStatus() == 3;
    }

    /**
     * Incrementing listVersion voids pages still loading for the previous list; the list itself is
     * loaded by refresh's success through loadMembers.
     */
    public void showMembers(boolean pick) {
        listVersion++;
        picking = pick;
        listMode = pick ? 2 : 1;
        members.setValue(new ArrayList<>());
        listLoading.setValue(true);
        refresh();
    }

    public void selectMute(int value) { muteOption.setValue(value); }
    public void setGroupMute(boolean mute) { mutate(GROUP_MUTE, null, mute ? 1 : 0); }
    /**
     * Allows 0 to 31536000 seconds (365 × 86400); 0 is the value clearMuteAfterPromotion uses to
     * lift a mute, and seven days is 604800.
     */
    public void setMemberMute(long seconds) {
        if (seconds < 0 || seconds > 31536000L) {
            error.setValue(message(R.string.im_mute_days_error));
            return;
        }
        // Always mutes the target given to init.
        mutate(MEMBER_MUTE, targetId, seconds);
    }
    public void setAdmin(String userId, boolean admin) {
        // 60 is the level loadMembers lists as admins and 20 the level it pages as ordinary
        // members.
        mutate(ADMIN_ROLE, userId, admin ? 60L : 20L);
    }

    /**
     * Silently ignored when inactive or busy. Incrementing queryVersion voids any pending refresh
     * so it cannot overwrite self mid-operation; permissions are rechecked against freshly fetched
     * roles, not the cached ones.
     */
    private void mutate(int operation, String userId, long value) {
        if (!active() || Boolean.TRUE.equals(busy.val())) return;
        if (!ready) {
            error.setValue(message(R.string.im_group_no_permission));
            refresh();
            return;
        }
        busy.setValue(true);
        queryVersion++;
        OpenIMClient.getInstance().groupManager.getGroupMembersInfo(new Callback<List<GroupMembersInfo>>() {
            @Override
            public void success(List<GroupMembersInfo> list) {
                // For GROUP_MUTE userId is null, so member is null and only the actor's level is
                // checked.
                GroupMembersInfo actor = find(list, loginId), member = find(list, userId);
                self = actor;
                // MEMBER_MUTE and ADMIN_ROLE also need the member found; the boolean tells the
                // policy whether the user targets themself.
                boolean allowed = actor != null && (operation == GROUP_MUTE
                        ? GroupManagementPolicy.canManage(actor.getRoleLevel())
                        : member != null && (operation == MEMBER_MUTE
                        ? GroupManagementPolicy.canMute(actor.getRoleLevel(), member.getRoleLevel(),
                        loginId.equals(userId))
                        : GroupManagementPolicy.canSetAdmin(actor.getRoleLevel(), member.getRoleLevel(),
                        loginId.equals(userId))));
                if (!allowed) {
                    // fail clears busy and ready, so the buttons stay off until the next
                    // successful refresh.
                    fail(message(R.string.im_group_no_permission));
                    return;
                }
                // value is the new role level, 60 or 20, hence the int cast.
                boolean clearMute = operation == ADMIN_ROLE && GroupManagementPolicy.shouldClearMuteForAdmin(member,
                        (int) value, System.currentTimeMillis());
                perform(operation, userId, value, clearMute);
            }
        }, groupId, userId == null ? Collections.singletonList(loginId) : Arrays.asList(loginId, userId));
    }

    /**
     * The SDK calls here use Callback's default failure, which runs fail and so clears busy and
     * ready.
     */
    private void perform(int operation, String userId, long value, boolean clearMute) {
        OnBase<String> callback = new Callback<String>() {
            @Override public void success(String data) { complete(operation); }
        };
        if (operation == GROUP_MUTE) {
            OpenIMClient.getInstance().groupManager.changeGroupMute(callback, groupId, value == 1);
        } else if (operation == MEMBER_MUTE) {
            OpenIMClient.getInstance().groupManager
                    .changeGroupMemberMute(callback, groupId, userId, value);
        } else {
            SetGroupMemberInfo info = new SetGroupMemberInfo();
            info.setGroupID(groupId);
            info.setUserID(userId);
            info.setRoleLevel((int) value);
            OpenIMClient.getInstance().groupManager
                    .setGroupMemberInfo(info, new Callback<String>() {
                        @Override public void success(String data) {
                            // Completion waits until the mute has been lifted.
                            if (clearMute) clearMuteAfterPromotion(userId);
                            else complete(operation);
                        }
                    });
        }
    }

    /**
     * Runs after the role change has already succeeded, so a failure here clears busy and shows
     * the error without fail, then refreshes to pick up the new role.
     */
    private void clearMuteAfterPromotion(String userId) {
        OpenIMClient.getInstance().groupManager
                .changeGroupMemberMute(new Callback<String>() {
                    @Override public void failure(String message) {
                        busy.setValue(false);
                        error.setValue(message(R.string.im_admin_clear_mute_failed));
                        refresh();
                    }
                    @Override public void success(String data) { complete(ADMIN_ROLE); }
                }, groupId, userId, 0L);
    }

    @Override
    public void onCleared() {
        // cleared makes active() false, so replies still queued on the handler are dropped.
        cleared = true;
        queryVersion++;
        listVersion++;
        if (registered) IMEvent.getInstance().removeGroupListener(this);
        // Drops the expiry timer and any refreshes posted by group events.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Every group and member event for this group leads to a refresh; application events are
     * ignored.
     */
    @Override public void onGroupInfoChanged(GroupInfo info) { changed(info.getGroupID()); }
    @Override public void onGroupDismissed(GroupInfo info) { changed(info.getGroupID()); }
    @Override public void onJoinedGroupAdded(GroupInfo info) { changed(info.getGroupID()); }
    @Override public void onJoinedGroupDeleted(GroupInfo info) { changed(info.getGroupID()); }
    @Override public void onGroupMemberAdded(GroupMembersInfo m) { changed(m.getGroupID()); }
    @Override public void onGroupMemberDeleted(GroupMembersInfo m) { changed(m.getGroupID()); }
    @Override public void onGroupMemberInfoChanged(GroupMembersInfo m) { changed(m.getGroupID()); }
    @Override public void onGroupApplicationAdded(GroupApplicationInfo info) { }
    @Override public void onGroupApplicationAccepted(GroupApplicationInfo info) { }
    @Override public void onGroupApplicationRejected(GroupApplicationInfo info) { }
    @Override public void onGroupApplicationDeleted(GroupApplicationInfo info) { }

    private void changed(String id) {
        // Posted to the main thread; when several events arrive, each posts a refresh, and the
        // version counter leaves the last one in effect.
        if (TextUtils.equals(groupId, id)) handler.post(this::refresh);
    }

    /**
     * Because ready becomes false, every permission check answers false until a refresh succeeds.
     */
    private void fail(String message) {
        ready = false;
        busy.setValue(false);
        listLoading.setValue(false);
        error.setValue(message);
        publish();
    }

    /**
     * busy must be cleared first, since refresh returns early while busy.
     */
    private void complete(int operation) {
        busy.setValue(false);
        completed.setValue(operation);
        refresh();
    }

    private void publish() {
        revision.setValue(revision.val() + 1);
    }

    /**
     * Compares the captured login with the SDK's current one; after an account switch all
     * callbacks are dropped.
     */
    private boolean active() {
        return !cleared && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(loginId)
                && loginId.equals(OpenIMClient.getInstance().getLoginUserID());
    }

    /**
     * Returns the first member with a matching userId, or null for a null list or user.
     */
    private static GroupMembersInfo find(List<GroupMembersInfo> list, String user) {
        if (list == null || user == null) return null;
        for (GroupMembersInfo member : list) if (user.equals(member.getUserID())) return member;
        return null;
    }

    private String message(int resId) {
        return BaseApp.inst().getString(resId);
    }

    /**
     * Uses its own counter, separate from queryVersion, so a refresh does not void list pages.
     * Non-owners get an empty list.
     */
    private void loadMembers() {
        final int version = ++listVersion;
        if (!isOwner()) {
            members.setValue(new ArrayList<>());
            listLoading.setValue(false);
            return;
        }
        listLoading.setValue(true);
        if (listMode == 1) {
            OpenIMClient.getInstance().groupManager.getGroupMemberOwnerAndAdmin(
                    new Callback<List<GroupMembersInfo>>() {
                        @Override
                        public void failure(String message) {
                            if (version == listVersion) listFail(message);
                        }

                        @Override
                        public void success(List<GroupMembersInfo> data) {
                            if (version != listVersion) return;
                            List<GroupMembersInfo> admins = new ArrayList<>();
                            if (data != null) for (GroupMembersInfo member : data)
                                if (member.getRoleLevel() == 60) admins.add(member);
                            members.setValue(admins);
                            listLoading.setValue(false);
                        }
                    }, groupId);
            return;
        }
        // Mode 2 starts paging at offset 0 with an empty accumulator.
        loadMemberPage(version, 0, new ArrayList<>());
    }

    // Pages through ordinary members 100 at a time, accumulating into result
    private void loadMemberPage(int version, int offset, List<GroupMembersInfo> result) {
        OpenIMClient.getInstance().groupManager.getGroupMemberList(
                new Callback<List<GroupMembersInfo>>() {
                    @Override
                    public void failure(String message) {
                        if (version == listVersion) listFail(message);
                    }

                    @Override
                    public void success(List<GroupMembersInfo> data) {
                        if (version != listVersion) return;
                        // Keeps level-20 members other than the user and skips ids already
                        // collected from earlier pages.
                        if (data != null) for (GroupMembersInfo member : data)
                            if (member.getRoleLevel() == 20
                                    && !loginId.equals(member.getUserID())
                                    && find(result, member.getUserID()) == null)
                                result.add(member);
                        // A copy is published after each page, so observers see the list grow
                        // while result keeps accumulating.
                        members.setValue(new ArrayList<>(result));
                        // A full page means more may follow: offset 0 returning 100 members asks
                        // for offset 100, and a page of 37 ends loading. A last page of exactly
                        // 100 costs one extra request that comes back short.
                        if (data != null && data.size() == 100)
                            loadMemberPage(version, offset + data.size(), result);
                        else listLoading.setValue(false);
                    }
                }, groupId, 0, offset, 100);
    }

    /**
     * Unlike fail, leaves ready and busy as they are, so a list error does not revoke permissions.
     */
    private void listFail(String message) {
        listLoading.setValue(false);
        error.setValue(message);
    }

    /**
     * An inner class, so each reply uses this model's handler and rechecks active() when it is
     * delivered on the main thread.
     */
    public abstract class Callback<T> implements OnBase<T> {
        @Override public final void onError(int code, String message) {
            handler.post(() -> {
                // An empty SDK message is replaced by the connection-failure string.
                if (active()) failure(TextUtils.isEmpty(message)
                        ? message(R.string.conn_failed) : message);
            });
        }

        @Override public final void onSuccess(T data) {
            handler.post(() -> {
                if (active()) success(data);
            });
        }

        /**
         * The default routes to fail; refresh overrides it to act only while its version is
         * current.
         */
        public void failure(String message) {
            fail(message);
        }

        public abstract void success(T data);
    }
}
