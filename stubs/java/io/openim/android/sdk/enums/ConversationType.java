// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): conversation (session) types.
package io.openim.android.sdk.enums;

public final class ConversationType {
    public static final int SINGLE_CHAT = 1;
    public static final int GROUP_CHAT = 3;

    private ConversationType() {
    }
}
