/*
 * Runs the group settings screen for the group id in the "group_id" extra. onCreate wires two
 * models: GroupVM from Easy.installVM feeds renderGroup through groupsInfo, and an activity-scoped
 * GroupManagementVM feeds renderMute through revision and toasts through error; onResume reloads
 * both plus the member grid, so changes made on other screens show on return. Taps open members,
 * the announcement, the admins, a nickname editor, or confirmation dialogs for quitting and
 * dissolving, whose Left callback closes the chat and this screen on success. The conversation's
 * do-not-disturb, pin and clear-history views go to ConversationCallback along with the fetched
 * conversation.
 */
package io.openim.android.ouigroup.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvivo.vshare.app.im.ConversationCallback;

import java.util.List;

import io.openim.android.ouiconversation.ui.ChatActivity;
import io.openim.android.ouiconversation.vm.ChatVM;
import io.openim.android.ouicore.R;
import io.openim.android.ouicore.adapter.RecyclerViewAdapter;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BasicActivity;
import io.openim.android.ouicore.base.vm.injection.Easy;
import io.openim.android.ouicore.vm.GroupManagementVM;
import io.openim.android.ouicore.vm.GroupVM;
import io.openim.android.ouicore.widget.AvatarImage;
import io.openim.android.ouicore.widget.CommonDialog;
import io.openim.android.ouigroup.databinding.ActivityGroupMaterialBinding;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.enums.ConversationType;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;

/**
 * The settings of the group of the "group_id" extra, opened from its chat: its members and
 * announcement, the chat's do-not-disturb, pin and history, the owner's and admins' admin list and
 * group-wide mute, the user's nickname in the group, and quitting (member) or dissolving (owner).
 */
@Route(path = "/group/material")
public class GroupMaterialActivity extends BasicActivity<ActivityGroupMaterialBinding> {
    private String groupId;
    private GroupVM groupVM;
    private GroupManagementVM management;
    private RecyclerViewAdapter<GroupMembersInfo, RecyclerView.ViewHolder> members;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("group_id");
        // The imported R is the core module's, used for strings, so the group layout's id is
        // written in full.
        view = DataBindingUtil.setContentView(this, io.openim.android.ouigroup.R.layout.activity_group_material);
        // Lets LiveData used in the layout's binding expressions update under this activity's
        // lifecycle.
        view.setLifecycleOwner(this);
        // The chat's group model when the chat is open underneath.
        groupVM = Easy.installVM(GroupVM.class);
        groupVM.groupId = groupId;
        view.setGroupVM(groupVM);
        groupVM.groupsInfo.observe(this, this::renderGroup);

        management = new ViewModelProvider(this).get(GroupManagementVM.class);
        management.init(groupId, null);
        management.revision.observe(this, value -> renderMute());
        management.error.observe(this, value -> {
            // Once the user has left the group, its reload fails: nothing to tell.
            if (value == null || isFinishing()) return;
            // Clearing the value stops the same message being toasted again when LiveData
            // re-delivers its last value to the observer, e.g. on returning to this screen.
            management.error.setValue(null);
            toast(value);
        });
        // By the time this runs the switch has already flipped and animated; checked is the state
        // the user asked for.
        view.groupMuteSwitch.setOnSlideButtonClickListener(checked -> {
            // Snapped back; it follows the group once the change is done.
            view.groupMuteSwitch.setCheckedWithAnimation(management.groupMuted());
            management.setGroupMute(checked);
        });

        initMembers();
        view.all.setOnClickListener(v -> startActivity(new Intent(this, GroupMemberActivity.class)
                .putExtra("group_id", groupId)));
        view.groupAnnouncement.setOnClickListener(v -> ChatActivity.openAnnouncement(this, groupVM));
        view.tvAnnouncement.setOnClickListener(v -> ChatActivity.openAnnouncement(this, groupVM));
        view.groupManage.setOnClickListener(v -> ARouter.getInstance().build("/group/admins")
                .withString("group_id", groupId).navigation(this));
        view.myGroupNickname.setOnClickListener(v -> editNickname());
        view.quitGroup.setOnClickListener(v -> confirm(R.string.im_quit_group_confirm,
                () -> OpenIMClient.getInstance().groupManager.quitGroup(new Left(), groupId)));
        view.dissolveGroup.setOnClickListener(v -> confirm(R.string.im_dissolve_group_confirm,
                () -> OpenIMClient.getInstance().groupManager.dismissGroup(new Left(), groupId)));
        OpenIMClient.getInstance().conversationManager.getOneConversation(new ConversationCallback(this,
                view.groupDndSwitch, view.groupPinSwitch, view.groupClearHistory), groupId, ConversationType.GROUP_CHAT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The announcement, the admins or the members may have changed meanwhile.
        groupVM.getGroupsInfo();
        management.refresh();
        loadMembers();
    }

    private void renderGroup(GroupInfo info) {
        // A null value draws nothing.
        if (info == null) return;
        view.avatar.load(info.getFaceURL(), info.getGroupName());
        view.more.setText(getString(R.string.im_group_member_count, info.getMemberCount()));
        // An empty or null announcement shows the placeholder string instead.
        view.tvAnnouncement.setText(TextUtils.isEmpty(info.getNotification())
                ? getString(R.string.im_announcement_empty) : info.getNotification());
    }

    /** Owners and admins see and switch the group-wide mute. */
    private void renderMute() {
        // canManage decides the row and its divider together, so they show and hide as one.
        int visibility = management.canManage() ? View.VISIBLE : View.GONE;
        view.groupMuteRow.setVisibility(visibility);
        view.groupMuteDivider.setVisibility(visibility);
        // Each revision sets the switch to the group's current mute state, which is how a
        // requested change, once done, reaches the switch after the click handler snapped it back.
        view.groupMuteSwitch.setCheckedWithAnimation(management.groupMuted());
    }

    /** The first members' avatars; a tap opens that member's detail. */
    private void initMembers() {
        view.recyclerview.setLayoutManager(new GridLayoutManager(this, 5));
        members = new RecyclerViewAdapter<GroupMembersInfo, RecyclerView.ViewHolder>() {
            @Override
            public void onBindView(@NonNull RecyclerView.ViewHolder holder, GroupMembersInfo data, int position) {
                ((AvatarImage) holder.itemView).load(data.getFaceURL(), data.getNickname());
                holder.itemView.setOnClickListener(v -> GroupMemberActivity.openMember(v, data));
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each item is a bare 44dp AvatarImage, which is why onBindView can cast itemView
                // to it.
                int size = (int) (44 * getResources().getDisplayMetrics().density);
                AvatarImage avatar = new AvatarImage(parent.getContext());
                avatar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                return new RecyclerView.ViewHolder(avatar) {
                };
            }
        };
        view.recyclerview.setAdapter(members);
    }

    private void loadMembers() {
        // A failure leaves the grid as it was; a success replaces its items.
        OpenIMClient.getInstance().groupManager.getGroupMemberList(new OnBase<List<GroupMembersInfo>>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(List<GroupMembersInfo> data) {
                members.setItems(data);
            }
        }, groupId, 0, 0, 10);
    }

    private void editNickname() {
        GroupMembersInfo self = management.self;
        // Does nothing while management has no self member.
        if (self == null) return;
        EditText input = new EditText(this);
        input.setText(self.getNickname());
        CommonDialog dialog = new CommonDialog(this);
        dialog.getMainView().tips.setText(R.string.im_my_group_nickname);
        // Index 1 puts the input between the message and the button row.
        dialog.getMainView().root.addView(input, 1);
        dialog.getMainView().cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.getMainView().confirm.setOnClickListener(v -> {
            dialog.dismiss();
            OpenIMClient.getInstance().groupManager.setGroupMemberNickname(new OnBase<String>() {
                @Override
                public void onError(int code, String error) {
                    toast(error + "(" + code + ")");
                }

                @Override
                public void onSuccess(String data) {
                    toast(getString(R.string.set_succ));
                    // Refreshes management and reloads the grid, whose items show nicknames.
                    management.refresh();
                    loadMembers();
                }
            }, groupId, self.getUserID(), input.getText().toString().trim());
        });
        dialog.show();
    }

    /**
     * tips is a string resource id for the message; cancel only dismisses, confirm dismisses and
     * then runs the action.
     */
    private void confirm(int tips, Runnable action) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.getMainView().tips.setText(tips);
        dialog.getMainView().cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.getMainView().confirm.setOnClickListener(v -> {
            dialog.dismiss();
            action.run();
        });
        dialog.show();
    }

    /** Once the user has left the group, its chat closes with this screen. */
    private class Left implements OnBase<String> {
        @Override
        public void onError(int code, String error) {
            toast(error + "(" + code + ")");
        }

        @Override
        public void onSuccess(String data) {
            // A cached ChatVM gives the chat activity as its context; finishing it keeps the user
            // from landing back in a chat of a group they have left.
            ChatVM chatVM = BaseApp.inst().getVMByCache(ChatVM.class);
            // The context must be an Activity, as it is cast.
            if (chatVM != null) ((Activity) chatVM.getContext()).finish();
            finish();
        }
    }
}
