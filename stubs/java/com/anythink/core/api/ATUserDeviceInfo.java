// Stand-in for the TopOn (Taku) mediation SDK: device ids the app hands to the SDK.
package com.anythink.core.api;

public class ATUserDeviceInfo {
    String devOaid = "";

    public void setDevOaid(String oaid) {
        this.devOaid = oaid == null ? "" : oaid;
    }
}
