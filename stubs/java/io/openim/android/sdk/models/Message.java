// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): a chat message with its content element.
package io.openim.android.sdk.models;

public class Message {
    private String clientMsgID;
    private String serverMsgID;
    private long createTime;
    private long sendTime;
    private int sessionType;
    private String sendID;
    private String recvID;
    private String senderNickname;
    private String senderFaceUrl;
    private String groupID;
    private int contentType;
    private long seq;
    private boolean isRead;
    private int status;
    private transient Object ext;
    private TextElem textElem;
    private AtTextElem atTextElem;
    private PictureElem pictureElem;
    private FileElem fileElem;
    private VideoElem videoElem;
    private CustomElem customElem;
    private MergeElem mergeElem;
    private NotificationElem notificationElem;
    private SoundElem soundElem;
    private FaceElem faceElem;

    public String getClientMsgID() { return clientMsgID; }
    public void setClientMsgID(String clientMsgID) { this.clientMsgID = clientMsgID; }
    public String getServerMsgID() { return serverMsgID; }
    public void setServerMsgID(String serverMsgID) { this.serverMsgID = serverMsgID; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getSendTime() { return sendTime; }
    public void setSendTime(long sendTime) { this.sendTime = sendTime; }
    public int getSessionType() { return sessionType; }
    public void setSessionType(int sessionType) { this.sessionType = sessionType; }
    public String getSendID() { return sendID; }
    public void setSendID(String sendID) { this.sendID = sendID; }
    public String getRecvID() { return recvID; }
    public void setRecvID(String recvID) { this.recvID = recvID; }
    public String getSenderNickname() { return senderNickname; }
    public void setSenderNickname(String senderNickname) { this.senderNickname = senderNickname; }
    public String getSenderFaceUrl() { return senderFaceUrl; }
    public void setSenderFaceUrl(String senderFaceUrl) { this.senderFaceUrl = senderFaceUrl; }
    public String getGroupID() { return groupID; }
    public void setGroupID(String groupID) { this.groupID = groupID; }
    public int getContentType() { return contentType; }
    public void setContentType(int contentType) { this.contentType = contentType; }
    public long getSeq() { return seq; }
    public void setSeq(long seq) { this.seq = seq; }
    public boolean isRead() { return isRead; }
    public void setRead(boolean isRead) { this.isRead = isRead; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public Object getExt() { return ext; }
    public void setExt(Object ext) { this.ext = ext; }
    public TextElem getTextElem() { return textElem; }
    public void setTextElem(TextElem textElem) { this.textElem = textElem; }
    public AtTextElem getAtTextElem() { return atTextElem; }
    public void setAtTextElem(AtTextElem atTextElem) { this.atTextElem = atTextElem; }
    public PictureElem getPictureElem() { return pictureElem; }
    public void setPictureElem(PictureElem pictureElem) { this.pictureElem = pictureElem; }
    public FileElem getFileElem() { return fileElem; }
    public void setFileElem(FileElem fileElem) { this.fileElem = fileElem; }
    public VideoElem getVideoElem() { return videoElem; }
    public void setVideoElem(VideoElem videoElem) { this.videoElem = videoElem; }
    public CustomElem getCustomElem() { return customElem; }
    public void setCustomElem(CustomElem customElem) { this.customElem = customElem; }
    public MergeElem getMergeElem() { return mergeElem; }
    public void setMergeElem(MergeElem mergeElem) { this.mergeElem = mergeElem; }
    public NotificationElem getNotificationElem() { return notificationElem; }
    public void setNotificationElem(NotificationElem notificationElem) { this.notificationElem = notificationElem; }
    public SoundElem getSoundElem() { return soundElem; }
    public void setSoundElem(SoundElem soundElem) { this.soundElem = soundElem; }
    public FaceElem getFaceElem() { return faceElem; }
    public void setFaceElem(FaceElem faceElem) { this.faceElem = faceElem; }
}
