// Stand-in for the UMN (Ubix) ad SDK: an error with its code (as text) and description.
package com.zaltelio.core.api;

public class UMNError {
    private final String code;
    private final String desc;

    public UMNError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
