/*
 * Prepares chat messages for display: it attaches a MsgExpand to each message, fills time labels
 * across a message list and turns one message into a line of text based on its content type.
 * calChatTimeInterval calls buildExpandInfo before writing each label, so every message in the
 * list ends up with a MsgExpand. getMsgParse reads its strings through BaseApp.inst() and compares
 * revokers with OpenIMClient's login user, so both must be ready before it runs.
 */
package io.openim.android.ouicore.im;

import android.text.TextUtils;

import java.util.List;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.entity.MsgExpand;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.utils.TimeUtil;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.RevokedInfo;

public class IMUtil {
    /** Messages further apart than this get their own time label. */
    private static final long TIME_INTERVAL_MS = 5 * 60 * 1000;

    public interface OnSuccessListener<T> {
        void onSuccess(T data);
    }

    /** Gives the message its list extras (Message.ext) when it has none yet. */
    public static Message buildExpandInfo(Message message) {
        // Replaces a null ext, or an ext of any other type, with a fresh MsgExpand; a message that
        // already has a MsgExpand keeps it and its fields.
        if (!(message.getExt() instanceof MsgExpand)) message.setExt(new MsgExpand());
        return message;
    }

    /**
     * Sets the time labels of a list ordered newest first: the oldest message gets one, and each
     * later message whose send time is more than five minutes after the last labelled one.
     */
    public static void calChatTimeInterval(List<Message> messages) {
        // Zero means no label has been set yet, so the first message visited always gets one.
        long lastShown = 0;
        // Walks from the last index to the first, which is oldest to newest in a newest-first
        // list.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            MsgExpand expand = (MsgExpand) buildExpandInfo(message).getExt();
            // Falls back to the create time when the send time is zero or negative.
            long time = message.getSendTime() > 0 ? message.getSendTime() : message.getCreateTime();
            // The test is strictly greater. For messages at 10:00, 10:03, 10:05 and 10:06, the
            // 10:00 message is labelled; 10:03 (3 min) and 10:05 (exactly 5 min) are not; 10:06 (6
            // min after 10:00) is labelled and becomes the new reference.
            if (lastShown == 0 || time - lastShown > TIME_INTERVAL_MS) {
                expand.timeLabel = TimeUtil.getTime(time, "MM-dd HH:mm");
                lastShown = time;
            } else {
                // Clears a label left from an earlier pass, since the same messages may be
                // recalculated after the list changes.
                expand.timeLabel = null;
            }
        }
    }

    /** One line describing the message, as shown in the conversation list and merged summaries. */
    public static String getMsgParse(Message message) {
        if (message == null) return "";
        BaseApp app = BaseApp.inst();
        switch (message.getContentType()) {
            case 101:
                return message.getTextElem() == null ? "" : message.getTextElem().getContent();
            case 102:
                return app.getString(R.string.im_msg_picture);
            case 103:
                return app.getString(R.string.im_msg_voice);
            case 104:
                return app.getString(R.string.im_msg_video);
            case 105:
                return app.getString(R.string.im_msg_file);
            case 107:
                return app.getString(R.string.im_msg_chat_history);
            case 110:
                // The claimed check runs first, so a message that matches both checks gets the
                // claim text rather than the generic red packet label.
                if (CustomMsgParser.isRedPacketClaimedMsg(message))
                    return CustomMsgParser.formatRedPacketClaimedText(message);
                if (CustomMsgParser.isRedPacketMsg(message)) return app.getString(R.string.im_msg_red_packet);
                if (CustomMsgParser.isAdMsg(message)) return app.getString(R.string.chat_system_ad);
                String description = message.getCustomElem() == null ? null : message.getCustomElem().getDescription();
                // A custom message that matches none of the checks shows its description, or the
                // unsupported text when the description is null or empty.
                return TextUtils.isEmpty(description) ? app.getString(R.string.unsupported_type) : description;
            case 114:
                return message.getAtTextElem() == null ? "" : message.getAtTextElem().getText();
            case 115:
                return app.getString(R.string.im_msg_face);
            case 2101:
                // The revoke notice's detail is JSON; the revoker is shown as "you" when their ID
                // equals the logged-in user's ID, and by nickname otherwise.
                RevokedInfo revoked = GsonHel.fromJson(message.getNotificationElem().getDetail(), RevokedInfo.class);
                return app.getString(R.string.im_msg_revoked, TextUtils.equals(revoked.getRevokerID(),
                        OpenIMClient.getInstance().getLoginUserID()) ? app.getString(R.string.you) : revoked.getRevokerNickname());
            default:
                // Unlisted types of 1000 or more read as a generic notification; anything lower
                // reads as unsupported.
                return message.getContentType() >= 1000 ? app.getString(R.string.im_msg_notification)
                        : app.getString(R.string.unsupported_type);
        }
    }
}
