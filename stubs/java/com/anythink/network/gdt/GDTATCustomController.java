// Stand-in for the TopOn (Taku) GDT (Tencent) network adapter: the privacy switches an app gives GDT.
package com.anythink.network.gdt;

public abstract class GDTATCustomController {
    public boolean getAgreePrivacyStrategy() {
        return true;
    }
}
