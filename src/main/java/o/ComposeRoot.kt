/*
 * Composes an item layout: the latest ItemProvider is read through state and wrapped in a content
 * factory and a reuse-aware composition state. Both go to ComposeLayout with a measure lambda that
 * runs content inside an ItemScopeImpl.
 */
package o

@Composable
fun ComposeRoot(
    info: ItemProvider,
    modifier: Modifier = Modifier,
    subscriber: PrefetchState? = null,
    content: ItemScope.(Constraints) -> LayoutResult
) {
    val stateHolder = ScopedValues.stateOf(info)

    ContentHost { holder ->
        val derivedValue = remember {
            // The holder is read on each call, so a new provider reaches the remembered factory
            // without rebuilding it.
            ItemContentFactory(holder) { stateHolder.value }
        }

        val scopedValue = remember { CompositionState(ItemReusePolicy(derivedValue)) }
        subscriber?.BindingHelper(derivedValue, scopedValue)

        // Keyed on factory and content, so the measure lambda stays the same instance across
        // recompositions unless either changes.
        val contentLayout = remember(derivedValue, content) {
            { scope: ComposeItemSource, constraints: Constraints ->
                ItemScopeImpl(derivedValue, scope).content(constraints)
            }
        }

        ComposeLayout(
            model = scopedValue,
            modifier = modifier,
            contentLayout = contentLayout
        )
    }
}
