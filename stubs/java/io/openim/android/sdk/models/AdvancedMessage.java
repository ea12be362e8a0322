// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): one page of history messages.
package io.openim.android.sdk.models;

import java.util.List;

public class AdvancedMessage {
    private List<Message> messageList;
    private boolean isEnd;

    public List<Message> getMessageList() { return messageList; }
    public void setMessageList(List<Message> messageList) { this.messageList = messageList; }
    public boolean isEnd() { return isEnd; }
    public void setEnd(boolean isEnd) { this.isEnd = isEnd; }
}
