/*
 * Holds a loaded drawable, its cache flag and its data source, with equality and hashing over all
 * three.
 */
package app

import android.graphics.drawable.Drawable
import coil.decode.DataSource

class DrawableLoadResult(
    @JvmField val drawable: Drawable,
    @JvmField val isCached: Boolean,
    @JvmField val dataSource: DataSource
) : ImageLoadResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is DrawableLoadResult &&
            drawable == other.drawable &&
            isCached == other.isCached &&
            dataSource === other.dataSource
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal results share a hash code.
        return (drawable.hashCode() * 31 + isCached.hashCode()) * 31 + dataSource.hashCode()
    }
}
