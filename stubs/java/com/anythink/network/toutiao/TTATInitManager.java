// Stand-in for the TopOn (Taku) Pangle (Toutiao) network adapter: its init manager. The stand-in runs no Pangle SDK, so the settings go nowhere.
package com.anythink.network.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setIsOpenDirectDownload(boolean open) {
    }

    public void setTtCustomController(TTCustomController controller) {
    }
}
