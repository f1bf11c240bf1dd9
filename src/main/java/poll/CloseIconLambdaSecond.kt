/*
 * Renders the close drawable, described as "close" and tinted by the first item's color, unless
 * the group can be skipped.
 */
package poll

import com.prirero.android.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import o.AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1
import o.getAvailableLocales
import o.s6

internal class CloseIconLambdaSecond(private val fragment: PollFragment) : Lambda<Unit>(2),
    Function2<getAvailableLocales, Int, Unit> {
    override fun invoke(composer: getAvailableLocales, changed: Int) {
        // The group is skipped only if changed and 11 is 2 and skipping is set; an empty items
        // list makes index 0 throw.
        if ((changed and 11) == 2 && composer.skipping)
            composer.skipToGroupEnd()
        else AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1.BuiltInFictitiousFunctionClassFactory(
            s6.BuiltInFictitiousFunctionClassFactory(R.drawable.close, composer, 0), "close",
            null, fragment.items[0].color, composer, 56, 4
        )
    }
}
