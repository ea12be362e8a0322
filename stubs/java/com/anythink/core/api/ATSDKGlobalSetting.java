// Stand-in for the TopOn (Taku) mediation SDK: global privacy switches. The stand-in collects no device data, so they change nothing.
package com.anythink.core.api;

public class ATSDKGlobalSetting {
    public static void setDenyApi_getRunningAppProcesses(boolean deny) {
    }

    public static void setEnableGetDeviceInfoInBg(boolean enable) {
    }
}
