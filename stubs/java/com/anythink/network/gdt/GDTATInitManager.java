// Stand-in for the TopOn (Taku) GDT (Tencent) network adapter: its init manager. The stand-in runs no GDT SDK, so the setting goes nowhere.
package com.anythink.network.gdt;

public class GDTATInitManager {
    private static final GDTATInitManager INSTANCE = new GDTATInitManager();

    public static GDTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setGDTATCustomController(GDTATCustomController controller) {
    }
}
