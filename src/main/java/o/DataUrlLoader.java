/*
 * Lets Glide load images embedded in data:image URLs. handles accepts any model whose string form
 * has that prefix, and buildLoadData pairs a cache key with a fetcher over that string. The
 * fetcher parses the string in loadData and closes the parsed result in cleanup.
 * DataUrlLoaderFactory supplies the parser, which decodes a base64 payload into an in-memory
 * InputStream. Parse errors reach the callback through onLoadFailed instead of propagating.
 */
package o;

import android.util.Base64;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads data embedded in "data:image" URLs.
 */
public final class DataUrlLoader<Model, Data> implements LoaderFactory<Model, Data> {
    /**
     * Every fetcher this loader builds shares this parser, which decides both how URLs are parsed
     * and how results are released.
     */
    private final UrlDataParser<Data> parser;

    public interface UrlDataParser<Data> {
        Class<Data> getDataClass();

        Data parse(String url) throws IllegalArgumentException;

        void close(Data data) throws IOException;
    }

    static final class UrlDataFetcher<Data> implements DataFetcher<Data> {
        /**
         * Set only after a successful parse, so cleanup closes nothing when parsing failed.
         */
        private Data data;
        private final String dataUrl;
        private final UrlDataParser<Data> parser;

        /**
         * There is nothing to cancel, because loadData finishes parsing synchronously before it
         * returns.
         */
        @Override
        public final void cancel() {
        }

        UrlDataFetcher(String dataUrl, UrlDataParser<Data> parser) {
            this.dataUrl = dataUrl;
            this.parser = parser;
        }

        @Override
        public final void loadData(Priority priority,
                DataFetcher.DataCallback<? super Data> dataCallback) {
            try {
                this.data = this.parser.parse(this.dataUrl);
                dataCallback.onDataReady(this.data);
            } catch (IllegalArgumentException e) {
                dataCallback.onLoadFailed(e);
            }
        }

        @Override
        public final void cleanup() {
            try {
                if (this.data != null) {
                    this.parser.close(this.data);
                }
            } catch (IOException e) {
            }
        }

        @Override
        public final Class<Data> getDataClass() {
            return this.parser.getDataClass();
        }

        @Override
        public final DataSource getDataSource() {
            // Reported as LOCAL because the bytes come from the URL string itself, not from a
            // network.
            return DataSource.LOCAL;
        }
    }

    @Override
    public final LoaderFactory.LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        // The model itself is the cache key, so equal models share cached results.
        return new LoaderFactory.LoadData<>(new ObjectKey(model),
                new UrlDataFetcher<>(model.toString(), this.parser));
    }

    @Override
    public final boolean handles(Model model) {
        // Uses toString, so any model type whose string form starts with data:image is accepted.
        return model.toString().startsWith("data:image");
    }

    public DataUrlLoader(UrlDataParser<Data> parser) {
        this.parser = parser;
    }

    public static final class DataUrlLoaderFactory<Model> implements
            LoaderFactoryProvider<Model, InputStream> {
        private final UrlDataParser<InputStream> parser = new UrlDataParser<InputStream>() {
            @Override
            public final Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @Override
            public final InputStream parse(String url) {
                if (url.startsWith("data:image")) {
                    int indexOf = url.indexOf(',');
                    if (indexOf != -1) {
                        // Only the first comma splits header from payload. For
                        // data:image/png;base64,<payload> the header ends with ;base64, so the
                        // payload is decoded. A malformed payload makes Base64.decode throw
                        // IllegalArgumentException, which the fetcher reports as a load failure.
                        if (url.substring(0, indexOf).endsWith(";base64")) {
                            // The payload after the comma is base64-encoded image data
                            return new ByteArrayInputStream(
                                    Base64.decode(url.substring(indexOf + 1), 0));
                        }
                        throw new IllegalArgumentException("Not a base64 image data URL.");
                    }
                    throw new IllegalArgumentException("Missing comma in data URL.");
                }
                throw new IllegalArgumentException("Not a valid image data URL.");
            }

            @Override
            public final void close(InputStream inputStream) throws IOException {
                inputStream.close();
            }
        };

        @Override
        public final LoaderFactory<Model, InputStream> build(MultiLoaderFactory multiLoaderFactory) {
            return new DataUrlLoader<>(this.parser);
        }
    }
}
