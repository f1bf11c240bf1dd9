/*
 * Declares a fixed set of named, typed action keys on one object. Each key is an ActionEntry whose
 * type parameter fixes the handler's function signature, such as (Int) -> Boolean for
 * scrollToIndex. Every entry except customActions also passes a combining lambda. That lambda
 * keeps parentValue whenever it is non-null and only otherwise falls back to childValue.
 */
package o

/**
 * Because this is an object, each entry is created once and every reference to a key shares that
 * same instance.
 */
object AccessibilityActions {

    /**
     * The handler receives a List<Measurer> and reports success as a Boolean. In the combining
     * lambda, a null parent with a non-null child yields the child, and if both are set the parent
     * wins.
     */
    val getTextLayoutResult = ActionEntry<ActionHandler<(List<Measurer>) -> Boolean>>(name = "GetTextLayoutResult") { parentValue, childValue -> parentValue ?: childValue }

    val onClick = ActionEntry<ActionHandler<() -> Boolean>>(name = "OnClick") { parentValue, childValue -> parentValue ?: childValue }

    val onLongClick = ActionEntry<ActionHandler<() -> Boolean>>(name = "OnLongClick") { parentValue, childValue -> parentValue ?: childValue }

    /**
     * The two Float arguments are the x and y amounts passed to the handler.
     */
    val scrollBy = ActionEntry<ActionHandler<(x: Float, y: Float) -> Boolean>>(name = "ScrollBy") { parentValue, childValue -> parentValue ?: childValue }

    val scrollToIndex = ActionEntry<ActionHandler<(Int) -> Boolean>>(name = "ScrollToIndex") { parentValue, childValue -> parentValue ?: childValue }

    val setProgress = ActionEntry<ActionHandler<(Float) -> Boolean>>(name = "SetProgress") { parentValue, childValue -> parentValue ?: childValue }

    /**
     * The handler takes two Ints and a Boolean, in that order, and returns a Boolean.
     */
    val setSelection = ActionEntry<ActionHandler<(Int, Int, Boolean) -> Boolean>>(name = "SetSelection") { parentValue, childValue -> parentValue ?: childValue }

    val setText = ActionEntry<ActionHandler<(TextContent) -> Boolean>>(name = "SetText") { parentValue, childValue -> parentValue ?: childValue }

    val copyText = ActionEntry<ActionHandler<() -> Boolean>>(name = "CopyText") { parentValue, childValue -> parentValue ?: childValue }

    val cutText = ActionEntry<ActionHandler<() -> Boolean>>(name = "CutText") { parentValue, childValue -> parentValue ?: childValue }

    val pasteText = ActionEntry<ActionHandler<() -> Boolean>>(name = "PasteText") { parentValue, childValue -> parentValue ?: childValue }

    val expand = ActionEntry<ActionHandler<() -> Boolean>>(name = "Expand") { parentValue, childValue -> parentValue ?: childValue }

    val collapse = ActionEntry<ActionHandler<() -> Boolean>>(name = "Collapse") { parentValue, childValue -> parentValue ?: childValue }

    val dismiss = ActionEntry<ActionHandler<() -> Boolean>>(name = "Dismiss") { parentValue, childValue -> parentValue ?: childValue }

    val requestFocus = ActionEntry<ActionHandler<() -> Boolean>>(name = "RequestFocus") { parentValue, childValue -> parentValue ?: childValue }

    /**
     * Unlike the other entries, this one holds a plain List<CustomAction> rather than an
     * ActionHandler. It passes no combining lambda, so how two values combine depends on
     * ActionEntry's defaults.
     */
    val customActions = ActionEntry<List<CustomAction>>(name = "CustomActions")

    val pageUp = ActionEntry<ActionHandler<() -> Boolean>>(name = "PageUp") { parentValue, childValue -> parentValue ?: childValue }

    val pageLeft = ActionEntry<ActionHandler<() -> Boolean>>(name = "PageLeft") { parentValue, childValue -> parentValue ?: childValue }

    val pageDown = ActionEntry<ActionHandler<() -> Boolean>>(name = "PageDown") { parentValue, childValue -> parentValue ?: childValue }

    val pageRight = ActionEntry<ActionHandler<() -> Boolean>>(name = "PageRight") { parentValue, childValue -> parentValue ?: childValue }
}
