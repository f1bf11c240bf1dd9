/*
 * Routes the asynchronous result of one fetcher started by SourceGenerator. Failures go straight
 * to the generator's callback. Cacheable data is parked for a disk write through reschedule, and
 * any other result is reported as ready.
 */
package o;

final class SourceGeneratorCallback implements DataFetcher.DataCallback<Object> {
    private SourceGenerator sourceGenerator;
    private ModelLoader.LoadData loadData;

    SourceGeneratorCallback(SourceGenerator sourceGenerator, ModelLoader.LoadData loadData) {
        this.sourceGenerator = sourceGenerator;
        this.loadData = loadData;
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        // The identity check drops late results from a fetch that the generator has cancelled or
        // moved past.
        if (this.sourceGenerator.currentLoadData != null && this.sourceGenerator.currentLoadData == this.loadData) {
            this.sourceGenerator.cb.onDataFetcherFailed(this.sourceGenerator.originalKey, exception, this.loadData.fetcher, this.loadData.fetcher.getDataSource());
        }
    }

    @Override
    public final void onDataReady(Object obj) {
        if (this.sourceGenerator.currentLoadData != null && this.sourceGenerator.currentLoadData == this.loadData) {
            SourceGenerator sourceGenerator = this.sourceGenerator;
            ModelLoader.LoadData loadData = this.loadData;
            DiskCacheStrategy diskCacheStrategy = sourceGenerator.helper.diskCacheStrategy;
            // A null result is never cached; it is reported as ready directly.
            if (obj != null && diskCacheStrategy.isDataCacheable(loadData.fetcher.getDataSource())) {
                sourceGenerator.dataToCache = obj;
                // The next startNext call writes dataToCache to the disk cache and then reads it
                // back.
                sourceGenerator.cb.reschedule();
                return;
            }
            // originalKey is still null unless an earlier cache write in this generator assigned
            // it.
            sourceGenerator.cb.onDataFetcherReady(loadData.sourceKey, obj, loadData.fetcher, loadData.fetcher.getDataSource(), sourceGenerator.originalKey);
        }
    }
}
