/*
 * Reports the outcome of a do-not-disturb change made by ConversationCallback. An error toasts its
 * message with the code in parentheses, and success toasts the set-success string.
 */
package com.renvivo.vshare.app.im;

import io.openim.android.ouicore.R;
import io.openim.android.sdk.listener.OnBase;

public class MessageReceiveCallback implements OnBase<String> {
    private final ConversationCallback callback;

    public MessageReceiveCallback(ConversationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String error) {
        callback.activity.toast(error + "(" + code + ")");
    }

    @Override
    public void onSuccess(String data) {
        callback.activity.toast(callback.activity.getString(R.string.set_succ));
    }
}
