/*
 * Bundles two LayoutInfo values and a path source, each defaulting to a fresh instance.
 */
package o

import android.graphics.PathMeasure

class PathLayoutParams(
    internal val layoutInfo: LayoutInfo = DefaultLayoutInfo(),
    internal val pathSource: PathSource = PathMeasureHolder(PathMeasure()),
    internal val effectLayoutInfo: LayoutInfo = DefaultLayoutInfo()
)
