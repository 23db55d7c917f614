/*
 * A Glide DataRewinder that lets a ByteBuffer be read again from its start; the factory wraps each
 * buffer it is given in a new rewinder.
 */
package app.buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferResource implements DataRewinder<ByteBuffer> {

    private final ByteBuffer buffer;

    public ByteBufferResource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void cleanup() {
        // ignored
    }

    /**
     * Rewinding moves only the position back to zero; the limit and contents stay as they are, and
     * the same buffer object is returned. The cast to Buffer binds the call to
     * Buffer.position(int), which every runtime provides.
     */
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static class ByteBufferFactory implements DataRewinder.Factory<ByteBuffer> {

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer toEncode) {
            return new ByteBufferResource(toEncode);
        }
    }
}
