/*
 * Contract for a media source that is opened with a data spec, read through the inherited reader
 * and then closed. Headers default to an empty map, and Factory creates new instances.
 */
package o;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface DataSource2 extends MediaDataReader {
    void addTransferListener(MediaTransferListener transferListener);

    void close() throws IOException;

    default Map<String, List<String>> getHeaders() {
        return Collections.emptyMap();
    }

    Uri getUri();

    long open(MediaDataSpec dataSpec) throws IOException;

    public interface Factory {
        DataSource2 createDataSource();
    }
}
