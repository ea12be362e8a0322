// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): message creation, sending and history.
package io.openim.android.sdk.manager;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.List;

import io.openim.android.sdk.enums.MessageType;
import io.openim.android.sdk.internal.ImService;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.models.AdvancedMessage;
import io.openim.android.sdk.models.AtTextElem;
import io.openim.android.sdk.models.CustomElem;
import io.openim.android.sdk.models.FaceElem;
import io.openim.android.sdk.models.FileElem;
import io.openim.android.sdk.models.MergeElem;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.models.PictureElem;
import io.openim.android.sdk.models.PictureInfo;
import io.openim.android.sdk.models.SoundElem;
import io.openim.android.sdk.models.TextElem;
import io.openim.android.sdk.models.VideoElem;

/**
 * The create methods return null while nobody is signed in.
 */
public class MessageManager {
    public void setAdvancedMsgListener(OnAdvanceMsgListener listener) {
        ImService.get().setMsgListener(listener);
    }

    public Message createTextMessage(String text) {
        Message m = ImService.get().newMessage(MessageType.TEXT);
        if (m != null) {
            TextElem elem = new TextElem();
            elem.setContent(text);
            m.setTextElem(elem);
        }
        return m;
    }

    /** Size and type are read from the local file; it has no URL until it is uploaded. */
    public Message createImageMessageFromFullPath(String imagePath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        PictureInfo picture = new PictureInfo();
        picture.setType(bounds.outMimeType);
        picture.setWidth(bounds.outWidth);
        picture.setHeight(bounds.outHeight);
        picture.setSize(new File(imagePath).length());
        return createImageMessageByURL(imagePath, picture, picture, picture);
    }

    public Message createImageMessageByURL(String sourcePath, PictureInfo sourcePicture, PictureInfo bigPicture,
                                           PictureInfo snapshotPicture) {
        Message m = ImService.get().newMessage(MessageType.PICTURE);
        if (m != null) {
            PictureElem elem = new PictureElem();
            elem.setSourcePath(sourcePath);
            elem.setSourcePicture(sourcePicture);
            elem.setBigPicture(bigPicture);
            elem.setSnapshotPicture(snapshotPicture);
            m.setPictureElem(elem);
        }
        return m;
    }

    public Message createFileMessageFromFullPath(String filePath, String fileName) {
        FileElem elem = new FileElem();
        elem.setFilePath(filePath);
        elem.setFileName(fileName);
        elem.setFileSize(new File(filePath).length());
        return createFileMessageByURL(elem);
    }

    public Message createFileMessageByURL(FileElem fileElem) {
        Message m = ImService.get().newMessage(MessageType.FILE);
        if (m != null) m.setFileElem(fileElem);
        return m;
    }

    public Message createVideoMessageByURL(VideoElem videoElem) {
        Message m = ImService.get().newMessage(MessageType.VIDEO);
        if (m != null) m.setVideoElem(videoElem);
        return m;
    }

    /** A recorded voice of duration seconds; the file is not uploaded until its sourceUrl is set. */
    public Message createSoundMessageFromFullPath(String soundPath, long duration) {
        Message m = ImService.get().newMessage(MessageType.SOUND);
        if (m != null) {
            SoundElem elem = new SoundElem();
            elem.setSoundPath(soundPath);
            elem.setDataSize(new File(soundPath).length());
            elem.setDuration(duration);
            m.setSoundElem(elem);
        }
        return m;
    }

    /** An emoji: index of a built-in one, or -1 and data describing the user's own picture. */
    public Message createFaceMessage(int index, String data) {
        Message m = ImService.get().newMessage(MessageType.FACE);
        if (m != null) {
            FaceElem elem = new FaceElem();
            elem.setIndex(index);
            elem.setData(data);
            m.setFaceElem(elem);
        }
        return m;
    }

    public Message createCustomMessage(String data, String extension, String description) {
        Message m = ImService.get().newMessage(MessageType.CUSTOM);
        if (m != null) {
            CustomElem elem = new CustomElem();
            elem.setData(data);
            elem.setExtension(extension);
            elem.setDescription(description);
            m.setCustomElem(elem);
        }
        return m;
    }

    public Message createMergerMessage(List<Message> messages, String title, List<String> summaryList) {
        Message m = ImService.get().newMessage(MessageType.MERGER);
        if (m != null) {
            MergeElem elem = new MergeElem();
            elem.setTitle(title);
            elem.setAbstractList(summaryList);
            elem.setMultiMessage(messages);
            m.setMergeElem(elem);
        }
        return m;
    }

    /** Text quoting an earlier message (content type 114, the quote in its atTextElem). */
    public Message createQuoteMessage(String text, Message message) {
        Message m = ImService.get().newMessage(MessageType.QUOTE);
        if (m != null) {
            AtTextElem elem = new AtTextElem();
            elem.setText(text);
            elem.setQuoteMessage(message);
            m.setAtTextElem(elem);
        }
        return m;
    }

    /** The message's content as a new unsent message of the signed-in user. */
    public Message createForwardMessage(Message message) {
        return ImService.get().forwardCopy(message);
    }

    /** Deletes the message for the signed-in user; the others in the conversation keep it. */
    public void deleteMessage(OnBase<String> base, String conversationID, String clientMsgID) {
        ImService.get().deleteMessage(base, conversationID, clientMsgID);
    }

    /** Turns the signed-in user's own message into a revoke notice for everyone in the conversation. */
    public void revokeMessage(OnBase<String> base, String conversationID, String clientMsgID) {
        ImService.get().revokeMessage(base, conversationID, clientMsgID);
    }

    /** Sends to recvID, or to groupID when that is not empty. */
    public void sendMessage(OnMsgSendCallback callback, Message message, String recvID, String groupID,
                            OfflinePushInfo offlinePushInfo) {
        ImService.get().send(callback, message, recvID, groupID);
    }

    /** Nothing is uploaded here, so this is the same as sendMessage. */
    public void sendMessageNotOss(OnMsgSendCallback callback, Message message, String recvID, String groupID,
                                  OfflinePushInfo offlinePushInfo) {
        ImService.get().send(callback, message, recvID, groupID);
    }

    /** Up to count messages older than startMsg (null: the latest), oldest first. */
    public void getAdvancedHistoryMessageList(OnBase<AdvancedMessage> base, String conversationID, Message startMsg,
                                              int count) {
        ImService.get().history(base, conversationID, startMsg, count);
    }

    public void markConversationMessageAsRead(OnBase<String> base, String conversationID) {
        ImService.get().markConversationMessageAsRead(base, conversationID);
    }
}
