/*
 * Builds a SegmentedStore over the given source, backed by eight fresh DefaultSegment instances.
 */
package common

class DefaultSegmentedStore<K, V : Any>(
    scope: StoreSource<K, V>,
) :
    SegmentedStore<K, V, V>(
        scope,
        Array(8) {
            DefaultSegment()
        },
    )
