/*
 * Reports the outcome of a pin change made by ConversationCallback. It toasts either the error
 * with its code in parentheses or the set-success string.
 */
package com.renvivo.vshare.app.im;

import io.openim.android.ouicore.R;
import io.openim.android.sdk.listener.OnBase;

public class PinCallback implements OnBase<String> {
    private final ConversationCallback callback;

    public PinCallback(ConversationCallback callback) {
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
