package io.openim.android.ouiconversation.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import io.openim.android.ouiconversation.vm.CustomEmojiVM;
import io.openim.android.ouiconversation.widget.MessagePopupMenu;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.base.vm.injection.Easy;
import io.openim.android.ouicore.im.GroupMutePolicy;
import io.openim.android.ouicore.im.IMUtil;
import io.openim.android.ouicore.services.GroupMuteService;
import io.openim.android.ouicore.vm.GroupVM;
import io.openim.android.ouigroup.ui.EditAnnouncementActivity;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.PictureElem;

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
        initMessageMenu();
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

    /** The reply bar of a quote, and the multi-select mode's bar (forward, delete) with cancel in the title. */
    private void initMessageMenu() {
        LayoutInputCoteBinding input = view.layoutInputCote;
        vm.replyMessage.observe(this, message -> {
            input.replyLy.setVisibility(message == null ? View.GONE : View.VISIBLE);
            if (message != null) input.replyContent.setText(getString(R.string.im_reply_to,
                    message.getSenderNickname(), IMUtil.getMsgParse(message)));
        });
        input.cancelReply.setOnClickListener(v -> vm.replyMessage.setValue(null));
        vm.multipleSelect.observe(this, choosing -> {
            view.choiceMenu.setVisibility(choosing ? View.VISIBLE : View.GONE);
            view.cancel.setVisibility(choosing ? View.VISIBLE : View.GONE);
            view.back.setVisibility(choosing ? View.GONE : View.VISIBLE);
            input.getRoot().setVisibility(choosing ? View.GONE : View.VISIBLE);
            ((RelativeLayout.LayoutParams) view.messageContainer.getLayoutParams())
                    .addRule(RelativeLayout.ABOVE, choosing ? R.id.choiceMenu : R.id.layout_input_cote);
            view.messageContainer.requestLayout();
        });
        view.cancel.setOnClickListener(v -> vm.endMultipleSelect());
        view.delete.setOnClickListener(v -> {
            vm.deleteMessages(vm.chosenMessages());
            vm.endMultipleSelect();
        });
        view.forward.setOnClickListener(v -> {
            Message merged = vm.createMerged(vm.chosenMessages());
            vm.endMultipleSelect();
            pickConversation(target -> vm.forward(merged, target));
        });
    }

    /** Whether the rows show their check boxes. */
    public boolean isMultipleSelect() {
        return Boolean.TRUE.equals(vm.multipleSelect.val());
    }

    /** The long-press menu of a message's bubble; the menu's own rules pick its items. */
    public void showMessageMenu(View anchor, Message message) {
        MessagePopupMenu.show(this, anchor, message, new MessagePopupMenu.OnMenuItemClickListener() {
            @Override
            public void onCopy() {
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText(null, IMUtil.getMsgParse(message)));
                toast(getString(R.string.copy_succ));
            }

            @Override
            public void onForward() {
                Message copy = OpenIMClient.getInstance().messageManager.createForwardMessage(message);
                pickConversation(target -> vm.forward(copy, target));
            }

            @Override
            public void onMultiSelect() {
                vm.startMultipleSelect(message);
            }

            @Override
            public void onQuote() {
                vm.replyMessage.setValue(message);
            }

            @Override
            public void onDelete() {
                vm.deleteMessages(Collections.singletonList(message));
            }

            @Override
            public void onRevoke() {
                vm.revoke(message);
            }

            @Override
            public void onAddEmoji() {
                PictureElem picture = message.getPictureElem();
                Easy.installVM(CustomEmojiVM.class).addCustomEmoji(picture.getSourcePicture().getUrl(),
                        picture.getSnapshotPicture().getUrl());
                toast(getString(R.string.im_emoji_added));
            }
        });
    }

    /** The user's conversations in a list; the one tapped is picked. */
    private void pickConversation(IMUtil.OnSuccessListener<ConversationInfo> picked) {
        OpenIMClient.getInstance().conversationManager.getAllConversationList(new OnBase<List<ConversationInfo>>() {
            @Override
            public void onError(int code, String error) {
                toast(error);
            }

            @Override
            public void onSuccess(List<ConversationInfo> list) {
                String[] names = new String[list.size()];
                for (int i = 0; i < names.length; i++) names[i] = list.get(i).getShowName();
                new AlertDialog.Builder(ChatActivity.this).setTitle(R.string.im_forward_to)
                        .setItems(names, (dialog, which) -> picked.onSuccess(list.get(which))).show();
            }
        });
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
        view.announcementBar.setOnClickListener(v -> openAnnouncement());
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

    /** Owners and admins edit the announcement; members read it. */
    private void openAnnouncement() {
        GroupInfo group = groupVM.groupsInfo.val();
        if (group == null) return;
        if (Boolean.TRUE.equals(groupVM.isOwnerOrAdmin.val())) {
            startActivity(new Intent(this, EditAnnouncementActivity.class)
                    .putExtra(EditAnnouncementActivity.EXTRA_CONTENT, group.getNotification()));
            return;
        }
        DialogAnnouncementBinding dialogView = DialogAnnouncementBinding.inflate(LayoutInflater.from(this));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView.getRoot());
        dialogView.announcementContent.setText(group.getNotification());
        dialogView.btnClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** A user's profile and chat settings; a group's admin settings. */
    private void openSettings() {
        if (vm.isSingleChat) {
            ARouter.getInstance().build("/main/PersonDetailActivity")
                    .withString("Id", vm.userID).navigation(this);
        } else {
            ARouter.getInstance().build("/group/admins")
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
