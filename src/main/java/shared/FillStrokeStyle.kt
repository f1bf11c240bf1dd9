/*
 * Inline Int wrapper with two constants, Fill (0) and Stroke (1).
 */
package shared

@JvmInline
public value class FillStrokeStyle internal constructor(private val `value`: Int) {
  public override fun toString(): String {
    // Other values, which only code inside the module can create, print as Unknown.
    val description = when (`value`) {
      0 -> "Fill" 
      1 -> "Stroke" 
      else -> "Unknown"
    }
    return description
  }

  public companion object {
    public val Fill: FillStrokeStyle = FillStrokeStyle(0)
    public val Stroke: FillStrokeStyle = FillStrokeStyle(1)
  }
}
