/*
 * Binds one option string to a selection callback, giving a no-argument function that passes that
 * option on.
 */
package settings

class SelectOptionAction(
    private val onSelect: (String) -> Unit,
    private val option: String,
) : () -> Unit {
    override fun invoke() {
        onSelect(
            option,
        )
    }
}
