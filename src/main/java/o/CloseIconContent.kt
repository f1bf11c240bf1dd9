/*
 * Recomposable body that loads R.drawable.close and hands it, with the string "close" and the
 * first text color, to the call below.
 */
package o

import com.prirero.android.R
import kotlin.jvm.internal.Lambda

internal class CloseIconContent(
    private val colors: QnaColors
) : Lambda<Unit>(2), Function2<getAvailableLocales, Int, Unit> {

    override fun invoke(composer: getAvailableLocales, changed: Int) {
        // Reuses the previous output only when the masked flags equal 2 and the composer reports
        // skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1.BuiltInFictitiousFunctionClassFactory(
                s6.BuiltInFictitiousFunctionClassFactory(R.drawable.close, composer, 0), "close", null,
                colors.textColors[0].color, composer, 56, 4)
        }
    }
}
