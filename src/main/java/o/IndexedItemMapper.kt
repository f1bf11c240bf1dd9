/*
 * Maps an index to mapFn(items[indexedIndex]), and an out-of-range index throws.
 */
package o

class IndexedItemMapper(
    private val mapFn: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override operator fun invoke(indexedIndex: Int): Any? {
        return mapFn(items[indexedIndex])
    }

}
