/*
 * Draws a footer icon: unless the flags and locales.skipping allow a skip, it loads set.icon and
 * passes it with fragment.color to a single drawing call.
 */
package o

internal class ComposableFooterLambda(
    private val `set`: TextSpec,
    private val fragment: TextStyleSpec,
) : (getAvailableLocales, Int) -> Unit {
    override fun invoke(
        locales: getAvailableLocales,
        flags: Int,
    ) {
        // The same skip test is used for content items: bit 1 set, bits 0 and 3 clear, and
        // skipping true.
        if ((flags and 11) == 2 && locales.skipping) {
            locales.skipToGroupEnd()
        } else {
            AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1.BuiltInFictitiousFunctionClassFactory(
                s6.BuiltInFictitiousFunctionClassFactory(
                    set.icon,
                    locales,
                    0
                ),
                null,
                null,
                fragment.color,
                locales,
                56,
                4
            )
        }
        return
    }
}
