/*
 * Wraps a pool source with eight DefaultPoolSegment instances, one per array slot.
 */
package o

class SegmentPool<K, V>(wrapped: PoolSource<K, V>) :
    WrappingPool<K, V, V>(wrapped, Array(8) { DefaultPoolSegment() })
