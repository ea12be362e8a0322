package com.my.adpoymer.edimob.model.edimob;

/**
 * Answer of the ADX: status, timestamp and the AES-encrypted DataBean (key and IV derive from the
 * SDK version and ts).
 */
public class EdimobEntry {
    private String data;
    private int status;
    private String ts;

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getTs() {
        return ts;
    }
}
