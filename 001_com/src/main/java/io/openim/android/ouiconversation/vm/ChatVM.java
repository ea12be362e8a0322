package io.openim.android.ouiconversation.vm;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvivo.vshare.common.upload.TosMediaUploader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.adapter.MessageAdapter;
import io.openim.android.ouicore.base.BaseViewModel;
import io.openim.android.ouicore.base.IView;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.entity.CustomEmoji;
import io.openim.android.ouicore.entity.MsgExpand;
import io.openim.android.ouicore.im.IMEvent;
import io.openim.android.ouicore.im.IMUtil;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.utils.VideoUploadTaskManager;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.enums.ConversationType;
import io.openim.android.sdk.enums.MessageType;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.models.AdvancedMessage;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.NotificationElem;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.models.RevokedInfo;

/**
 * One open chat, with a user (userID) or a group (groupID). messages holds the loaded history
 * newest first, the order the list shows it in from the bottom up. A video's placeholder follows its
 * upload (VideoUploadTaskManager) and is sent once the upload is done.
 */
public class ChatVM extends BaseViewModel<ChatVM.ViewAction> implements OnAdvanceMsgListener, OnConversationListener, VideoUploadTaskManager.TaskListener {
    private static final int PAGE = 20;

    public String userID;
    public String groupID;
    public String conversationID;
    public boolean isSingleChat = true;
    public final State<ConversationInfo> conversationInfo = new State<>();
    public final State<List<Message>> messages = new State<>(new ArrayList<>());
    public final State<CharSequence> inputMsg = new State<>("");
    public final State<Boolean> noMoreHistory = new State<>(false);
    private final MessageAdapter messageAdapter = new MessageAdapter();

    public ChatVM() {
        messageAdapter.setMessages(messages.val());
    }

    public interface ViewAction extends IView {
        void scrollToPosition(int position);

        /** A message of others joined the list at position 0. */
        void onNewMessage();
    }

    /** Opens the chat: finds (or starts) the conversation, then loads its latest messages. */
    public void init(String userID, String groupID) {
        this.userID = userID;
        this.groupID = groupID;
        isSingleChat = TextUtils.isEmpty(groupID);
        IMEvent.getInstance().addAdvanceMsgListener(this);
        IMEvent.getInstance().addConversationListener(this);
        VideoUploadTaskManager.getInstance().addListener(this);
        OpenIMClient.getInstance().conversationManager.getOneConversation(new OnBase<ConversationInfo>() {
            @Override
            public void onError(int code, String error) {
                if (getIView() != null) getIView().onError(error);
            }

            @Override
            public void onSuccess(ConversationInfo data) {
                conversationID = data.getConversationID();
                conversationInfo.setValue(data);
                loadHistory();
                markRead();
            }
        }, isSingleChat ? userID : groupID, isSingleChat ? ConversationType.SINGLE_CHAT : ConversationType.GROUP_CHAT);
    }

    /** Loads the next older page; the first call loads the latest one. */
    public void loadHistory() {
        List<Message> list = messages.val();
        Message oldest = list.isEmpty() ? null : list.get(list.size() - 1);
        OpenIMClient.getInstance().messageManager.getAdvancedHistoryMessageList(new OnBase<AdvancedMessage>() {
            @Override
            public void onError(int code, String error) {
                if (getIView() != null) getIView().onError(error);
            }

            @Override
            public void onSuccess(AdvancedMessage data) {
                List<Message> page = new ArrayList<>(data.getMessageList());
                Collections.reverse(page);
                int start = list.size();
                list.addAll(page);
                IMUtil.calChatTimeInterval(list);
                noMoreHistory.setValue(data.isEnd());
                if (start == 0) messageAdapter.notifyDataSetChanged();
                else messageAdapter.notifyItemRangeInserted(start, page.size());
            }
        }, conversationID, oldest, PAGE);
    }

    public void markRead() {
        if (conversationID == null) return;
        OpenIMClient.getInstance().messageManager.markConversationMessageAsRead(null, conversationID);
    }

    /** Sends the typed text, as a quote of the reply bar's message if there is one, and clears both. */
    public void sendText() {
        CharSequence text = inputMsg.val();
        if (text == null || text.toString().trim().isEmpty()) return;
        Message message = replyMessage.val() == null
                ? OpenIMClient.getInstance().messageManager.createTextMessage(text.toString())
                : OpenIMClient.getInstance().messageManager.createQuoteMessage(text.toString(), replyMessage.val());
        if (message == null) return;
        inputMsg.setValue("");
        replyMessage.setValue(null);
        sendMsg(message);
    }

    public void sendMsg(Message message) {
        send(message, false);
    }

    /** For messages whose media is already uploaded. */
    public void sendMsgNotOss(Message message) {
        send(message, true);
    }

    private void send(Message message, boolean notOss) {
        show(message);
        deliver(message, message, notOss);
    }

    /** Puts the message, as sending, at the bottom of the list. */
    private void show(Message message) {
        IMUtil.buildExpandInfo(message);
        message.setStatus(1);
        messages.val().add(0, message);
        IMUtil.calChatTimeInterval(messages.val());
        messageAdapter.notifyItemInserted(0);
        if (getIView() != null) getIView().scrollToPosition(0);
    }

    /** Sends [sent] and shows how it went on [message], the one in the list. */
    private void deliver(Message message, Message sent, boolean notOss) {
        OnMsgSendCallback callback = new OnMsgSendCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                message.setStatus(3);
                refresh(message);
                if (getIView() != null) getIView().toast(errMsg + "(" + errCode + ")");
            }

            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onSuccess(Message msg) {
                message.setStatus(2);
                message.setSendTime(msg.getSendTime());
                message.setServerMsgID(msg.getServerMsgID());
                refresh(message);
            }
        };
        String recv = isSingleChat ? userID : "";
        String group = isSingleChat ? "" : groupID;
        if (notOss) {
            OpenIMClient.getInstance().messageManager.sendMessageNotOss(callback, sent, recv, group, new OfflinePushInfo());
        } else {
            OpenIMClient.getInstance().messageManager.sendMessage(callback, sent, recv, group, new OfflinePushInfo());
        }
    }

    private void refresh(Message message) {
        int index = messages.val().indexOf(message);
        if (index >= 0) messageAdapter.notifyItemChanged(index);
    }

    /** Messages of this chat arriving from others (or from the group's notices) join the list. */
    @Override
    public void onRecvNewMessage(Message msg) {
        boolean mine = isSingleChat
                ? TextUtils.isEmpty(msg.getGroupID()) && TextUtils.equals(msg.getSendID(), userID)
                : TextUtils.equals(msg.getGroupID(), groupID);
        if (!mine) return;
        IMUtil.buildExpandInfo(msg);
        messages.val().add(0, msg);
        IMUtil.calChatTimeInterval(messages.val());
        messageAdapter.notifyItemInserted(0);
        if (getIView() != null) getIView().onNewMessage();
        markRead();
    }

    /** The conversation has no latest message left once its history is cleared (in its settings): the list empties too. */
    @Override
    public void onConversationChanged(List<ConversationInfo> list) {
        for (ConversationInfo info : list) {
            if (!TextUtils.equals(info.getConversationID(), conversationID) || !TextUtils.isEmpty(info.getLatestMsg())) continue;
            messages.val().clear();
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSyncServerFinish(boolean reinstalled) {
    }

    @Override
    public void onTotalUnreadMessageCountChanged(int totalUnreadCount) {
    }

    /** One of the user's saved emojis, sent as an emoji message that shows its picture. */
    public void sendCustomEmoji(CustomEmoji emoji) {
        Message message = OpenIMClient.getInstance().messageManager.createFaceMessage(-1, new Gson().toJson(emoji));
        if (message != null) sendMsgNotOss(message);
    }

    /** A recorded voice: shown at once, uploaded like the other media, then sent with its address. */
    public void sendVoice(String path, int seconds) {
        Message message = OpenIMClient.getInstance().messageManager.createSoundMessageFromFullPath(path, seconds);
        if (message == null) return;
        show(message);
        TosMediaUploader.uploadFile(path, null, new TosMediaUploader.FileUploadListener() {
            @Override
            public void onUploadProgress(int progress) {
            }

            @Override
            public void onSuccess(String url, String fileName, long fileSize) {
                Common.UIHandler.post(() -> {
                    message.getSoundElem().setSourceUrl(url);
                    deliver(message, message, true);
                });
            }

            @Override
            public void onError(String error) {
                Common.UIHandler.post(() -> onTaskFailed(message));
            }
        });
    }

    public MessageAdapter getMessageAdapter() {
        return messageAdapter;
    }

    @Override
    public String getConversationID() {
        return conversationID;
    }

    @Override
    public void onTaskProgress(Message message, int progress) {
        ((MsgExpand) message.getExt()).sendProgress = progress;
        refresh(message);
    }

    /** The video is uploaded: its placeholder takes the uploaded video and the message built on it is sent. */
    @Override
    public void onTaskSuccess(Message placeholderMsg, Message realMsg) {
        placeholderMsg.setVideoElem(realMsg.getVideoElem());
        deliver(placeholderMsg, realMsg, true);
    }

    @Override
    public void onTaskFailed(Message message) {
        message.setStatus(3);
        refresh(message);
    }

    // ---- the message menu: quote, multi-select, delete, revoke, forward ----

    /** The message the next text quotes, shown in the input's reply bar; null for none. */
    public final State<Message> replyMessage = new State<>();
    /** Whether the list shows a check box per message to choose messages by. */
    public final State<Boolean> multipleSelect = new State<>(false);

    /** Starts choosing messages, with this one chosen. */
    public void startMultipleSelect(Message message) {
        ((MsgExpand) message.getExt()).isChoice = true;
        multipleSelect.setValue(true);
        messageAdapter.notifyDataSetChanged();
    }

    /** The chosen messages, oldest first. */
    public List<Message> chosenMessages() {
        List<Message> chosen = new ArrayList<>();
        for (Message message : messages.val()) if (((MsgExpand) message.getExt()).isChoice) chosen.add(0, message);
        return chosen;
    }

    /** Stops choosing messages, with none chosen. */
    public void endMultipleSelect() {
        for (Message message : messages.val()) ((MsgExpand) message.getExt()).isChoice = false;
        multipleSelect.setValue(false);
        messageAdapter.notifyDataSetChanged();
    }

    /** Deletes the messages for this user: from the conversation, then from the list. */
    public void deleteMessages(List<Message> chosen) {
        for (Message message : chosen) {
            OpenIMClient.getInstance().messageManager.deleteMessage(onDone(() -> {
                int index = messages.val().indexOf(message);
                if (index < 0) return;
                messages.val().remove(index);
                IMUtil.calChatTimeInterval(messages.val());
                messageAdapter.notifyItemRemoved(index);
            }), conversationID, message.getClientMsgID());
        }
    }

    /** Revokes the message; it turns into the revoke notice when the service reports it (onNewRecvMessageRevoked). */
    public void revoke(Message message) {
        OpenIMClient.getInstance().messageManager.revokeMessage(onDone(() -> { }), conversationID,
                message.getClientMsgID());
    }

    /** A message revoked by either side becomes the revoke notice, in place. */
    @Override
    public void onNewRecvMessageRevoked(RevokedInfo info) {
        for (Message message : messages.val()) {
            if (!TextUtils.equals(message.getClientMsgID(), info.getClientMsgID())) continue;
            NotificationElem elem = new NotificationElem();
            elem.setDetail(GsonHel.toJson(info));
            message.setNotificationElem(elem);
            message.setAtTextElem(null);
            message.setContentType(MessageType.REVOKE_MESSAGE_NTF);
            refresh(message);
        }
    }

    /** The messages, oldest first, as one merged message: the chat history title and a line per message. */
    public Message createMerged(List<Message> chosen) {
        List<String> summary = new ArrayList<>();
        for (Message message : chosen) summary.add(message.getSenderNickname() + "：" + IMUtil.getMsgParse(message));
        return OpenIMClient.getInstance().messageManager.createMergerMessage(chosen,
                getContext().getString(R.string.chat_history2), summary);
    }

    /** Sends the message to that conversation; to this one, as any message sent here. */
    public void forward(Message message, ConversationInfo target) {
        if (TextUtils.equals(target.getConversationID(), conversationID)) {
            sendMsg(message);
            return;
        }
        OpenIMClient.getInstance().messageManager.sendMessage(new OnMsgSendCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (getIView() != null) getIView().toast(errMsg + "(" + errCode + ")");
            }

            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onSuccess(Message msg) {
                if (getIView() != null) getIView().toast(getContext().getString(R.string.im_forwarded));
            }
        }, message, target.getUserID(), target.getGroupID(), new OfflinePushInfo());
    }

    @Override
    protected void onCleared() {
        IMEvent.getInstance().removeAdvanceMsgListener(this);
        IMEvent.getInstance().removeConversationListener(this);
        VideoUploadTaskManager.getInstance().removeListener(this);
    }
}
