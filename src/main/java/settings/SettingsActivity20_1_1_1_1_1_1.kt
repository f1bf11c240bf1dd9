/*
 * Calls finish on the given SettingsActivity, which closes that screen.
 */
package settings

internal class SettingsActivity20_1_1_1_1_1_1(
    private val activity: SettingsActivity,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
