// Stand-in for the TopOn (Taku) Baidu network adapter: its init manager. The stand-in runs no Baidu SDK, so the settings go nowhere.
package com.anythink.network.baidu;

import com.baidu.mobads.sdk.api.BDAdConfig;

public class BaiduATInitManager {
    private static final BaiduATInitManager INSTANCE = new BaiduATInitManager();

    public static BaiduATInitManager getInstance() {
        return INSTANCE;
    }

    public void setBDAdConfigBuilder(BDAdConfig.Builder builder) {
    }

    public void setBaiduATCustomController(BaiduATCustomController controller) {
    }
}
