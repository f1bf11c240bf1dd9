/*
 * Wraps each of the two renderer objects in a holder while the object initializes, then publishes
 * that holder as a static field cast to the renderer's function type, so both are ready before
 * first use.
 */
package o

// Holds the composable lambdas that render the add icon and the tinted indicator
object IconCanvas {

    @JvmStatic
    val sizeRenderer: Function2<Composer, Int, Unit>

    @JvmStatic
    val tintRenderer: Function4<Placeable, Dp, Composer, Int, Unit>

    init {
        val sizeLambda = ComposableLambdaHolder(-1138175359, false)
        sizeLambda.update(IconSizeRenderer)
        @Suppress("UNCHECKED_CAST")
        sizeRenderer = sizeLambda as ComposableLambdaRef as Function2<Composer, Int, Unit>
        val tintLambda = ComposableLambdaHolder(967071890, false)
        tintLambda.update(IconTintRenderer)
        @Suppress("UNCHECKED_CAST")
        tintRenderer = tintLambda as ComposableLambdaRef as Function4<Placeable, Dp, Composer, Int, Unit>
    }
}
