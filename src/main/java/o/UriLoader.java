/*
 * Declares one IOException-throwing operation that loads a URI from specs, entries, header-style
 * maps and a request, with DEFAULT as a shared instance.
 */
package o;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface UriLoader {
    UriLoader DEFAULT = new DefaultUriLoader();

    UriLoadResult load(Uri uri, LoadSpec dataSpec, List<LoadSpec> callLogEntries, LoadEntry logEntry, Map<String, List<String>> locationSearchTypes, LoadStatus adjacencySortStatus, LoadRequest request) throws IOException;
}
