// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): a request to join a group (no joining by request here).
package io.openim.android.sdk.models;

public class GroupApplicationInfo {
}
