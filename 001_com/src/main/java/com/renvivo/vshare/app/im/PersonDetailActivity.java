/*
 * Shows one user's profile, found by the "Id" extra held in SearchVM.searchContent, and, when a
 * "group_id" extra is present, that user's membership in the group. onCreate binds the view model
 * and layout, then runs init, listener and click in that order. init loads user data and starts
 * group management; listener observes SearchVM's user, group and friendship data; click wires the
 * rows and loads chat settings. For a group, GroupManagementVM holds the target member, ready flag
 * and busy state, and every revision or busy change rebuilds the member section through
 * refreshMemberUi. Without a group, ConversationCallback binds the one-to-one chat settings, and
 * Obs messages tagged 10004 reload the user data.
 */
package com.renvivo.vshare.app.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvivo.vshare.databinding.ActivityPersonDetailBinding;

import io.openim.android.ouiconversation.vm.ChatVM;
import io.openim.android.ouicore.R;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.vm.injection.Easy;
import io.openim.android.ouicore.im.GroupManagementPolicy;
import io.openim.android.ouicore.im.IMUtil;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.Obs;
import io.openim.android.ouicore.utils.TimeUtil;
import io.openim.android.ouicore.vm.GroupManagementVM;
import io.openim.android.ouicore.vm.SearchVM;
import io.openim.android.ouicore.widget.CommonDialog;
import io.openim.android.ouicore.widget.WaitDialog;
import io.openim.android.ouigroup.ui.SetMuteActivity;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.enums.GroupRole;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.FriendshipInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.UserInfo;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Registered under a route path so it can be opened through ARouter. It implements
 * java.util.Observer to receive Obs broadcasts.
 */
@Route(path = "/main/PersonDetailActivity")
public class PersonDetailActivity extends BaseActivity<SearchVM, ActivityPersonDetailBinding> implements Observer {
    /**
     * Read from the "result" extra. When true, leaving through the send-message row only sets
     * RESULT_OK and finishes, instead of opening a chat.
     */
    public boolean fromResult;
    /**
     * Null unless a group ID was supplied. Methods reached only from the group listeners use it
     * without a null check.
     */
    public GroupManagementVM groupManagementVM;

    /**
     * Holds the latest friendship entry and is kept unchanged when an empty or null list arrives.
     */
    public FriendshipInfo friendshipInfo;
    public WaitDialog waitDialog;
    /**
     * True when the group's apply-member-friend value is 1. In that case the user ID text is also
     * hidden.
     */
    public boolean applyMemberFriend;
    public String groupId;
    /**
     * Kept so that a second request does not stack dialogs and so that onDestroy can dismiss it.
     */
    public CommonDialog removeAdminDialog;

    // Lets the callback classes of this package reach the inherited binding and view model
    ActivityPersonDetailBinding getBinding() {
        return view;
    }

    /**
     * Lets UserInfoObserver merge refreshed user info into this screen's view model.
     */
    SearchVM getSearchVM() {
        return vm;
    }

    /**
     * Reads the extras and registers with Obs, which onDestroy undoes. It then loads user data,
     * and starts group management last so that step can read the searched ID already set here.
     */
    private void init() {
        fromResult = getIntent().getBooleanExtra("result", false);
        groupId = getIntent().getStringExtra("group_id");
        vm.searchContent.setValue(getIntent().getStringExtra("Id"));
        Obs.inst().addObserver(this);
        waitDialog = new WaitDialog(this);
        update();
        initGroupManagement();
    }

    public final void initGroupManagement() {
        // With an empty or missing group ID, no group view model, observers or member listeners
        // are set up.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        groupManagementVM = new ViewModelProvider(this).get(GroupManagementVM.class);
        groupManagementVM.init(groupId, vm.searchContent.val());

        groupManagementVM.revision.observe(this, this::onRevisionChanged);
        groupManagementVM.busy.observe(this, this::onBusyChanged);
        groupManagementVM.error.observe(this, this::onErrorChanged);
        view.muteLayout.setOnClickListener(this::onMuteClick);
        // Consumes touches while the switch is disabled, so a disabled switch cannot be toggled.
        // An enabled switch passes touches through.
        view.setManagerSwitch.setOnTouchListener((v, event) -> !v.isEnabled());
        view.setManagerSwitch.setOnSlideButtonClickListener(this::onAdminSwitchChanged);
    }

    public final void refreshGroupManagement() {
        if (groupManagementVM != null) {
            groupManagementVM.refresh();
        }
    }

    /**
     * Rebuilds every member control from the current view model state rather than applying changes
     * one by one. With no loaded target, only the mute, role and hint rows are set, and the role
     * switch is disabled.
     */
    public final void refreshMemberUi() {
        GroupMembersInfo target = groupManagementVM.target;
        view.groupInfoLayout.setVisibility(View.VISIBLE);
        view.muteLayout.setVisibility(groupManagementVM.canMute(target) ? View.VISIBLE : View.GONE);
        // Only the owner sees the role control, and only for another, loaded member whose role
        // level the policy accepts for an acting owner.
        boolean canSetAdmin = groupManagementVM.isOwner()
                && target != null
                && !isSelf()
                && GroupManagementPolicy.canSetAdmin(
                        GroupRole.OWNER,
                        target.getRoleLevel(),
                        false);
        view.managerLayout.setVisibility(canSetAdmin ? View.VISIBLE : View.GONE);
        // The switch is also disabled while busy is true. A null busy value counts as idle.
        view.setManagerSwitch.setEnabled(canSetAdmin && !Boolean.TRUE.equals(groupManagementVM.busy.val()));
        // Shown only once the model is ready, the group is muted and the member is a plain
        // member.
        view.groupMuteHintText.setVisibility(
                groupManagementVM.ready
                        && groupManagementVM.groupMuted()
                        && target != null
                        && target.getRoleLevel() == GroupRole.MEMBER ? View.VISIBLE : View.GONE);
        if (target != null) {
            view.groupNickNameText.setText(target.getNickname());
            view.timeText.setText(TimeUtil.getTime(target.getJoinTime(), "yyyy/MM/dd"));
            // The join method row is hidden on one's own profile.
            view.joinMethodLayout.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
            boolean muted = GroupManagementPolicy.isMuted(target, System.currentTimeMillis());
            // When the policy reports the member as muted, the end time is shown as yyyy-MM-dd
            // HH:mm; otherwise the no-mute string is shown.
            view.muteTimeText.setText(muted
                    ? getString(R.string.im_mute_until,
                    TimeUtil.getTime(target.getMuteEndTime(), "yyyy-MM-dd HH:mm"))
                    : getString(R.string.im_mute_none));
            // ADMIN checks the switch, and any other role unchecks it.
            view.setManagerSwitch.setCheckedWithAnimation(
                    target.getRoleLevel() == GroupRole.ADMIN);
            // Join source 2 with an inviter ID fetches the inviter's member record, and
            // onInviterLoaded fills the text later. Sources 3 and 4 use fixed strings. Any other
            // value leaves the previous text in place.
            if (target.getJoinSource() == 2
                    && !TextUtils.isEmpty(target.getInviterUserID())) {
                getGroupMembers(
                        java.util.Collections.singletonList(target.getInviterUserID()),
                        this::onInviterLoaded);
            } else if (target.getJoinSource() == 3) {
                view.joinMethodText.setText(R.string.search_id_join);
            } else if (target.getJoinSource() == 4) {
                view.joinMethodText.setText(R.string.group_qr_join);
            }
        }
    }

    public final void onRevisionChanged(Integer revision) {
        refreshMemberUi();
    }

    public final void onBusyChanged(Boolean busy) {
        refreshMemberUi();
    }

    /**
     * Setting null calls this observer again, and that call stops at the null check, so each error
     * is toasted once.
     */
    public final void onErrorChanged(String error) {
        if (error == null) {
            return;
        }
        groupManagementVM.error.setValue(null);
        toast(error);
    }

    public final void onMuteClick(View v) {
        // Rechecks canMute at click time, because the row's visibility is only updated on the next
        // refreshMemberUi.
        if (!groupManagementVM.canMute(groupManagementVM.target)) {
            return;
        }
        startActivity(new Intent(this, SetMuteActivity.class)
                .putExtra("group_id", groupId)
                .putExtra("Id", vm.searchContent.val()));
    }

    /**
     * Resets the switch at once to the target's current role, so the control changes only when a
     * later refresh reports a new role. For example, unchecking an admin snaps the switch back to
     * checked while the removal dialog is open.
     */
    public final void onAdminSwitchChanged(boolean checked) {
        GroupMembersInfo target = groupManagementVM.target;
        if (target == null) {
            return;
        }
        view.setManagerSwitch.setCheckedWithAnimation(target.getRoleLevel() == GroupRole.ADMIN);
        // Non-owners, and any tap while busy, stop here after the reset.
        if (!groupManagementVM.isOwner() || Boolean.TRUE.equals(groupManagementVM.busy.val())) {
            return;
        }
        // Granting admin needs no confirmation, but removal goes through a dialog.
        if (checked) {
            groupManagementVM.setAdmin(target.getUserID(), true);
        } else {
            showRemoveAdminDialog(target);
        }
    }

    public final void showRemoveAdminDialog(GroupMembersInfo target) {
        // Ignores repeated calls while a removal dialog is already showing.
        if (removeAdminDialog != null && removeAdminDialog.isShowing()) {
            return;
        }
        removeAdminDialog = new CommonDialog(this);
        removeAdminDialog.getMainView().tips.setText(getString(R.string.im_admin_remove_confirm, target.getNickname()));
        removeAdminDialog.getMainView().confirm.setText(R.string.im_admin_remove_permission);
        removeAdminDialog.getMainView().confirm.setTextColor(getColor(R.color.txt_warning));
        removeAdminDialog.getMainView().cancel.setText(R.string.cancel);
        removeAdminDialog.getMainView().cancel.setOnClickListener(v -> removeAdminDialog.dismiss());
        removeAdminDialog.getMainView().confirm.setOnClickListener(v -> {
            removeAdminDialog.dismiss();
            groupManagementVM.setAdmin(target.getUserID(), false);
        });
        removeAdminDialog.show();
    }

    /**
     * Compares the logged-in user's ID with the viewed ID. Any exception, such as a missing
     * certificate or user ID, is treated as not self.
     */
    public boolean isSelf() {
        try {
            return BaseApp.inst().loginCertificate.userID.equals(vm.searchContent.getValue());
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Queries members of this screen's group. An empty result never reaches the listener, and
     * errors are toasted with the code appended straight after the message.
     */
    public void getGroupMembers(List<String> userIdList, IMUtil.OnSuccessListener<List<GroupMembersInfo>> onSuccessListener) {
        OpenIMClient.getInstance().groupManager.getGroupMembersInfo(new OnBase<List<GroupMembersInfo>>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(List<GroupMembersInfo> data) {
                if (data.isEmpty()) {
                    return;
                }
                onSuccessListener.onSuccess(data);
            }
        }, this.groupId, userIdList);
    }

    /**
     * 群组信息
     */
    public final void onGroupInfoLoaded(List<GroupInfo> groupInfos) {
        // Only the first group in the list is used.
        if (groupInfos.isEmpty()) {
            return;
        }
        GroupInfo groupInfo = groupInfos.get(0);
        // A look-member-info value of 1 hides both the user info container and the ID text.
        if (groupInfo.getLookMemberInfo() == 1) {
            view.userInfoContainer.setVisibility(View.GONE);
            view.userIdText.setVisibility(View.GONE);
        } else {
            view.userIdText.setVisibility(View.VISIBLE);
            if (vm.isFriend.val() != null) {
                vm.isFriend.val();
            }
        }
        applyMemberFriend = groupInfo.getApplyMemberFriend() == 1;
        // Runs after the branch above, so this setting decides the ID text in the end. For
        // example, look-member-info 1 with apply-member-friend 0 still shows the ID.
        view.userIdText.setVisibility(applyMemberFriend ? View.GONE : View.VISIBLE);
        // Each arrival of group info also refreshes group management.
        refreshGroupManagement();
    }

    public final void onInviterLoaded(List<GroupMembersInfo> data) {
        if (!data.isEmpty()) {
            String inviteText = data.get(0).getNickname()
                    + getString(R.string.inviter_join);
            view.joinMethodText.setText(inviteText);
        }
    }

    /**
     * The display name is the nickname plus the remark in parentheses. For example, nickname Ann
     * with remark Boss shows Ann(Boss), and an empty remark shows the nickname alone.
     */
    public final void onUserInfoLoaded(List<UserInfo> userInfos) {
        if (userInfos == null || userInfos.isEmpty()) {
            return;
        }
        UserInfo userInfo = userInfos.get(0);
        String name = userInfo.getNickname();
        if (!TextUtils.isEmpty(userInfo.getRemark())) {
            name += ("(" + userInfo.getRemark() + ")");
        }
        view.nickNameText.setText(name);
        view.userIdText.setText(userInfo.getUserID());
        view.avatarImage.load(userInfo.getFaceURL(), userInfo.getNickname());
    }

    public final void listener() {
        vm.groupsInfo.observe(this, this::onGroupInfoLoaded);
        vm.userInfo.observe(this, this::onUserInfoLoaded);

        vm.friendshipInfo.observe(this, friendshipInfos -> {
            if (friendshipInfos == null || friendshipInfos.isEmpty()) {
                return;
            }
            friendshipInfo = friendshipInfos.get(0);
        });
        vm.isFriend.observe(this, friend -> {
        });
    }

    public final void click() {
        view.userIdText.setOnClickListener(v -> {
            try {
                // Copies the first user's ID. A null list throws, the exception is swallowed, and
                // nothing happens.
                if (!vm.userInfo.getValue().isEmpty()) {
                    Common.copy(vm.userInfo.getValue().get(0).getUserID());
                    toast(getString(R.string.copy_succ));
                }
            } catch (Exception ignored) {

            }
        });
        view.userInfoLayout.setOnClickListener(v -> {
        });
        view.moreImage.setOnClickListener(v -> {
        });
        // The send-message row leads to onBackClick, which opens the chat unless the screen was
        // started for a result.
        view.sendMsgLayout.setOnClickListener(this::onBackClick);
        view.addFriendLayout.setOnClickListener(v -> {

        });
        loadConversation();
    }

    /**
     * Chat settings appear only for a non-empty ID that is not the current user and only outside a
     * group. ConversationCallback then binds them once the conversation loads.
     */
    public final void loadConversation() {
        String sourceID = vm.searchContent.getValue();
        if (!TextUtils.isEmpty(sourceID) && !isSelf() && TextUtils.isEmpty(groupId)) {
            view.chatSettingsLayout.setVisibility(View.VISIBLE);
            OpenIMClient.getInstance().conversationManager.getOneConversation(new ConversationCallback(this), sourceID, 1);
        } else {
            view.chatSettingsLayout.setVisibility(View.GONE);
        }
    }

    public final void openChat() {
        // Passes the viewed ID and the first user's nickname, or an empty name when no user info
        // is loaded.
        ARouter.getInstance().build("/conversation/ChatActivity")
                .withString("Id", vm.searchContent.getValue())
                .withString("name", vm.userInfo.getValue().isEmpty() ? "" : vm.userInfo.getValue().get(0).getNickname())
                .navigation();
    }

    /**
     * When not opened for a result, this finishes the chat screen held by a cached ChatVM with no
     * transition and then posts openChat. In every case this screen returns RESULT_OK and
     * finishes.
     */
    public final void onBackClick(View v) {
        if (!fromResult) {
            ChatVM chatVM = BaseApp.inst().getVMByCache(ChatVM.class);
            if (chatVM != null) {
                ((AppCompatActivity) chatVM.getContext()).finish();
                overridePendingTransition(0, 0);
            }
            runOnUiThread(this::openChat);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Registered at field initialization, because result launchers must be registered before the
     * activity starts.
     */
    public ActivityResultLauncher activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onActivityResult);

    public final void onActivityResult(ActivityResult result) {
        // Result 1000000 re-queries the user, and UserInfoObserver merges the new data and passes
        // that code back. 1000001 goes to onSuccess, which sets it as the result and finishes.
        // Other codes are ignored.
        switch (result.getResultCode()) {
            case 1000000:
                vm.queryRealUserInfo(vm.searchContent.val()).subscribe(new UserInfoObserver(this));
                break;
            case 1000001:
                onSuccess(1000001);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // vm and the binding are set before super.onCreate. init, listener and click then run in
        // that order, so loadConversation in click sees the searched ID set by init.
        bindVM(SearchVM.class);
        bindViewDataBinding(ActivityPersonDetailBinding.inflate(getLayoutInflater()));
        super.onCreate(savedInstanceState);
        sink();
        init();
        listener();
        click();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before teardown so its window does not outlive the activity.
        if (removeAdminDialog != null) {
            removeAdminDialog.dismiss();
        }
        super.onDestroy();
        Obs.inst().deleteObserver(this);
        Easy.delete(PersonalVM.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Group state is refreshed on every resume, including the return from SetMuteActivity.
        if (groupManagementVM != null) {
            groupManagementVM.refresh();
        }
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        // Integer data becomes the result code, and any data finishes the screen.
        if (data instanceof Integer) {
            setResult((Integer) data);
        }
        finish();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only tag 10004 reloads. arg is cast without a check, so every message must be an
        // Obs.Message.
        if (((Obs.Message) arg).tag == 10004) {
            update();
        }
    }

    /**
     * Fetches user data for the searched ID. Each emitted UserInfo is merged into the first cached
     * entry, or into null when none exists, and stored as a one-item list. Only onComplete calls
     * cancelWaiting, and errors are toasted.
     */
    private void update() {

        vm.getUserData(vm.searchContent.val()).subscribe(new DisposableObserver<Object>() {
            @Override
            public void onComplete() {
                cancelWaiting();
            }

            @Override
            public void onError(Throwable e) {
                toast(e.getMessage());
            }

            @Override
            public void onNext(Object data) {
                UserInfo userInfo = (UserInfo) data;
                vm.userInfo.setValue(new ArrayList<>(java.util.Collections.singleton(vm.updateUserInfo(vm.userInfo.val().isEmpty() ? null : vm.userInfo.val().get(0), userInfo))));
            }
        });
    }
}
