/*
 * Item content that calls QnaComponents.QnaHeader for the captured view model and presenter mode.
 * It then makes one more call with the second background color. When the composer can skip, it
 * does neither.
 */
package o

import kotlin.jvm.internal.Lambda

internal class QnaHeaderItem(
    private val viewModel: QnaViewModel,
    private val presenterMode: Boolean,
    private val changed: Int,
    private val colors: QnaColors
) : Lambda<Unit>(3), Function3<getNameId, getAvailableLocales, Int, Unit> {

    /**
     * The header gets bits 7–9 of changed as its bits 1–3, and bits 1–3 as its bits 4–6. For
     * example, changed 0x86 yields 2 | 0x30 = 0x32.
     */
    override fun invoke(itemScope: getNameId, composer: getAvailableLocales, flags: Int) {
        if ((flags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Maps the parent's changed flags onto the header's parameters
            QnaComponents.QnaHeader(viewModel, presenterMode, composer,
                ((changed shr 6) and 0xe) or ((changed shl 3) and 0x70))
            native_signaturesAllowAnnotationModification.ProtoBufTypeBuilder(null,
                colors.backgroundColors[1].color, 0.0f, 0.0f, composer, 0, 13)
        }
    }
}
