// Stand-in for the NetEase one-click login SDK (com.netease.nis.quicklogin): the answer to a
// phone-number pre-fetch.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {

    void onGetMobileNumberSuccess(String ydToken, String mobileNumber);

    void onGetMobileNumberError(String ydToken, int code, String msg);
}
