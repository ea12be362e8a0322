// Stand-in for the protocol-buffer runtime the com.zaltelio ad SDK bundles (renamed): skips a field a
// message does not know.
package com.zaltelio.proto;

public final class WireFormat {
    private WireFormat() {
    }

    /** Skips the value of the field with the tag just read; false for an end-group tag (or an unknown wire type). */
    public static boolean skipField(CodedInputStream in, int tag) throws InvalidProtocolBufferException {
        switch (tag & 7) {
            case 0:
                in.readRawVarint();
                return true;
            case 1:
                in.readRawBytes(8);
                return true;
            case 2:
                in.readRawBytes((int) in.readRawVarint());
                return true;
            case 3:
                int next;
                do {
                    next = in.readTag();
                } while (next != 0 && skipField(in, next));
                return true;
            case 5:
                in.readRawBytes(4);
                return true;
            default:
                return false;
        }
    }
}
