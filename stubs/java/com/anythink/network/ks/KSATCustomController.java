// Stand-in for the TopOn (Taku) Kuaishou network adapter: the privacy switches an app gives Kuaishou.
package com.anythink.network.ks;

import com.kwad.sdk.api.KsCustomController;

public abstract class KSATCustomController {
    public boolean getCanReadNearbyWifiList() {
        return true;
    }

    public boolean getCanReadICCID() {
        return true;
    }

    public boolean getCanReadMacAddress() {
        return true;
    }

    public KsCustomController getKsCustomeController() {
        return null;
    }
}
