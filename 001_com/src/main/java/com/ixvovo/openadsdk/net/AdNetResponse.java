/*
 * Carries the result passed to AdNetCallback.onSuccess: the status code given to the constructor
 * and the response text. DefaultNetWork always builds it with 200. toString prints the status and
 * error fields but not the body.
 */
package com.ixvovo.openadsdk.net;

import java.util.List;

public class AdNetResponse {
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public AdNetResponse(int responseCode) {
        this.mResponseCode = responseCode;
    }

    private int mErrorCode = 0;
    private String mErrorMsg;
    private int mResponseCode;
    private boolean mCallSucceed;

    private List<String> mCookies;

    @Override
    public String toString() {
        return "AdNetResponse{" +
                "mErrorCode=" + mErrorCode +
                ", mErrorMsg='" + mErrorMsg + '\'' +
                ", mResponseCode=" + mResponseCode +
                ", mCallSucceed=" + mCallSucceed +
                ", mCookies=" + mCookies +
                '}';
    }
}
