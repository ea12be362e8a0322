// Stand-in for the NetEase one-click login SDK (com.netease.nis.quicklogin): the answer of the
// carrier's authorisation page.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {

    /** The user confirmed the login: the SDK's token and the carrier's access code for the backend. */
    void onGetTokenSuccess(String ydToken, String accessCode);

    void onGetTokenError(String ydToken, int code, String msg);

    /** The user left the authorisation page without logging in. */
    void onCancelGetToken();
}
