package com.my.adpoymer.ad.tailor.controller;

/**
 * Privacy switches handed to the network SDKs. Everything is off unless a subclass allows it.
 */
public class TailorCustomControl {

    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public boolean isCanUseApplist() {
        return false;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public String getOaid() {
        return "";
    }

    public String getAndroidid() {
        return "";
    }
}
