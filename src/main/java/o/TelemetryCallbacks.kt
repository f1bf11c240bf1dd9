package o

/** Adapts a trio of (Boolean -> Unit, () -> Unit, () -> Unit) lambdas to an [ActionCallbacks]. */
class TelemetryCallbacks(
  private val toggleCallback: (Boolean) -> Unit,
  private val firstCallback: () -> Unit,
  private val secondCallback: () -> Unit
) : ActionCallbacks {
  /**
   * firstCallback backs the primary action and secondCallback the secondary, so swapping
   * constructor arguments swaps the actions.
   */
  override fun onToggled(enabled: Boolean) = toggleCallback(enabled)
  override fun onPrimaryAction() = firstCallback()
  override fun onSecondaryAction() = secondCallback()
}
