// Stand-in for the protocol-buffer runtime the com.zaltelio ad SDK bundles (renamed): reads the wire
// format (tags, varints, length-delimited strings) from a byte array.
package com.zaltelio.proto;

import java.nio.charset.StandardCharsets;

public final class CodedInputStream {
    private final byte[] data;
    private int pos;

    public CodedInputStream(byte[] data) {
        this.data = data;
    }

    /** The next field's tag, 0 at the end of the input. */
    public int readTag() throws InvalidProtocolBufferException {
        return pos == data.length ? 0 : (int) readRawVarint();
    }

    public long readInt64() throws InvalidProtocolBufferException {
        return readRawVarint();
    }

    public String readString() throws InvalidProtocolBufferException {
        int length = (int) readRawVarint();
        String value = new String(readRawBytes(length), StandardCharsets.UTF_8);
        return value;
    }

    long readRawVarint() throws InvalidProtocolBufferException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawBytes(1)[0];
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new InvalidProtocolBufferException("malformed varint");
    }

    byte[] readRawBytes(int length) throws InvalidProtocolBufferException {
        if (length < 0 || length > data.length - pos) {
            throw new InvalidProtocolBufferException("truncated message");
        }
        byte[] bytes = new byte[length];
        System.arraycopy(data, pos, bytes, 0, length);
        pos += length;
        return bytes;
    }
}
