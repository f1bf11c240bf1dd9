/*
 * Extension functions on en that build an EglBase14 from a color and a shape and return the result
 * of native_onBookmarkMouseUpEvent; the one-argument form uses RectangleShape.
 */
package o

import androidx.compose.ui.graphics.RectangleShape

/**
 * Uses the shape from RectangleShape.
 */
internal fun en.colorShape(color: Long): en =
    colorShape(color, RectangleShape)

internal fun en.colorShape(
    color: Long,
    shape: j0
): en {
    val boxedColor = i8.ProtoBufTypeBuilder(color)
    // When pg.ProtoBufTypeBuilder() is true, the lambda records "color" and "shape" entries;
    // otherwise pg.effectTypeIsVoIP() is used.
    val properties: pi.() -> Unit = if (pg.ProtoBufTypeBuilder()) {
        {
            this.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory.add(r8("color", i8.ProtoBufTypeBuilder(color)))
            this.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory.add(r8("shape", shape))
        }
    } else {
        pg.effectTypeIsVoIP()
    }

    return native_onBookmarkMouseUpEvent(
        EglBase14(
            boxedColor,
            shape = shape,
            inspectorInfo = properties
        )
    )
}
