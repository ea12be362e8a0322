/*
 * Mutable set of ad options whose public fields start at preset defaults. Callers change them
 * directly or through accessors, which cover only some fields. No setter checks its value, so
 * negatives, zero or null are stored as given.
 */
package app.ads;

public class AdOptions {
    /**
     * Starts null, so anything reading appId must handle null until setAppId is called.
     */
    public String appId = null;

    /**
     * Paging starts with a page size of 1 and page number 0.
     */
    public int pageSize = 1;

    public int pageNumber = 0;

    public int cacheSize = 0;

    public int timeoutMs = 0;

    public int retryCount = 0;

    public boolean loggingEnabled = true;

    public int minSdk = 1;

    public int maxSdk = 1;

    /**
     * Defaults to 15 and is separate from retryCount, which starts at 0.
     */
    public int maxAttempts = 15;

    public String channelName = "";

    public String region = "";

    /**
     * Starts at -1 rather than 0, and no accessor here reads or changes it.
     */
    public int orientation = -1;

    public boolean fullscreen = false;

    public String sdkVersion = "1";

    public boolean debug = true;

    public int priority = 0;

    public String channel = "";

    public String userAgent = "";

    public boolean enabledFlag = true;

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setTimeoutMs(int value) {
        timeoutMs = value;
    }

    public void setCacheSize(int value) {
        cacheSize = value;
    }

    public void setPageNumber(int value) {
        pageNumber = value;
    }

    public void setDebug(boolean value) {
        debug = value;
    }

    public void setAppId(String value) {
        appId = value;
    }

    /**
     * loggingEnabled has a setter but no getter, so it is read only through the public field.
     */
    public void setLoggingEnabled(boolean value) {
        loggingEnabled = value;
    }
}
