/*
 * Restart callback that calls QnaComponents.QnaHeader again with the captured view model,
 * presenter mode and flags.
 */
package o

import kotlin.jvm.internal.Lambda

class QnaHeaderRecompose(
    private val viewModel: QnaViewModel,
    private val presenterMode: Boolean,
    private val changed: Int
) : Lambda<Unit>(2), Function2<getAvailableLocales, Int, Unit> {

    override fun invoke(composer: getAvailableLocales, restartFlags: Int) {
        // Carries the caller's changed flags over to the restarted call
        val flags = changed or 1
        // Bit 0 is forced on, and in each three-bit group a lone high bit moves down one place. So
        // changed 4 and changed 2 both give 3, while 6 gives 7.
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        QnaComponents.QnaHeader(viewModel, presenterMode, composer,
            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits))
    }
}
