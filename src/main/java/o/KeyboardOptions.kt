/*
 * Holds immutable text-field keyboard settings, whose defaults are no capitalization, autocorrect
 * on, text keyboard and default IME action; the companion's default instance uses all of these
 * defaults.
 */
package o

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

data class KeyboardOptions constructor(
   val capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
   val autoCorrect: Boolean = true,
   val keyboardType: KeyboardType = KeyboardType.Text,
   val imeAction: ImeAction = ImeAction.Default
) {
   companion object {
      val default: KeyboardOptions = KeyboardOptions()
   }
}
