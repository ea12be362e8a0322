// Stand-in for the protocol-buffer runtime the com.zaltelio ad SDK bundles (renamed): malformed input.
package com.zaltelio.proto;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
