/*
 * Keeps one float animation spec that defaultFloatSpec always returns.
 */
package shared

object AnimationDefaults {
  private val floatSpec = AnimSpec<Float>()

  init {
    Units.dp(125.0f)
  }

  @JvmStatic
  fun defaultFloatSpec(): AnimSpec<Float> = floatSpec
}
