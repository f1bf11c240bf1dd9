/*
 * Declares a media data source that opens a Uri with headers, a stream position and a duration,
 * reads through a listener, reports remaining bytes, accepts a range and can be closed or
 * released; a nested factory creates instances.
 */
package o;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface DataSource {
    void close();

    long bytesRemaining();

    void open(StreamingDataSource streamingDataSource,
              Uri dataUri,
              Map<String, List<String>> headers,
              long streamPosition,
              long durationUs,
              OpenCallback callback) throws IOException;

    void release();

    int read(DataSourceListener dataSourceListener) throws IOException;

    void setRange(long startDurationUs, long durationUs);

    public interface Factory {
        DataSource createDataSource();
    }
}
