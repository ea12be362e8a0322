/*
 * Hosts one conversation, either a one-to-one chat or a group chat. onCreate binds a shared ChatVM
 * and initialises it with the intent's ids, then wires the message list, input bar, emoji panel,
 * voice recording, new-message tip and message menus. Group chats also get a GroupVM and a mute
 * lookup. Most UI follows ChatVM LiveData: inputMsg, replyMessage, multipleSelect and
 * noMoreHistory. Voice recording keeps recorder, voiceFile and voiceCancel across touch events,
 * with CounterVM supplying the seconds. In groups, groupsInfo, selfMember and groupMuteStyle
 * arrive asynchronously, and each arrival re-runs refreshSendable. onDestroy drops an unfinished
 * recording and removes the view models this screen installed.
 */
package io.openim.android.ouiconversation.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaPickerKt;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.permissions.permission.PermissionLists;
import com.luck.picture.lib.config.SelectMimeType;
import com.renvivo.vshare.common.upload.TosMediaUploader;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.databinding.ActivityChatBinding;
import io.openim.android.ouiconversation.databinding.DialogAnnouncementBinding;
import io.openim.android.ouiconversation.databinding.LayoutInputCoteBinding;
import io.openim.android.ouiconversation.ui.fragment.InputExpandFragment;
import io.openim.android.ouiconversation.vm.ChatVM;
import io.openim.android.ouiconversation.vm.CustomEmojiVM;
import io.openim.android.ouiconversation.widget.EmojiPanelView;
import io.openim.android.ouiconversation.widget.MessagePopupMenu;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.base.vm.injection.Easy;
import io.openim.android.ouicore.im.GroupMutePolicy;
import io.openim.android.ouicore.im.IMUtil;
import io.openim.android.ouicore.services.GroupMuteService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.Constants;
import io.openim.android.ouicore.utils.HasPermissions;
import io.openim.android.ouicore.vm.CounterVM;
import io.openim.android.ouicore.vm.GroupVM;
import io.openim.android.ouigroup.ui.EditAnnouncementActivity;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.PictureElem;
import kotlin.Unit;

/**
 * A chat with the user of the "Id" extra, or with the group of the "group_id" extra; "name" is the
 * title. Its ChatVM is shared while it is open.
 */
@Route(path = "/conversation/ChatActivity")
public class ChatActivity extends BaseActivity<ChatVM, ActivityChatBinding> implements ChatVM.ViewAction {
    private InputExpandFragment inputExpandFragment;
    private GroupVM groupVM;
    /**
     * The current user's own member record in this group. It stays null until loadSelfMember
     * returns a result, and stays null if that result is empty.
     */
    private GroupMembersInfo selfMember;
    /**
     * Stays NOT_APPLICABLE until the mute service answers for this same group.
     */
    private int groupMuteStyle = GroupMutePolicy.NOT_APPLICABLE;
    private EmojiPanelView emojiPanel;
    private CounterVM counterVM;
    /**
     * Non-null only while a recording is running. stopRecording and renderRecording use that to
     * tell whether the user is recording.
     */
    private MediaRecorder recorder;
    private File voiceFile;
    /**
     * True while the finger has slid off the record button; the tips and icon show cancel instead
     * of the running seconds.
     */
    private boolean voiceCancel;
    /**
     * Messages received while the list was scrolled away from the newest one. It is reset to 0
     * once the list is back at the bottom.
     */
    private int newMsgCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // vm and view are both bound before super.onCreate, and every line after it uses one of
        // them.
        bindVM(ChatVM.class, true);
        bindViewDataBinding(ActivityChatBinding.inflate(getLayoutInflater()));
        super.onCreate(savedInstanceState);
        String groupID = getIntent().getStringExtra("group_id");
        view.setChatVM(vm);
        view.layoutInputCote.setChatVM(vm);
        view.nickName.setText(getIntent().getStringExtra("name"));
        // isSingleChat is read right after this call, so init must run before the group setup
        // below.
        vm.init(getIntent().getStringExtra("Id"), groupID);

        initList();
        initInput();
        initEmoji();
        initVoice();
        initNewMsgTip();
        initMessageMenu();
        // Only group chats create groupVM. It stays null otherwise, which is why onResume and
        // onDestroy check it.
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
                // With the reversed layout, the highest position is the oldest loaded message and
                // sits at the top.
                int last = layoutManager.findLastVisibleItemPosition();
                // Loads older messages when the user scrolls toward the top (dy < 0) while the
                // oldest row is visible. For example, with 20 rows and last visible position 19,
                // loadHistory is called. A null noMoreHistory counts as "more may exist".
                if (dy < 0 && last == vm.getMessageAdapter().getItemCount() - 1
                        && !Boolean.TRUE.equals(vm.noMoreHistory.val())) {
                    vm.loadHistory();
                }
            }
        });
    }

    private void initInput() {
        LayoutInputCoteBinding input = view.layoutInputCote;
        // A null or empty draft shows the add icon; any text shows the send icon.
        vm.inputMsg.observe(this, text -> input.chatMoreOrSend.setImageResource(
                TextUtils.isEmpty(text) ? R.mipmap.ic_chat_add : R.mipmap.ic_c_send));
        input.chatMoreOrSend.setOnClickListener(v -> {
            // The same button either sends the draft or, when the draft is empty, toggles the
            // expand panel.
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
        // The first call creates the fragment and commits it with commitNow, so it is attached
        // before the container is shown. Every later call only flips the container's visibility.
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

    /** The face button shows or hides the emoji panel under the input. */
    private void initEmoji() {
        view.layoutInputCote.emojiBtn.setOnClickListener(v -> {
            // The panel is built on the first tap; later taps only show or hide it.
            if (emojiPanel != null) {
                emojiPanel.setVisibility(emojiPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            }
            // CustomEmojiVM is installed before the panel is created and observeCustomEmojis is
            // called.
            Easy.installVM(CustomEmojiVM.class);
            emojiPanel = new EmojiPanelView(this);
            emojiPanel.setEditText(view.layoutInputCote.chatInput);
            emojiPanel.observeCustomEmojis(this);
            emojiPanel.setCustomEmojiClickListener(vm::sendCustomEmoji);
            emojiPanel.setAddEmojiClickListener(this::addCustomEmoji);
            emojiPanel.resetToEmojiTab();
            view.layoutInputCote.root.addView(emojiPanel);
        });
    }

    /** The emoji panel's +: a picture from the album, uploaded like the chat's other media, joins the saved emojis. */
    private void addCustomEmoji() {
        // At most one image can be picked. An empty result returns without uploading.
        MediaPickerKt.openMediaPicker(this, 1, SelectMimeType.ofImage(), medias -> {
            if (medias.isEmpty()) return Unit.INSTANCE;
            TosMediaUploader.uploadFileAuto(MediaPickerKt.getMediaPath(medias.get(0)), new TosMediaUploader.UploadProgressListener() {
                @Override
                public void onCompressing() {
                }

                @Override
                public void onUploadProgress(int progress) {
                }

                @Override
                public void onSuccess(String url, int width, int height) {
                    // Upload callbacks are posted to Common.UIHandler instead of running in the
                    // callback's thread. The uploaded URL is stored as both the emoji's picture
                    // and its preview.
                    Common.UIHandler.post(() -> Easy.find(CustomEmojiVM.class).addCustomEmoji(url, url));
                }

                @Override
                public void onError(String message) {
                    Common.UIHandler.post(() -> toast(message));
                }
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * The voice button switches the input to hold-to-talk and back. Holding records while the
     * seconds count; sliding off the button cancels, releasing on it sends.
     */
    private void initVoice() {
        LayoutInputCoteBinding input = view.layoutInputCote;
        input.voiceRecordBtn.setText(R.string.im_voice_hold_to_talk);
        input.voiceBtn.setOnClickListener(v -> {
            // voice is true when the record button is hidden now. That switches to hold-to-talk:
            // record button shown, text field hidden, keyboard icon set.
            boolean voice = input.voiceRecordBtn.getVisibility() != View.VISIBLE;
            input.voiceRecordBtn.setVisibility(voice ? View.VISIBLE : View.GONE);
            input.chatInput.setVisibility(voice ? View.GONE : View.VISIBLE);
            input.voiceBtn.setImageResource(voice ? R.mipmap.ic_chat_keyboard : R.mipmap.ic_chat_speech);
        });
        counterVM = Easy.installVM(CounterVM.class);
        // Each tick of the seconds counter redraws the tips with the new count.
        counterVM.num.observe(this, seconds -> renderRecording());
        input.voiceRecordBtn.setOnTouchListener((button, event) -> {
            // The touch point is relative to the button, so off means outside its bounds. For
            // example, x = -5, or x = 210 on a button 200 wide, counts as off.
            boolean off = event.getX() < 0 || event.getY() < 0
                    || event.getX() > button.getWidth() || event.getY() > button.getHeight();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startRecording();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // MOVE only updates the cancel state. Whether to send is decided again from
                    // off at the moment of UP.
                    voiceCancel = off;
                    renderRecording();
                    break;
                case MotionEvent.ACTION_UP:
                    stopRecording(!off);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture always drops the recording.
                    stopRecording(false);
                    break;
            }
            // Consuming every event keeps the MOVE and UP events of this gesture coming to the
            // button.
            return true;
        });
    }

    private void startRecording() {
        HasPermissions mic = new HasPermissions(this, PermissionLists.getRecordAudioPermission());
        // Without microphone permission, recorder stays null. The UP of this same gesture then
        // reaches stopRecording, which returns at once.
        if (!mic.isAllGranted()) {
            // Asks for the microphone; once it is granted, the next hold records.
            mic.safeGo(() -> { });
            return;
        }
        new File(Constants.AUDIO_DIR).mkdirs();
        // Each recording gets its own file, named by the current time in milliseconds, in
        // AUDIO_DIR.
        voiceFile = new File(Constants.AUDIO_DIR, System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder has to be configured in this order: source, output format, encoder and
            // file, then prepare, then start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and set to null, so stopRecording and
            // renderRecording treat this as "not recording".
            recorder.release();
            recorder = null;
            toast(getString(R.string.im_voice_record_failed));
            return;
        }
        // The cancel flag is reset and the seconds counter starts only after recording has really
        // begun.
        voiceCancel = false;
        counterVM.setIncrease();
        view.voiceRecordOverlay.setVisibility(View.VISIBLE);
    }

    private void renderRecording() {
        // While a recording runs, the button reads "release to send"; otherwise it reads "hold to
        // talk".
        view.layoutInputCote.voiceRecordBtn.setText(recorder == null
                ? R.string.im_voice_hold_to_talk : R.string.im_voice_release_to_send);
        view.recordMicIcon.setImageResource(voiceCancel ? R.mipmap.ic_chat_cancel : R.mipmap.ic_chat_voice);
        view.recordTips.setText(voiceCancel ? getString(R.string.im_voice_release_to_cancel)
                : getString(R.string.im_voice_recording, counterVM.num.val()));
    }

    /** Ends the recording; sends it as a voice message, or drops it. */
    private void stopRecording(boolean send) {
        // Returns at once when nothing is recording. That covers a failed or denied start, a
        // second UP, and the call in onDestroy.
        if (recorder == null) return;
        // The seconds are read before the counter stops; they become the voice message's duration.
        int seconds = counterVM.num.val();
        counterVM.stopCountdown();
        view.voiceRecordOverlay.setVisibility(View.GONE);
        boolean recorded = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example on a very short press.
            recorder.stop();
        } catch (RuntimeException e) {
            // Nothing was recorded yet.
            recorded = false;
        }
        recorder.release();
        // The recorder is set to null before renderRecording, so the button text goes back to
        // "hold to talk".
        recorder = null;
        renderRecording();
        if (send && recorded) {
            vm.sendVoice(voiceFile.getAbsolutePath(), seconds);
        } else {
            // A cancelled or empty recording leaves no file behind.
            voiceFile.delete();
        }
    }

    /** Messages of others arriving while the list is scrolled up are counted on the tip; a tap goes down to them. */
    private void initNewMsgTip() {
        // Position 0 is the newest message in the reversed list.
        view.newMsgTip.setOnClickListener(v -> scrollToPosition(0));
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Reaching the bottom by any scroll clears the count and hides the tip.
                if (atBottom()) {
                    newMsgCount = 0;
                    view.newMsgTip.setVisibility(View.GONE);
                }
            }
        });
    }

    /** The reply bar of a quote, and the multi-select mode's bar (forward, delete) with cancel in the title. */
    private void initMessageMenu() {
        LayoutInputCoteBinding input = view.layoutInputCote;
        vm.replyMessage.observe(this, message -> {
            // A null replyMessage hides the reply bar; cancelReply sets it back to null.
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
            // Changing a rule on the existing LayoutParams does not trigger a layout by itself, so
            // requestLayout is needed.
            view.messageContainer.requestLayout();
        });
        view.cancel.setOnClickListener(v -> vm.endMultipleSelect());
        view.delete.setOnClickListener(v -> {
            // The chosen messages are read before multi-select ends.
            vm.deleteMessages(vm.chosenMessages());
            vm.endMultipleSelect();
        });
        view.forward.setOnClickListener(v -> {
            // The merged message is built and multi-select is ended first. It is forwarded only
            // when a conversation is tapped in the picker.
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
                // Forwarding sends a copy made by the SDK from the original message, not the
                // original message itself.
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
                // Saves the picture's source URL as the emoji and its snapshot URL as the preview.
                Easy.installVM(CustomEmojiVM.class).addCustomEmoji(picture.getSourcePicture().getUrl(),
                        picture.getSnapshotPicture().getUrl());
                toast(getString(R.string.im_emoji_added));
            }
        });
    }

    private boolean atBottom() {
        // Because the layout is reversed, first visible position 0 means the newest message is
        // showing. The <= 0 check also counts -1 (no visible row) as at the bottom.
        return ((LinearLayoutManager) view.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0;
    }

    @Override
    public void onNewMessage() {
        // At the bottom, the list follows the new message. Otherwise the tip counts it; for
        // example, the third unseen message shows 3.
        if (atBottom()) {
            scrollToPosition(0);
            return;
        }
        newMsgCount++;
        view.newMsgTipText.setText(getString(R.string.im_new_msg_tip, newMsgCount));
        view.newMsgTip.setVisibility(View.VISIBLE);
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
                // names[i] is the shown name of list[i], so the dialog's tapped index selects the
                // same conversation.
                String[] names = new String[list.size()];
                for (int i = 0; i < names.length; i++) names[i] = list.get(i).getShowName();
                new AlertDialog.Builder(ChatActivity.this).setTitle(R.string.im_forward_to)
                        .setItems(names, (dialog, which) -> picked.onSuccess(list.get(which))).show();
            }
        });
    }

    private void initGroup(String groupID) {
        groupVM = Easy.installVM(GroupVM.class);
        // groupId is set before getGroupsInfo and the group's views read it.
        groupVM.groupId = groupID;
        // Each group update redraws the announcement bar, the title and the member count, then
        // re-checks whether sending is blocked.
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
        // When no mute service is found, groupMuteStyle stays NOT_APPLICABLE. An error from the
        // service also leaves the previous value in place.
        GroupMuteService muteService = (GroupMuteService) ARouter.getInstance().build("/app/service/groupMute").navigation();
        if (muteService != null) {
            muteService.query(this, new GroupMuteService.Callback() {
                @Override
                public void onSuccess(String groupId, int muteAll) {
                    // A result for any other group is ignored by resetting to NOT_APPLICABLE.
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
                // Only the logged-in user was asked for, so the first entry, if there is one, is
                // that user.
                selfMember = data == null || data.isEmpty() ? null : data.get(0);
                refreshSendable();
            }
        }, groupID, Collections.singletonList(OpenIMClient.getInstance().getLoginUserID()));
    }

    /** In a group, replaces the input by the reason sending is blocked, if it is. */
    private void refreshSendable() {
        GroupInfo group = groupVM.groupsInfo.val();
        // Recomputed from the latest group, member, mute style and current time each time one of
        // these arrives. 0 means sending is allowed; any other value is a string resource for the
        // notice.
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
        // && binds tighter than ||. The bar shows when a notice exists, or when the user is an
        // owner or admin and the group is loaded; managers see a hint if the notice is empty.
        view.announcementBar.setVisibility(hasNotice || manager && info != null ? View.VISIBLE : View.GONE);
        view.announcementText.setText(hasNotice ? info.getNotification() : getString(R.string.im_announcement_hint));
    }

    /** Owners and admins edit the announcement; members read it (the chat's bar, the group settings). */
    public static void openAnnouncement(Activity activity, GroupVM groupVM) {
        GroupInfo group = groupVM.groupsInfo.val();
        // Nothing opens until the group info has loaded.
        if (group == null) return;
        if (Boolean.TRUE.equals(groupVM.isOwnerOrAdmin.val())) {
            // Managers open the editor with the current announcement; other members get a
            // read-only dialog.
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
        // Only shows a toast; no call is started.
        toast(getString(R.string.im_call_unavailable));
    }

    @Override
    public void scrollToPosition(int position) {
        view.recyclerView.scrollToPosition(position);
    }

    @Override
    protected void onDestroy() {
        // GroupVM is removed only if this screen installed it, which happens only in group chats.
        if (groupVM != null) Easy.delete(GroupVM.class);
        // stopRecording runs before CounterVM is deleted, because it reads and stops the counter.
        // An unfinished recording is dropped and its file deleted.
        stopRecording(false);
        Easy.delete(CounterVM.class);
        super.onDestroy();
    }
}
