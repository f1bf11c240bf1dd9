/*
 * Gives persistent sequences the read-only list behaviour of AbstractList, while each change goes
 * through PersistentSeq operations that return a sequence instead of mutating this one. Slicing,
 * bulk add and removal go to slice, builder, removeAt and removeWhere, and lookups and iteration
 * are built on indexOf and listIterator(index).
 */
package o

import kotlin.collections.AbstractList

/**
 * Read-only list base for [PersistentSeq] implementations.
 */
abstract class AbstractPersistentSeq<E> : AbstractList<E>(), PersistentSeq<E> {
    override fun subList(fromIndex: Int, toIndex: Int): List<E> = super<PersistentSeq>.slice(fromIndex, toIndex)
    final override fun slice(fromIndex: Int, toIndex: Int): ImmutableSeq<E> = super<PersistentSeq>.slice(fromIndex, toIndex)

    override fun addAll(elements: Collection<E>): PersistentSeq<E> {
        return builder().apply { addAll(elements) }.build()
    }

    /**
     * Only the first equal element is removed, because indexOf gives the lowest matching index;
     * with no match the same instance is returned.
     */
    final override fun remove(element: E): PersistentSeq<E> {
        val index = indexOf(element)
        return if (index != -1) {
            removeAt(index)
        } else {
            this
        }
    }

    final override fun removeAll(elements: Collection<E>): PersistentSeq<E> {
        return removeWhere { elements.contains(it) }
    }

    override fun contains(element: E): Boolean = indexOf(element) != -1
    override fun containsAll(elements: Collection<E>): Boolean = elements.all { contains(it) }
    override fun iterator(): Iterator<E> = this.listIterator()
    override fun listIterator(): ListIterator<E> = this.listIterator(0)
}
