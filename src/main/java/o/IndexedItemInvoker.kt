/*
 * Maps an index to an item by applying mapFn to items[integer].
 */
package o

class IndexedItemInvoker(
    private val mapFn: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override operator fun invoke(integer: Int): Any? {
        return this.mapFn(items[integer])
    }

}
