/*
 * Keeps a weight in observable state created from the initial value and returns that weight's
 * integer value on request.
 */
package o

class WeightProvider(
    initialWeight: WeightValue,
    private val predicate: (WeightValue) -> Boolean
) : WeightSource {

    val state: ObservableState = StateFactory2.stateOf(initialWeight)

    override fun currentWeight(): Int =
        ((state as StateHolder).currentValue() as WeightValue).value

}
