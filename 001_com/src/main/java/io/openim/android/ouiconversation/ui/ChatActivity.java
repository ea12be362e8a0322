package io.openim.android.ouiconversation.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Collections;
import java.util.List;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.databinding.ActivityChatBinding;
import io.openim.android.ouiconversation.databinding.DialogAnnouncementBinding;
import io.openim.android.ouiconversation.databinding.LayoutInputCoteBinding;
import io.openim.android.ouiconversation.ui.fragment.InputExpandFragment;
import io.openim.android.ouiconversation.vm.ChatVM;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.base.vm.injection.Easy;
import io.openim.android.ouicore.im.GroupMutePolicy;
import io.openim.android.ouicore.services.GroupMuteService;
import io.openim.android.ouicore.vm.GroupVM;
import io.openim.android.ouigroup.ui.EditAnnouncementActivity;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;

/**
 * A chat with the user of the "Id" extra, or with the group of the "group_id" extra; "name" is the
 * title. Its ChatVM is shared while it is open.
 */
@Route(path = "/conversation/ChatActivity")
public class ChatActivity extends BaseActivity<ChatVM, ActivityChatBinding> implements ChatVM.ViewAction {
    private InputExpandFragment inputExpandFragment;
    private GroupVM groupVM;
    private GroupMembersInfo selfMember;
    private int groupMuteStyle = GroupMutePolicy.NOT_APPLICABLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(ChatVM.class, true);
        bindViewDataBinding(ActivityChatBinding.inflate(getLayoutInflater()));
        super.onCreate(savedInstanceState);
        String groupID = getIntent().getStringExtra("group_id");
        view.setChatVM(vm);
        view.layoutInputCote.setChatVM(vm);
        view.nickName.setText(getIntent().getStringExtra("name"));
        vm.init(getIntent().getStringExtra("Id"), groupID);

        initList();
        initInput();
        if (!vm.isSingleChat) initGroup(groupID);
        view.back.setOnClickListener(v -> finish());
        view.more.setOnClickListener(v -> openSettings());
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Newest first in the list, drawn from the bottom up.
        layoutManager.setReverseLayout(true);
        view.recyclerView.setLayoutManager(layoutManager);
        vm.getMessageAdapter().bindRecyclerView(view.recyclerView);
        view.recyclerView.setAdapter(vm.getMessageAdapter());
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int last = layoutManager.findLastVisibleItemPosition();
                if (dy < 0 && last == vm.getMessageAdapter().getItemCount() - 1
                        && !Boolean.TRUE.equals(vm.noMoreHistory.val())) {
                    vm.loadHistory();
                }
            }
        });
    }

    private void initInput() {
        LayoutInputCoteBinding input = view.layoutInputCote;
        vm.inputMsg.observe(this, text -> input.chatMoreOrSend.setImageResource(
                TextUtils.isEmpty(text) ? R.mipmap.ic_chat_add : R.mipmap.ic_c_send));
        input.chatMoreOrSend.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(vm.inputMsg.val())) {
                vm.sendText();
            } else {
                toggleExpand();
            }
        });
    }

    /** Shows or hides the "+" panel (album, shoot, file, red packet) under the input. */
    private void toggleExpand() {
        View container = view.layoutInputCote.fragmentContainer;
        if (inputExpandFragment == null) {
            inputExpandFragment = new InputExpandFragment();
            inputExpandFragment.setChatVM(vm);
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), inputExpandFragment).commitNow();
            container.setVisibility(View.VISIBLE);
            return;
        }
        container.setVisibility(container.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void initGroup(String groupID) {
        groupVM = Easy.installVM(GroupVM.class);
        groupVM.groupId = groupID;
        groupVM.groupsInfo.observe(this, info -> {
            renderAnnouncement();
            if (info != null) {
                view.nickName.setText(info.getGroupName());
                view.groupMenberNum.setText(getString(R.string.im_group_member_count, info.getMemberCount()));
            }
            refreshSendable();
        });
        groupVM.isOwnerOrAdmin.observe(this, manager -> renderAnnouncement());
        view.announcementBar.setOnClickListener(v -> openAnnouncement(this, groupVM));
        groupVM.getGroupsInfo();
        loadSelfMember(groupID);
        GroupMuteService muteService = (GroupMuteService) ARouter.getInstance().build("/app/service/groupMute").navigation();
        if (muteService != null) {
            muteService.query(this, new GroupMuteService.Callback() {
                @Override
                public void onSuccess(String groupId, int muteAll) {
                    groupMuteStyle = TextUtils.equals(groupId, groupID) ? muteAll : GroupMutePolicy.NOT_APPLICABLE;
                    refreshSendable();
                }

                @Override
                public void onError(String message) {
                }
            });
        }
    }

    private void loadSelfMember(String groupID) {
        OpenIMClient.getInstance().groupManager.getGroupMembersInfo(new OnBase<List<GroupMembersInfo>>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(List<GroupMembersInfo> data) {
                selfMember = data == null || data.isEmpty() ? null : data.get(0);
                refreshSendable();
            }
        }, groupID, Collections.singletonList(OpenIMClient.getInstance().getLoginUserID()));
    }

    /** In a group, replaces the input by the reason sending is blocked, if it is. */
    private void refreshSendable() {
        GroupInfo group = groupVM.groupsInfo.val();
        int reason = GroupMutePolicy.blockedReason(group, selfMember, groupMuteStyle, System.currentTimeMillis());
        LayoutInputCoteBinding input = view.layoutInputCote;
        input.notice.setVisibility(reason == 0 ? View.GONE : View.VISIBLE);
        input.inputLy.setVisibility(reason == 0 ? View.VISIBLE : View.GONE);
        if (reason != 0) input.notice.setText(reason);
    }

    /** The announcement bar: shown when there is an announcement, and to those who may write one. */
    private void renderAnnouncement() {
        GroupInfo info = groupVM.groupsInfo.val();
        boolean hasNotice = info != null && !TextUtils.isEmpty(info.getNotification());
        boolean manager = Boolean.TRUE.equals(groupVM.isOwnerOrAdmin.val());
        view.announcementBar.setVisibility(hasNotice || manager && info != null ? View.VISIBLE : View.GONE);
        view.announcementText.setText(hasNotice ? info.getNotification() : getString(R.string.im_announcement_hint));
    }

    /** Owners and admins edit the announcement; members read it (the chat's bar, the group settings). */
    public static void openAnnouncement(Activity activity, GroupVM groupVM) {
        GroupInfo group = groupVM.groupsInfo.val();
        if (group == null) return;
        if (Boolean.TRUE.equals(groupVM.isOwnerOrAdmin.val())) {
            activity.startActivity(new Intent(activity, EditAnnouncementActivity.class)
                    .putExtra(EditAnnouncementActivity.EXTRA_CONTENT, group.getNotification()));
            return;
        }
        DialogAnnouncementBinding dialogView = DialogAnnouncementBinding.inflate(LayoutInflater.from(activity));
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(dialogView.getRoot());
        dialogView.announcementContent.setText(group.getNotification());
        dialogView.btnClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** A user's profile and chat settings; a group's settings. */
    private void openSettings() {
        if (vm.isSingleChat) {
            ARouter.getInstance().build("/main/PersonDetailActivity")
                    .withString("Id", vm.userID).navigation(this);
        } else {
            ARouter.getInstance().build("/group/material")
                    .withString("group_id", vm.groupID).navigation(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The announcement may have been edited meanwhile.
        if (groupVM != null) groupVM.getGroupsInfo();
    }

    /** Calls need the calling module, which this app does not have. */
    public void goToCall() {
        toast(getString(R.string.im_call_unavailable));
    }

    @Override
    public void scrollToPosition(int position) {
        view.recyclerView.scrollToPosition(position);
    }

    @Override
    protected void onDestroy() {
        if (groupVM != null) Easy.delete(GroupVM.class);
        super.onDestroy();
    }
}
