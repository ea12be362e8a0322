/*
 * Feeds a list of SDK messages to a RecyclerView. getItemViewType maps each message to an integer
 * view type, onCreateViewHolder passes that type to MessageViewHolder.createViewHolder, and
 * onBindViewHolder binds the message at that position. The list and the RecyclerView reference are
 * shared state set from outside through setMessages and bindRecyclerView. The list is held by
 * reference, so callers that change it must notify the adapter themselves. Holders that are not
 * notification views receive this adapter and, once bindRecyclerView has run, the RecyclerView
 * too; the preview flag is only stored here for others to read.
 */
package io.openim.android.ouiconversation.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouicore.im.CustomMsgParser;
import io.openim.android.sdk.models.Message;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference as given to setMessages. getItemCount treats null as empty, but
     * getItemViewType and onBindViewHolder index into it directly, so every position they get must
     * exist in it.
     */
    List<Message> messages;

    // 预览模式控制
    private boolean previewMode = false;
    /**
     * Stays null until bindRecyclerView is called. While it is null, holders are not given it and
     * getCurrentPageItemPositions returns {0, 0}.
     */
    private RecyclerView recyclerView;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message messageInfo = messages.get(position);
        // 类型 201 不绑定数据
        if (getItemViewType(position) == 201) return;
        // 根据ViewHolder类型决定如何绑定数据
        if (holder instanceof MessageViewHolder.NotificationMsgView) {
            // 通知消息直接绑定通知数据
            ((MessageViewHolder.NotificationMsgView) holder).bindData(messageInfo);
        } else {
            // 普通消息需要设置适配器并绑定数据
            MessageViewHolder.MsgViewHolder msgHolder = (MessageViewHolder.MsgViewHolder) holder;
            // Handed over on every bind, ahead of bindData, because holders are recycled across
            // positions.
            msgHolder.setMessageAdapter(this);

            // 绑定数据及位置
            msgHolder.bindData(messageInfo, position);

            if (recyclerView != null) {
                msgHolder.bindRecyclerView(recyclerView);
            }
        }
    }


    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageViewHolder.createViewHolder(parent, viewType);
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    /**
     * 绑定RecyclerView引用
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 获取当前可见的第一条和最后一条消息的位置
     */
    public int[] getCurrentPageItemPositions() {
        // Both entries stay 0 when there is no RecyclerView or its layout manager is not a
        // LinearLayoutManager. An empty list also gives {0, 0}, so callers cannot tell these cases
        // apart from a real first item at position 0.
        int[] positions = new int[2];
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            // 无可见项时取 0
            positions[0] = firstPosition == RecyclerView.NO_POSITION ? 0 : firstPosition;
            positions[1] = lastPosition == RecyclerView.NO_POSITION ? 0 : lastPosition;
        }
        return positions;
    }


    public List<Message> getMessages() {
        return messages;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order, so a quoted message wins over its content type: a quote with
        // content type 110 still yields 114. For content type 110 the CustomMsgParser checks go
        // isRedPacketMsg, isRedPacketClaimedMsg, isAdMsg, giving 1101, 1102 or 1103, and anything
        // else gives 1199. Every other message returns its raw content type.
        Message message = messages.get(position);
        // 引用回复消息
        if (null != message.getAtTextElem() && null != message.getAtTextElem().getQuoteMessage()) {
            return 114;
        }
        // 自定义消息类型映射
        if (message.getContentType() == 110) {
            if (CustomMsgParser.isRedPacketMsg(message)) {
                return 1101;
            } else if (CustomMsgParser.isRedPacketClaimedMsg(message)) {
                return 1102;
            } else if (CustomMsgParser.isAdMsg(message)) {
                return 1103;
            } else {
                // 其他自定义消息统一返回 1199，不使用原始类型 110
                return 1199;
            }
        }

        return message.getContentType();
    }

}
