/*
 * Wraps another factory so that every parser it creates, with or without parent and media
 * manifests, is wrapped in a filtering parser that holds the given stream keys.
 */
package o;

import androidx.media3.common.StreamKey;

import java.util.List;

public final class KeyedDataSourceFactory implements DataSourceFactory {

    private final DataSourceFactory upstream;
    private final List<StreamKey> keys;

    public KeyedDataSourceFactory(DataSourceFactory dataSourceFactory, List<StreamKey> streamKeys) {
        this.upstream = dataSourceFactory;
        this.keys = streamKeys;
    }

    @Override
    public final Loadable.Parser<Manifest> createParser() {
        // The parser is built upstream first and then wrapped; the key list is passed on as
        // stored, with no copy made here.
        return new FilteringParser<>(this.upstream.createParser(), this.keys);
    }

    @Override
    public final Loadable.Parser<Manifest> createParser(ParentManifest parentManifest, MediaManifest mediaManifest) {
        return new FilteringParser<>(this.upstream.createParser(parentManifest, mediaManifest), this.keys);
    }
}
