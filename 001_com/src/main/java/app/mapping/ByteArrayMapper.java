/*
 * Coil mapper that turns a byte array into a ByteBuffer by wrapping it, so the buffer shares the
 * array's contents rather than copying them.
 */
package app.mapping;

import coil.map.Mapper;
import coil.request.Options;

import java.nio.ByteBuffer;

/**
 * [ByteArray] -> [ByteBuffer].
 */
public final class ByteArrayMapper implements Mapper<byte[], ByteBuffer> {

    @Override
    public ByteBuffer map(byte[] data, Options options) {
        return toByteBuffer(data, options);
    }

    public ByteBuffer toByteBuffer(byte[] data, Options options) {
        return ByteBuffer.wrap(data);
    }
}
