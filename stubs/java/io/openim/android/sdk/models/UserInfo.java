// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): a user's public profile.
package io.openim.android.sdk.models;

public class UserInfo {
    private String userID;
    private String nickname;
    private String faceURL;
    private String remark;
    private Integer globalRecvMsgOpt;
    private Integer allowAddFriend;
    private Integer allowBeep;
    private Integer allowVibration;

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getFaceURL() { return faceURL; }
    public void setFaceURL(String faceURL) { this.faceURL = faceURL; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public Integer getGlobalRecvMsgOpt() { return globalRecvMsgOpt; }
    public void setGlobalRecvMsgOpt(Integer globalRecvMsgOpt) { this.globalRecvMsgOpt = globalRecvMsgOpt; }
    public Integer getAllowAddFriend() { return allowAddFriend; }
    public void setAllowAddFriend(Integer allowAddFriend) { this.allowAddFriend = allowAddFriend; }
    public Integer getAllowBeep() { return allowBeep; }
    public void setAllowBeep(Integer allowBeep) { this.allowBeep = allowBeep; }
    public Integer getAllowVibration() { return allowVibration; }
    public void setAllowVibration(Integer allowVibration) { this.allowVibration = allowVibration; }
}
