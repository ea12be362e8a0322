// Stand-in for the TopOn (Taku) Baidu network adapter: the privacy switches an app gives Baidu.
package com.anythink.network.baidu;

public abstract class BaiduATCustomController {
    public boolean getPermissionAppList() {
        return true;
    }

    public boolean getPermissionRunningApp() {
        return true;
    }

    public boolean getPermissionAppUpdate() {
        return true;
    }
}
