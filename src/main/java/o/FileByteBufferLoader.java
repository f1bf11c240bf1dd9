/*
 * Glide model loader that turns a File into a ByteBuffer. The Factory builds plain loaders. Each
 * load pairs a cache key built from the file with a fetcher, which reads the file through FileUtil
 * and reports the buffer or the IOException to Glide's callback.
 */
package o;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class FileByteBufferLoader implements ModelLoader<File, ByteBuffer> {

    @Override
    public final boolean handles(File model) {
        // Accepts every File without checking it, so a missing file only shows up as a load
        // failure.
        return true;
    }

    @Override
    public final ModelLoader.LoadData<ByteBuffer> buildLoadData(File model, int width, int height, Options options) {
        // ObjectKey compares by the File's equality, so equal paths share one cache entry.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new FileByteBufferFetcher(model));
    }

    public static final class Factory implements ModelLoaderFactory<File, ByteBuffer> {
        @Override
        public final ModelLoader<File, ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
            return new FileByteBufferLoader();
        }
    }

    static final class FileByteBufferFetcher implements DataFetcher<ByteBuffer> {
        private final File file;

        FileByteBufferFetcher(File file) {
            this.file = file;
        }

        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super ByteBuffer> callback) {
            try {
                callback.onDataReady(FileUtil.toByteBuffer(this.file));
            } catch (IOException e) {
                // Only IOException reaches the callback; other exceptions propagate out of
                // loadData.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public final void cleanup() {
        }

        /**
         * Does nothing, so a load that has already started is not interrupted.
         */
        @Override
        public final void cancel() {
        }

        @Override
        public final DataSource getDataSource() {
            // Marks the data as coming from local storage.
            return DataSource.LOCAL;
        }
    }
}
