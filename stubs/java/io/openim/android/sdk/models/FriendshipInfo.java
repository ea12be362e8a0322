// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): a friendship record (no friendships here).
package io.openim.android.sdk.models;

public class FriendshipInfo {
}
