// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): voice content.
package io.openim.android.sdk.models;

public class SoundElem {
    private String soundPath;
    private String sourceUrl;
    private long dataSize;
    private long duration;

    public String getSoundPath() { return soundPath; }
    public void setSoundPath(String soundPath) { this.soundPath = soundPath; }
    public String getSourceUrl() { return sourceUrl; }
    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }
    public long getDataSize() { return dataSize; }
    public void setDataSize(long dataSize) { this.dataSize = dataSize; }
    /** In seconds. */
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
