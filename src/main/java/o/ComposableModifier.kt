package o

/**
 * factory maps a modifier, composer and Int to the modifier to use.
 */
public class ComposableModifier(
    inspectorInfo: Function1<OffsetScope, Unit>,
    @JvmField public val factory: Function3<UiModifier, UiComposer, Int, UiModifier>
) : InspectorValueHolder(inspectorInfo), UiModifier.Element
