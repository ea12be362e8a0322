// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): SDK start-up settings.
package io.openim.android.sdk.models;

public class InitConfig {
    public String apiAddr;
    public String wsAddr;
    public String dataDir;
    public int logLevel;
    public boolean isLogStandardOutput;

    public InitConfig(String apiAddr, String wsAddr, String dataDir) {
        this.apiAddr = apiAddr;
        this.wsAddr = wsAddr;
        this.dataDir = dataDir;
    }
}
