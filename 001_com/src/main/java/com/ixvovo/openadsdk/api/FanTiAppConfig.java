/*
 * Only the app id is required. Debug mode is off by default, and a default CustomControl is
 * present unless the host replaces it.
 */
package com.ixvovo.openadsdk.api;

/**
 * App-level settings handed to FanTiAdSdk.init.
 */
public class FanTiAppConfig {

    private String appId;
    private boolean debugMode;
    /**
     * Starts non-null; setCustomControl can replace it with any value, including null.
     */
    private CustomControl customControl = new CustomControl();

    public FanTiAppConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public CustomControl getCustomControl() {
        return customControl;
    }

    public void setCustomControl(CustomControl customControl) {
        this.customControl = customControl;
    }

    /**
     * Privacy switches the host app may override.
     */
    public static class CustomControl {
        /**
         * The default allows sensor use; a host subclass can override this to return false.
         */
        public boolean isCanUseSensor() {
            return true;
        }
    }
}
