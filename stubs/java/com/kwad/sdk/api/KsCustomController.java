// Stand-in for the Kuaishou ad SDK: the privacy switches and device values an app gives the SDK.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

public abstract class KsCustomController {
    public boolean canUseOaid() {
        return true;
    }

    public String getOaid() {
        return "";
    }

    public boolean canReadInstalledPackages() {
        return true;
    }

    public List<String> getInstalledPackages() {
        return Collections.emptyList();
    }
}
