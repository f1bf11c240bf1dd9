package o

/** Forwards each callback of [ActionCallbacks] to the matching lambda. */
class DialogCallbacks(
  private val onToggle: (Boolean) -> Unit,
  private val onFirst: () -> Unit,
  private val onSecond: () -> Unit
) : ActionCallbacks {
  /**
   * Argument order matters: onFirst is the primary action, onSecond the secondary.
   */
  override fun onToggled(enabled: Boolean) = onToggle(enabled)
  override fun onPrimaryAction() = onFirst()
  override fun onSecondaryAction() = onSecond()
}
