// Stand-in for the UMN (Ubix) ad SDK's TopOn custom-network init adapter: holds the privacy config given to it.
// The stand-in runs no Ubix SDK, so the config goes nowhere.
package com.zaltelio.network.custom.topon;

import com.zaltelio.core.api.UMNPrivacyConfig;

public class UMNCustomTopOnInitAdapter {
    private static final UMNCustomTopOnInitAdapter INSTANCE = new UMNCustomTopOnInitAdapter();

    public static UMNCustomTopOnInitAdapter getInstance() {
        return INSTANCE;
    }

    public void setUMNCustomController(UMNPrivacyConfig config) {
    }
}
