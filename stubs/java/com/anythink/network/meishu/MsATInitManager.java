// Stand-in for the TopOn (Taku) Meishu network adapter: its init manager. The stand-in runs no Meishu SDK, so the setting goes nowhere.
package com.anythink.network.meishu;

import com.meishu.sdk.core.MSAdConfig;

public class MsATInitManager {
    private static final MsATInitManager INSTANCE = new MsATInitManager();

    public static MsATInitManager getInstance() {
        return INSTANCE;
    }

    public void setCustomController(MSAdConfig.CustomController controller) {
    }
}
