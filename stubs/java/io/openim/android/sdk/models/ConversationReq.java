// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): conversation settings to change; null leaves a setting as it is.
package io.openim.android.sdk.models;

public class ConversationReq {
    private Boolean isPinned;
    private Integer recvMsgOpt;

    public Boolean getPinned() { return isPinned; }
    public void setPinned(Boolean isPinned) { this.isPinned = isPinned; }
    public Integer getRecvMsgOpt() { return recvMsgOpt; }
    public void setRecvMsgOpt(Integer recvMsgOpt) { this.recvMsgOpt = recvMsgOpt; }
}
