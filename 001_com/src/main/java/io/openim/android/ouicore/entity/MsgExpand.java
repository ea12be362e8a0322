package io.openim.android.ouicore.entity;

/** What the chat list keeps beside a message (Message.ext): upload progress, time label and whether it is chosen. */
public class MsgExpand {
    public int sendProgress;
    /** The time label shown above the message, or null when it follows closely on the one before. */
    public String timeLabel;
    /** Checked in the chat's multi-select mode. */
    public boolean isChoice;
}
