// Stand-in for the Beizi ad SDK: the privacy switches and device values an app gives the SDK.
package com.beizi.fusion;

public abstract class BeiZiCustomController {
    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return "";
    }
}
