/*
 * Looks up supported output sizes for one camera id and image format by delegating to an
 * ExtraSizeProvider taken from the component registry.
 */
package o;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class SizeQuery {
    private final String key;

    public SizeQuery(String cameraId) {
        this.key = cameraId;
    }

    public List<Size> getSupportedSizes(int format) {
        ExtraSizeProvider provider = ComponentRegistry.get(ExtraSizeProvider.class);
        // With no registered provider the caller gets a new empty list rather than null.
        if (provider == null) {
            return new ArrayList<>();
        }
        return provider.getSizes(this.key, format);
    }
}
