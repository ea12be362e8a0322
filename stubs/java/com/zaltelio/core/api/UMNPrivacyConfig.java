// Stand-in for the UMN (Ubix) ad SDK: its privacy config, whose overridable switches tell the SDK what it may read.
package com.zaltelio.core.api;

public class UMNPrivacyConfig {
    public boolean appList() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
