// Stand-in for the protocol-buffer runtime the com.zaltelio ad SDK bundles (renamed): writes the wire
// format (tags, varints, length-delimited strings) to a stream, and tells the encoded sizes.
package com.zaltelio.proto;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class CodedOutputStream {
    private final OutputStream out;

    /**
     * This writes each byte straight to the given stream, unlike the library's CodedOutputStream,
     * which is created through newInstance and buffers its output until flush() is called.
     */
    public CodedOutputStream(OutputStream out) {
        this.out = out;
    }

    public static int computeInt64Size(int field, long value) {
        return varintSize(field << 3) + varintSize(value);
    }

    public static int computeStringSize(int field, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return varintSize(field << 3) + varintSize(length) + length;
    }

    public void writeInt64(int field, long value) throws IOException {
        writeVarint(field << 3);
        writeVarint(value);
    }

    public void writeString(int field, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarint((field << 3) | 2);
        writeVarint(bytes.length);
        out.write(bytes);
    }

    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7fL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7fL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}
