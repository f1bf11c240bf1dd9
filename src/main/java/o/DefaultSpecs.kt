/*
 * Builds QuadSpec values from four SizeSpecs: fromInt and fromFloat repeat one size in every slot,
 * and of puts vertical and horizontal first and SizeUnits.of(0f) last.
 */
@file:JvmName("DefaultSpecs")

package o

fun default(): QuadSpec = spec

fun fromInt(amount: Int): QuadSpec {
    SizeSpecs.fromInt(amount).let { windowInsetsStartColumn ->
        return QuadSpec(windowInsetsStartColumn, windowInsetsStartColumn, windowInsetsStartColumn, windowInsetsStartColumn)
    }
}

fun fromFloat(amount: Float): QuadSpec {
    SizeSpecs.fromFloat(amount).let { windowInsetsStartColumn ->
        return QuadSpec(windowInsetsStartColumn, windowInsetsStartColumn, windowInsetsStartColumn, windowInsetsStartColumn)
    }
}

fun of(vertical: Float, horizontal: Float): QuadSpec {
    val verticalFloat = SizeUnits.of(0f)
    val horizontalFloat = SizeUnits.of(0f)
    return QuadSpec(
            SizeSpecs.fromFloat(vertical),
            SizeSpecs.fromFloat(horizontal),
            SizeSpecs.fromFloat(verticalFloat),
            SizeSpecs.fromFloat(horizontalFloat)
    )
}
/**
 * Built once from fromInt(50) when the file class initialises, so default() returns the same
 * object on every call.
 */
private val spec = fromInt(50)
