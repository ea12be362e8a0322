// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): a group; status 0 normal, 1 banned, 2 dismissed, 3 everyone muted.
package io.openim.android.sdk.models;

public class GroupInfo {
    private String groupID;
    private String groupName;
    private String notification;
    private String introduction;
    private String faceURL;
    private String ownerUserID;
    private long createTime;
    private int memberCount;
    private int status;
    private String notificationUserID;
    private long notificationUpdateTime;
    private int lookMemberInfo;
    private int applyMemberFriend;
    private String ex;

    public String getGroupID() { return groupID; }
    public void setGroupID(String groupID) { this.groupID = groupID; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getNotification() { return notification; }
    public void setNotification(String notification) { this.notification = notification; }
    public String getIntroduction() { return introduction; }
    public void setIntroduction(String introduction) { this.introduction = introduction; }
    public String getFaceURL() { return faceURL; }
    public void setFaceURL(String faceURL) { this.faceURL = faceURL; }
    public String getOwnerUserID() { return ownerUserID; }
    public void setOwnerUserID(String ownerUserID) { this.ownerUserID = ownerUserID; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public int getMemberCount() { return memberCount; }
    public void setMemberCount(int memberCount) { this.memberCount = memberCount; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getNotificationUserID() { return notificationUserID; }
    public void setNotificationUserID(String notificationUserID) { this.notificationUserID = notificationUserID; }
    public long getNotificationUpdateTime() { return notificationUpdateTime; }
    public void setNotificationUpdateTime(long notificationUpdateTime) { this.notificationUpdateTime = notificationUpdateTime; }
    public int getLookMemberInfo() { return lookMemberInfo; }
    public void setLookMemberInfo(int lookMemberInfo) { this.lookMemberInfo = lookMemberInfo; }
    public int getApplyMemberFriend() { return applyMemberFriend; }
    public void setApplyMemberFriend(int applyMemberFriend) { this.applyMemberFriend = applyMemberFriend; }
    public String getEx() { return ex; }
    public void setEx(String ex) { this.ex = ex; }
}
