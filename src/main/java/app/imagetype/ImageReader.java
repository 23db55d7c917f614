/*
 * Wraps an image source so Glide's header parsers and BitmapFactory can each read it from the
 * beginning. The descriptor form rewinds through a ParcelFileDescriptorRewinder. The stream form
 * rewinds through an InputStreamRewinder, which buffers bytes taken from the ArrayPool. getType
 * and getOrientation run the parser list over the header, and decode rewinds again before reading
 * the whole image, so a header query does not shift where decoding starts. init does setup only
 * for the stream form; the descriptor form needs none.
 */
package app.imagetype;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Common view of one image source, letting callers query the type and orientation and then decode
 * without caring whether the bytes come from a descriptor or a stream.
 */
interface ImageReader {
    Bitmap decode(BitmapFactory.Options options) throws IOException;

    int getOrientation() throws IOException;

    void init();

    ImageHeaderParser.ImageType getType() throws IOException;

    final class FileDescriptorImageReader implements ImageReader {
        private final ArrayPool byteArrayPool;
        private final List<ImageHeaderParser> parsers;
        private final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder;

        FileDescriptorImageReader(ParcelFileDescriptor parcelFileDescriptor, List<ImageHeaderParser> parsers, ArrayPool byteArrayPool) {
            // Null parsers or a null pool fail at once through Preconditions, before the rewinder
            // is built.
            this.byteArrayPool = Preconditions.checkNotNull(byteArrayPool);
            this.parsers = Preconditions.checkNotNull(parsers);
            this.parcelFileDescriptorRewinder = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
        }

        @Override
        public int getOrientation() throws IOException {
            // The rewinder itself is handed over, so the utility can rewind before each parser
            // tries the header.
            return ImageHeaderParserUtils.getOrientation(this.parsers, this.parcelFileDescriptorRewinder, this.byteArrayPool);
        }

        @Override
        public Bitmap decode(BitmapFactory.Options options) throws IOException {
            // Rewinds the descriptor to its start first, so bytes already consumed by getType or
            // getOrientation do not change what BitmapFactory reads.
            return BitmapFactory.decodeFileDescriptor(this.parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor(), null, options);
        }

        @Override
        public void init() {
        }

        @Override
        public ImageHeaderParser.ImageType getType() throws IOException {
            return ImageHeaderParserUtils.getType(this.parsers, this.parcelFileDescriptorRewinder, this.byteArrayPool);
        }
    }

    final class StreamImageReader implements ImageReader {
        private final ArrayPool byteArrayPool;
        private final List<ImageHeaderParser> parsers;
        /**
         * Marks the stream and buffers what is read so it can be reset; the buffer comes from
         * byteArrayPool.
         */
        private final InputStreamRewinder streamFactory;

        StreamImageReader(InputStream inputStream, List<ImageHeaderParser> parsers, ArrayPool byteArrayPool) {
            this.byteArrayPool = Preconditions.checkNotNull(byteArrayPool);
            this.parsers = Preconditions.checkNotNull(parsers);
            this.streamFactory = new InputStreamRewinder(inputStream, byteArrayPool);
        }

        @Override
        public int getOrientation() throws IOException {
            // Unlike the descriptor form, this rewinds once and hands every parser the same stream
            // object.
            return ImageHeaderParserUtils.getOrientation(this.parsers, this.streamFactory.rewindAndGet(), this.byteArrayPool);
        }

        @Override
        public Bitmap decode(BitmapFactory.Options options) throws IOException {
            return BitmapFactory.decodeStream(this.streamFactory.rewindAndGet(), null, options);
        }

        @Override
        public void init() {
            // Only the stream form has work to do in init: the rewinder's mark limits are fixed
            // before the reads that depend on rewinding.
            this.streamFactory.fixMarkLimits();
        }

        @Override
        public ImageHeaderParser.ImageType getType() throws IOException {
            return ImageHeaderParserUtils.getType(this.parsers, this.streamFactory.rewindAndGet(), this.byteArrayPool);
        }
    }
}
