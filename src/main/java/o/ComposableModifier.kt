package o

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo as OffsetScope
import androidx.compose.ui.platform.InspectorValueInfo as InspectorValueHolder
import androidx.compose.runtime.Composer

/**
 * factory maps a modifier, composer and Int to the modifier to use.
 */
public class ComposableModifier(
    inspectorInfo: Function1<OffsetScope, Unit>,
    @JvmField public val factory: Function3<Modifier, Composer, Int, Modifier>
) : InspectorValueHolder(inspectorInfo), Modifier.Element
