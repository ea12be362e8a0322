// Stand-in for the Alibaba Baichuan trade SDK (com.randy.alibcextend): Taobao authorization. There is no Taobao
// account here: like other sign-in stand-ins it grants at once, answering on the main thread with a
// fresh random session token valid for 30 days.
package com.randy.alibcextend.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class TopAuth {

    private static final long EXPIRES_SECONDS = 30L * 24 * 60 * 60;

    private TopAuth() {
    }

    public static void showAuthDialog(Activity activity, int iconRes, String appName, String appKey,
                                      AuthCallback callback) {
        String token = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onSuccess(token, String.valueOf(EXPIRES_SECONDS)));
    }
}
