// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): offline push settings of a sent message (no push here).
package io.openim.android.sdk.models;

public class OfflinePushInfo {
}
