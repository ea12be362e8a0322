// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): who revoked which message.
package io.openim.android.sdk.models;

public class RevokedInfo {
    private String revokerID;
    private String revokerNickname;
    private String clientMsgID;

    public String getRevokerID() { return revokerID; }
    public void setRevokerID(String revokerID) { this.revokerID = revokerID; }
    public String getRevokerNickname() { return revokerNickname; }
    public void setRevokerNickname(String revokerNickname) { this.revokerNickname = revokerNickname; }
    public String getClientMsgID() { return clientMsgID; }
    public void setClientMsgID(String clientMsgID) { this.clientMsgID = clientMsgID; }
}
