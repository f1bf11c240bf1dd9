/*
 * Declares a mutable collection whose elements may be of any type, nulls included.
 */
package o

interface MutableCollectionView :
    MutableCollection<Any?>
