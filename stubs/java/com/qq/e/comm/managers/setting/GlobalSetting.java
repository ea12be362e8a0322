// Stand-in for the GDT (Tencent Youlianghui) ad SDK: global settings. The stand-in collects nothing, so the switch changes nothing.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }
}
