// Stand-in for the UMN (Ubix) ad SDK: its init config, made with a Builder.
package com.zaltelio.core.api;

public class UMNAdConfig {
    final String appId;
    final UMNPrivacyConfig privacyConfig;

    private UMNAdConfig(Builder builder) {
        appId = builder.appId;
        privacyConfig = builder.privacyConfig;
    }

    public static class Builder {
        private String appId;
        private UMNPrivacyConfig privacyConfig;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setPrivacyConfig(UMNPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public UMNAdConfig build() {
            return new UMNAdConfig(this);
        }
    }
}
