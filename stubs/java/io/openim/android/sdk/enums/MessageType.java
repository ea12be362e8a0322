// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): message content types.
package io.openim.android.sdk.enums;

/**
 * This holds only part of the SDK's content types. The SDK also defines others, such as at-text,
 * card and location messages.
 */
public final class MessageType {
    public static final int TEXT = 101;
    public static final int PICTURE = 102;
    public static final int SOUND = 103;
    public static final int VIDEO = 104;
    public static final int FILE = 105;
    public static final int MERGER = 107;
    public static final int CUSTOM = 110;
    public static final int FACE = 115;
    public static final int QUOTE = 114;
    public static final int GROUP_CREATED_NTF = 1501;
    public static final int GROUP_INFO_SET_NTF = 1502;
    public static final int MEMBER_QUIT_NTF = 1504;
    public static final int GROUP_DISMISSED_NTF = 1511;
    public static final int GROUP_MEMBER_MUTED_NTF = 1512;
    public static final int GROUP_MEMBER_CANCEL_MUTED_NTF = 1513;
    public static final int GROUP_MUTED_NTF = 1514;
    public static final int GROUP_CANCEL_MUTED_NTF = 1515;
    public static final int GROUP_MEMBER_SET_TO_ADMIN_NTF = 1517;
    public static final int GROUP_MEMBER_SET_TO_ORDINARY_NTF = 1518;
    public static final int GROUP_ANNOUNCEMENT_NTF = 1519;
    public static final int REVOKE_MESSAGE_NTF = 2101;

    private MessageType() {
    }
}
