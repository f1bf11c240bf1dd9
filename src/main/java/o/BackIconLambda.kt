/*
 * Invocable lambda that either skips its composer group or draws the captured icon, labeled with
 * the style's back label.
 */
package o

internal class BackIconLambda(
    private val icon: IconImage?,
    private val style: TopBarStyle,
    private val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipping needs both this exact changed-mask result and a skipping composer; otherwise it
        // redraws.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            IconViews.icon(
                icon,
                style.backLabel,
                null,
                0L,
                composer,
                (flags shr 15) and 0xe,
                12
            )
        }
    }
}
