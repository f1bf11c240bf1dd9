/*
 * Draws onDraw behind an otherwise empty Spacer, inside a restart group so the body can be skipped
 * or re-run. Change flags use three bits per parameter from bit 1, and any left unknown are filled
 * in here.
 */
package o

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.draw.drawBehind
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

fun DrawBehindLayout(
    modifier: Modifier,
    onDraw: (DrawScope) -> Unit,
    composer: Composer,
    changed: Int,
) {
  val restartComposer = composer.startRestartGroup(-932836462)
  var dirty =
      if (changed and 0b1110 == 0)
          changed or
              (if (restartComposer.changed(modifier)) 0b0100
              else 0b0010)
      else changed
  if (changed and 0b01110000 == 0)
      dirty = dirty or
          (if (restartComposer.changedInstance(onDraw)) 0b00100000
          else 0b00010000)
  // Skips only if both parameters read as unchanged and bit 0 is clear. For example, changed 0
  // with equal inputs gives dirty 0b00010010, which matches.
  if (dirty and 0b01011011 != 0b00010010 || !restartComposer.skipping) {
    modifier.drawBehind(onDraw).let { mod ->
          composableLambdaInstance(-932836462, true, @Composable { Spacer(mod) }).invoke(restartComposer, 0)
        }
  } else {
    restartComposer.skipToGroupEnd()
  }
  restartComposer.endRestartGroup()?.updateScope { nextComposer: Composer, _: Int ->
    // change flags handed to the restarted call
    val flags = changed or 0b0001
    // Per three-bit group, the low bit ends set if either upper bit was, and the high bit only if
    // both were, so 0b100 becomes 0b010.
    val lowBits = 0x12492492 and flags
    val highBits = 0x24924924 and flags
    DrawBehindLayout(
        modifier,
        onDraw,
        nextComposer,
        (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
    )
  }
}
