// Stand-in for the TopOn (Taku) Beizi network adapter: its init manager. The stand-in runs no Beizi SDK, so the setting goes nowhere.
package com.anythink.network.beizi;

import com.beizi.fusion.BeiZiCustomController;

public class BzATInitManager {
    private static final BzATInitManager INSTANCE = new BzATInitManager();

    public static BzATInitManager getInstance() {
        return INSTANCE;
    }

    public void setBeiZiCustomController(BeiZiCustomController controller) {
    }
}
