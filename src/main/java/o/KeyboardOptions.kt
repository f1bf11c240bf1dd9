package o

data class KeyboardOptions constructor(
   val capitalization: KeyboardCapitalization = KeyboardCapitalization.getDefault(),
   val autoCorrect: Boolean = true,
   val keyboardType: KeyboardType = KeyboardType.getDefault(),
   val imeAction: ImeAction = ImeAction.getDefault()
) {
   companion object {
      /**
       * Shared instance built entirely from the constructor defaults.
       */
      val default: KeyboardOptions = KeyboardOptions()
   }
}
