// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): group member role levels.
package io.openim.android.sdk.enums;

public final class GroupRole {
    public static final int OWNER = 100;
    public static final int ADMIN = 60;
    public static final int MEMBER = 20;

    private GroupRole() {
    }
}
