// Stand-in for the TopOn (Taku) mediation SDK: a per-placement filter of ad networks.
package com.anythink.core.api;

import java.util.ArrayList;
import java.util.List;

public class ATWaterfallFilter {
    final List<String> networkFirmIds = new ArrayList<>();

    public ATWaterfallFilter filterNetworkIds(List<String> networkFirmIds) {
        this.networkFirmIds.addAll(networkFirmIds);
        return this;
    }
}
