package o

/**
 * Chains a [ModifierWrapper] around [onPositioned]; when debug info is enabled, the callback is
 * also recorded under "onGloballyPositioned".
 */
fun TooltipPopupHelper.onGloballyPositioned(
    onPositioned: (currentState: SelectableItem) -> Unit
): TooltipPopupHelper = this.then(
    ModifierWrapper(
        onPositioned,
        if (ImeOptions.isDebugInfoEnabled()) {
            {
                // The recorded value is the same lambda the wrapper runs, so debug output shows
                // the real callback.
                it.properties.elements.add(NamedValue("onGloballyPositioned", onPositioned))
            }
        } else {
            ImeOptions.noDebugInfo()
        }
    )
)
