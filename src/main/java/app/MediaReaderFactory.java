package app;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface MediaReaderFactory {
    /**
     * Interface fields are static, so initialize runs once when the interface is initialized.
     */
    boolean initialized = initialize();

    MediaReader[] getArray();

    // Builds a factory that yields no readers; the factory itself is discarded.
    static boolean initialize() {
        MediaReaderFactory empty = () -> new MediaReader[0];
        return true;
    }

    /**
     * This default ignores both the uri and the map.
     */
    public default MediaReader[] resolveArray(Uri uri, Map<String, List<String>> map) {
        return getArray();
    }
}
