// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): connection state callbacks.
package io.openim.android.sdk.listener;

public interface OnConnListener {
    void onConnectFailed(int errCode, String errMsg);

    void onConnectSuccess();

    void onConnecting();

    void onKickedOffline();

    void onUserTokenExpired();

    void onUserTokenInvalid(String errMsg);
}
