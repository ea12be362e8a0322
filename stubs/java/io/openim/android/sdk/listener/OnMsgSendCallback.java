// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): result of sending a message.
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.Message;

public interface OnMsgSendCallback {
    void onError(int errCode, String errMsg);

    void onProgress(long progress);

    void onSuccess(Message msg);
}
