// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): system notification content; detail is JSON.
package io.openim.android.sdk.models;

public class NotificationElem {
    private String detail;

    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
}
