// Stand-in for the protocol-buffer runtime the com.zaltelio ad SDK bundles (renamed) for its messages:
// the message base class.
package com.zaltelio.proto;

import java.io.IOException;

public abstract class MessageBase {
    /** The size last computed, -1 when not yet computed. */
    protected int memoizedSize = -1;

    /** The encoded size of the fields the base class holds (none). */
    public int getSerializedSize() {
        return 0;
    }

    public void writeTo(CodedOutputStream out) throws IOException {
    }

    public abstract MessageBase mergeFrom(CodedInputStream in) throws IOException;

    public static <T extends MessageBase> T mergeFrom(T message, byte[] data) throws InvalidProtocolBufferException {
        try {
            message.mergeFrom(new CodedInputStream(data));
            return message;
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }
}
