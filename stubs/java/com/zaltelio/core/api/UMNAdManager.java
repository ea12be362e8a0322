// Stand-in for the UMN (Ubix) ad SDK: its entry point, which keeps the init config.
package com.zaltelio.core.api;

import android.content.Context;

public class UMNAdManager {
    private static final UMNAdManager INSTANCE = new UMNAdManager();
    private UMNAdConfig config;

    public static UMNAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, UMNAdConfig config) {
        this.config = config;
    }
}
