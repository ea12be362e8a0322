// Stand-in for the Meishu ad SDK: SDK config and the privacy controller an app gives the SDK.
package com.meishu.sdk.core;

public class MSAdConfig {
    String appId = "";
    CustomController customController;

    public abstract static class CustomController {
        public boolean isCanUseLocation() {
            return true;
        }

        public boolean isCanUseAndroidId() {
            return true;
        }

        public String getAndroidId() {
            return "";
        }

        public String getOaid() {
            return "";
        }

        public boolean canReadInstalledPackages() {
            return true;
        }
    }

    public static class Builder {
        private final MSAdConfig config = new MSAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * These three setters drop their argument here, so only appId and customController reach
         * the config; the SDK's builder keeps these settings for init.
         */
        public Builder enableDebug(boolean enable) {
            return this;
        }

        public Builder downloadConfirm(int mode) {
            return this;
        }

        public Builder setWxAppid(String wxAppId) {
            return this;
        }

        public Builder customController(CustomController controller) {
            config.customController = controller;
            return this;
        }

        public MSAdConfig build() {
            return config;
        }
    }
}
