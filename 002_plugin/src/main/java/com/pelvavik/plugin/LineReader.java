/*
 * Reads lines of bytes from a stream through a fixed buffer, splitting on '\n' and dropping a
 * preceding '\r' when the whole line sits in the buffer. Lines that run past the buffer are
 * gathered in a LineBuffer across refills. Calls are serialized on the stream, and close drops the
 * buffer so later reads fail.
 */
package com.pelvavik.plugin;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    public int pos;
    public int end;
    public final InputStream in;
    public final Charset charset;
    public byte[] buf;


    public LineReader(InputStream in, int capacity, Charset charset) {
        // A null stream or charset throws NullPointerException; only the charset
        // CharsetUtil.SUPPORTED is accepted.
        if (in == null || charset == null) {
            throw null;
        } else if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (!charset.equals(CharsetUtil.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.in = in;
            this.charset = charset;
            this.buf = new byte[capacity];
        }
    }

    public final void fill() throws IOException {
        // Refills from offset 0; end of stream throws EOFException instead of returning an empty
        // result.
        int result = this.in.read(this.buf, 0, this.buf.length);
        if (result == -1) {
            throw new EOFException();
        } else {
            this.pos = 0;
            this.end = result;
        }
    }

    public String readLine() throws IOException {

        synchronized (this.in) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            } else {
                if (this.pos >= this.end) {
                    this.fill();
                }

                int i;
                // Fast path when the line ends inside the buffer: bytes "ab\r\n" at pos 0 give
                // "ab" and move pos to 4.
                for (i = this.pos; i != this.end; ++i) {
                    if (this.buf[i] == 10) {
                        // drop a trailing '\r' before the '\n'
                        int lineEnd = i;
                        if (i != this.pos && this.buf[i - 1] == 13) {
                            lineEnd = i - 1;
                        }
                        String tmp = new String(this.buf, this.pos, lineEnd - this.pos,
                                this.charset.name());
                        this.pos = i + 1;
                        return tmp;
                    }
                }

                // Capacity is the leftover bytes plus 80, so 20 leftover bytes start a 100-byte
                // LineBuffer.
                LineBuffer tmp = new LineBuffer(this, this.end - this.pos + 80);
                label41:
                while (true) {
                    tmp.write(this.buf, this.pos, this.end - this.pos);
                    // end is set to -1 before fill, so if fill throws EOFException the buffer
                    // already counts as consumed and the next call refills instead of returning
                    // the copied bytes again.
                    this.end = -1;
                    this.fill();

                    for (i = this.pos; i != this.end; ++i) {
                        if (this.buf[i] == 10) {
                            if (i != this.pos) {
                                tmp.write(this.buf, this.pos, i - this.pos);
                            }

                            this.pos = i + 1;
                            break label41;
                        }
                    }
                }

                return tmp.toString();
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.in) {
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }
}
