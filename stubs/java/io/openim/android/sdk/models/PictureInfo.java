// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): one size of a picture.
package io.openim.android.sdk.models;

public class PictureInfo {
    private String url;
    private String type;
    private int width;
    private int height;
    private long size;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
}
