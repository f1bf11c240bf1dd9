/*
 * Drives the source fetch for one load by walking the helper's load-data list and starting the
 * first fetcher whose data can be disk-cached or decoded. Results come back through
 * SourceGeneratorCallback. When that callback parks cacheable data in dataToCache and asks for a
 * reschedule, the next startNext call writes the data to the disk cache under a DataCacheKey. It
 * then delegates to a DataCacheGenerator that reads the entry back. The fields currentLoadData,
 * dataToCache and originalKey are shared with that callback, which ignores results from a fetcher
 * that is no longer current.
 */
package o;

import android.util.Log;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class SourceGenerator implements DataFetcherGenerator, DataFetcherGenerator.FetcherCallback {
    final FetcherCallback cb;
    /**
     * Volatile so a read from another thread, such as in cancel, sees the fetcher most recently
     * chosen by startNext.
     */
    volatile ModelLoader.LoadData<?> currentLoadData;
    Object dataToCache;
    final DecodeHelper<?> helper;
    /**
     * Index of the next load-data entry to try; it only grows, so each entry is tried at most once
     * by this generator.
     */
    private int loadDataListIndex;
    DataCacheKey originalKey;
    private DataCacheGenerator sourceCacheGenerator;

    @Override
    public boolean startNext() {
        Object model = dataToCache;
        if (model != null) {
            // Cleared before encoding so the pending value is written at most once, even if the
            // write throws.
            dataToCache = null;
            long logTime = LogTime.getLogTime();
            try {
                Encoder encoder = helper.glideContext.registry.encoders.getEncoder(model.getClass());
                if (encoder != null) {
                    Encoder<Object> encoder2 = encoder;
                    DataCacheWriter<?> writer = new DataCacheWriter<>(encoder2, model, helper.options);
                    originalKey = new DataCacheKey(currentLoadData.sourceKey, helper.signature);
                    helper.diskCacheProvider.getDiskCache().put(originalKey, writer);
                    if (Log.isLoggable("SourceGenerator", 2)) {
                        Key key = originalKey;
                        Objects.toString(key);
                        Objects.toString(model);
                        Objects.toString(encoder2);
                        LogTime.logElapsed(logTime);
                    }
                } else {
                    // A data class with no registered encoder fails the load here; the finally
                    // block still runs cleanup.
                    throw new Registry.NoSourceEncoderAvailableException(model.getClass());
                }
            } finally {
                // Runs on success and on failure, so the fetcher is released once its data has
                // been handed to the cache writer.
                currentLoadData.fetcher.cleanup();
            }
            // Reads the just-written entry back from the disk cache, keyed by the source key
            // alone, with this object receiving the result.
            sourceCacheGenerator = new DataCacheGenerator(Collections.singletonList(currentLoadData.sourceKey), helper, this);
        }
        DataCacheGenerator dataCacheGenerator = sourceCacheGenerator;
        // Falls through to the source list when there is no cache generator or it has nothing more
        // to try.
        if (dataCacheGenerator == null || !dataCacheGenerator.startNext()) {
            sourceCacheGenerator = null;
            currentLoadData = null;
            boolean started = false;
            // Skips null entries and entries whose data is neither cacheable under the strategy
            // nor decodable by a load path, and stops after one fetch starts. With three entries
            // where only the third qualifies, the loop runs three times and leaves
            // loadDataListIndex at 3.
            while (!started && loadDataListIndex < helper.getLoadData().size()) {
                List<ModelLoader.LoadData<?>> loadData = helper.getLoadData();
                int i = loadDataListIndex;
                loadDataListIndex = i + 1;
                currentLoadData = loadData.get(i);
                if (currentLoadData != null && (helper.diskCacheStrategy.isDataCacheable(currentLoadData.fetcher.getDataSource()) || helper.hasLoadPath(currentLoadData.fetcher.getDataClass()))) {
                    started = true;
                    currentLoadData.fetcher.loadData(helper.priority, new SourceGeneratorCallback(this, currentLoadData));
                }
            }
            // False means the remaining entries ran out without starting any fetch.
            return started;
        }
        return true;
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData<?> local = currentLoadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void reschedule() {
        // Rescheduling is not supported through this generator; the call always throws.
        throw new UnsupportedOperationException();
    }

    public SourceGenerator(DecodeHelper<?> helper2, FetcherCallback cb2) {
        helper = helper2;
        cb = cb2;
    }

    @Override
    public void onDataFetcherReady(Key key, Object data, DataFetcher<?> fetcher, DataSource dataSource, Key attemptedKey) {
        DataFetcher dataFetcher = fetcher;
        // Forwards the current fetcher's data source instead of the one passed in, and passes key
        // as the attempted key as well.
        this.cb.onDataFetcherReady(key, data, dataFetcher, currentLoadData.fetcher.getDataSource(), key);
    }

    @Override
    public void onDataFetcherFailed(Key sourceKey, Exception exception, DataFetcher<?> dataFetcher, DataSource dataSource) {
        Key key = sourceKey;
        Exception exc = exception;
        DataFetcher dataFetcher2 = dataFetcher;
        // Reports the failure with the current fetcher's data source in place of the supplied one.
        this.cb.onDataFetcherFailed(key, exc, dataFetcher2, currentLoadData.fetcher.getDataSource());
    }
}
