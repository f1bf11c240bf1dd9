/*
 * Holds a SparseArray of E in a public field. The public constructor creates an empty one, with an
 * initial capacity of 10 unless given another.
 */
package o

import android.util.SparseArray

/** Wraps a [SparseArray]. */
class SparseArrayWrapper<E : Any> private constructor(
    @JvmField val sparseArray: SparseArray<E>,
) {
    constructor(initialCapacity: Int = 10) : this(SparseArray<E>(initialCapacity))
}
