/*
 * Builds a saveable function: each value becomes a list whose non-null items the context must
 * accept, or require throws; it is saved as an ArrayList copy, or null when empty.
 */
package o

@Suppress("UNCHECKED_CAST")
fun <Original, Saveable> ignoringUnknownProperties(
    saveable: (RenderContext, Original) -> List<Saveable>,
    original: (List<Saveable>) -> Original
): WrappedFunction<Original, Any> = saveableFunction(
    { context: RenderContext, value: Original ->
        val list = saveable(context, value)
        // every non-null item has to be accepted by the context
        for (index in list.indices) {
            val item = list[index]
            if (item != null) {
                require(context.accepts(item))
            }
        }
        if (list.isNotEmpty()) ArrayList(list) else null
    },
    original as (Any) -> Original
)
