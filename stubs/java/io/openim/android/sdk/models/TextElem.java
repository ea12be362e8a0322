// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): text content.
package io.openim.android.sdk.models;

public class TextElem {
    private String content;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
