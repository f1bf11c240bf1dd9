/*
 * Supplies list-iterator bookkeeping over a cursor index and an exclusive end, with 0 as the lower
 * bound. The base next only throws, so subclasses must supply the reading.
 */
package o

abstract class ReadOnlyListIterator<E>(var index: Int, var end: Int): ListIterator<E>{
    override fun hasNext(): Boolean = index < end
    override fun hasPrevious(): Boolean = index > 0
    override fun nextIndex(): Int = index
    override fun previousIndex(): Int = index - 1

    override fun next(): E {
        throw UnsupportedOperationException(
            "Operation is not supported for read-only collection"
        )
    }
}
