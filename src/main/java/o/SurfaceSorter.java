/*
 * Reorders camera surfaces only when DeviceQuirkRegistry reports SurfaceSortQuirk for the device;
 * otherwise sort returns without touching the list.
 */
package o;

import android.media.MediaCodec;

import androidx.camera.core.VideoCapture;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SurfaceSorter {
    /**
     * The quirk lookup runs once per instance, when the field is initialized.
     */
    private final boolean hasSurfaceSortQuirk = DeviceQuirkRegistry.find(SurfaceSortQuirk.class) != null;

    public void sort(List<DeferrableSurface> list) {
        if (!this.hasSurfaceSortQuirk) {
            return;
        }
        // Sorts in place by ascending priority; Collections.sort is stable, so surfaces with equal
        // priority keep their order.
        Collections.sort(list, new Comparator() {
            @Override // java.util.Comparator
            public final int compare(Object obj, Object obj2) {
                return SurfaceSorter.this.priority((DeferrableSurface) obj) - SurfaceSorter.this.priority((DeferrableSurface) obj2);
            }
        });
    }

    /**
     * PreferredSurfaceOwner gets 0 and goes first, MediaCodec and VideoCapture get 2 and go last,
     * all others get 1; differences stay within -2 to 2, so the subtraction cannot overflow.
     */
    private int priority(DeferrableSurface deferrableSurface) {
        if (deferrableSurface.getContainerClass() == MediaCodec.class || deferrableSurface.getContainerClass() == VideoCapture.class) {
            return 2;
        }
        return deferrableSurface.getContainerClass() == PreferredSurfaceOwner.class ? 0 : 1;
    }
}
