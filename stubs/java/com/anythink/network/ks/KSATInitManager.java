// Stand-in for the TopOn (Taku) Kuaishou network adapter: its init manager. The stand-in runs no Kuaishou SDK, so the setting goes nowhere.
package com.anythink.network.ks;

public class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    public void setKSATCustomController(KSATCustomController controller) {
    }
}
