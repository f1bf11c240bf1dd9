/*
 * Accepts a candidate only when its width and height match one of the provider's sizes, which are
 * copied into a hash set at construction. With no provider, every non-null candidate passes and
 * hasSizes reports false.
 */
package o;

import android.util.Size;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SizeFilter {
    private final SizeProvider sizeProvider;
    private final Set<Size> sizes;

    public SizeFilter(SizeProvider sizeProvider2) {
        this.sizeProvider = sizeProvider2;
        this.sizes = sizeProvider2 != null ? new HashSet<>(sizeProvider2.getSizes()) : Collections.emptySet();
    }

    public boolean hasSizes() {
        return this.sizeProvider != null;
    }

    public boolean isSupported(SizeCandidate sizeCandidate) {
        if (sizeCandidate == null) {
            return false;
        }
        if (this.sizeProvider == null) {
            return true;
        }
        // A new Size is built so the lookup compares by width and height; a 640x480 candidate
        // matches only an exact 640x480 entry.
        return this.sizes.contains(new Size(sizeCandidate.getWidth(), sizeCandidate.getHeight()));
    }
}
