/*
 * Pairs inspector information for tooling with a factory that receives a modifier, a composer and
 * an int and returns a modifier.
 */
package o

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.runtime.Composer

public class ComposableModifier(
    inspectorInfo: Function1<InspectorInfo, Unit>,
    @JvmField public val factory: Function3<Modifier, Composer, Int, Modifier>
) : InspectorValueInfo(inspectorInfo), Modifier.Element
