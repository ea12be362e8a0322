// Stand-in for the NetEase one-click login SDK (com.netease.nis.quicklogin): the carrier's number
// pre-fetch and its authorisation page. The phone's SIM is a setting of this machine: the JVM system
// property quicklogin.sim holds its 11-digit number; without it there is no SIM and both calls fail.
// The access code handed to the app is that number, which the backend stand-in's one-click login
// takes as the carrier's answer.
package com.netease.nis.quicklogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class QuickLogin {
    static final int NO_SIM = 200010;
    static final String NO_SIM_MESSAGE = "未检测到可用的 SIM 卡";
    private static final QuickLogin INSTANCE = new QuickLogin();

    private final Handler main = new Handler(Looper.getMainLooper());
    QuickLoginTokenListener tokenListener;
    WeakReference<Activity> authPage;

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    /** The SIM's number, or "" when none is set. */
    static String sim() {
        String number = System.getProperty("quicklogin.sim", "");
        return number.matches("1\\d{10}") ? number : "";
    }

    static String masked(String number) {
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Answers on the main thread: a token and the SIM's masked number, or the error when there is no SIM. */
    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String token = newToken();
        String number = sim();
        main.post(() -> {
            if (number.isEmpty()) {
                listener.onGetMobileNumberError(token, NO_SIM, NO_SIM_MESSAGE);
            } else {
                listener.onGetMobileNumberSuccess(token, masked(number));
            }
        });
    }

    /** Opens the authorisation page; its login button answers the listener, leaving it cancels. */
    public void onePass(Context context, QuickLoginTokenListener listener) {
        if (sim().isEmpty()) {
            main.post(() -> listener.onGetTokenError(newToken(), NO_SIM, NO_SIM_MESSAGE));
            return;
        }
        tokenListener = listener;
        Intent intent = new Intent(context, AuthPageActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Closes the authorisation page. */
    public void quitActivity() {
        Activity page = authPage == null ? null : authPage.get();
        authPage = null;
        tokenListener = null;
        if (page != null) page.finish();
    }
}
