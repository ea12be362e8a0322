// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): incoming message and revoke callbacks.
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.RevokedInfo;

public interface OnAdvanceMsgListener {
    void onRecvNewMessage(Message msg);

    /** A message of one of the user's conversations was revoked (by its sender, the user included). */
    default void onNewRecvMessageRevoked(RevokedInfo info) {
    }
}
