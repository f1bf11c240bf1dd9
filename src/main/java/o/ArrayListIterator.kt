/*
 * Walks a backing array in both directions between zero and size by reading array[index] and then
 * advancing, so starting at index 1, next returns array[1] and leaves index at 2.
 */
package o

class ArrayListIterator<T>(private val array: Array<T>, index: Int, size: Int): ReadOnlyListIterator<T>(index, size){

    override fun next(): T {
        if (!hasNext()){
            throw NoSuchElementException()
        } else {
            return array[index++]
        }
    }

    override fun previous(): T {
        if (!hasPrevious()){
            throw NoSuchElementException()
        }
        return array[--index]
    }
}
