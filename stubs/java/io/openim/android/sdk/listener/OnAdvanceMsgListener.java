// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): incoming message callback.
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.Message;

public interface OnAdvanceMsgListener {
    void onRecvNewMessage(Message msg);
}
