package app.buffer;

import data.Rewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferResource implements Rewinder<ByteBuffer> {

    private final ByteBuffer buffer;

    public ByteBufferResource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void cleanup() {
        // ignored
    }

    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static class ByteBufferFactory implements Rewinder.Factory<ByteBuffer> {

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public Rewinder<ByteBuffer> build(ByteBuffer toEncode) {
            return new ByteBufferResource(toEncode);
        }
    }
}
