/*
 * Holds a loaded source, its optional content type and its data source, with equality and hashing
 * over all three.
 */
package app

import coil.decode.DataSource

class SourceLoadResult(
    @JvmField val source: LoadedSource,
    private val contentType: String?,
    @JvmField val dataSource: DataSource
) : ImageLoadResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is SourceLoadResult &&
            source == other.source &&
            contentType == other.contentType &&
            dataSource === other.dataSource
    }

    override fun hashCode(): Int {
        // A null content type hashes as 0, which keeps the hash in step with equals.
        return (source.hashCode() * 31 + (contentType?.hashCode() ?: 0)) * 31 + dataSource.hashCode()
    }
}
