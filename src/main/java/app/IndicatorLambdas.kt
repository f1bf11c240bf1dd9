/*
 * Builds two lambdas once, in the object's initializer, and hands them out through two getters.
 * Each lambda calls LoadingIndicator.Content with fixed arguments unless its changed flags and
 * composer.skipping say to skip. Each lambda is passed to a holder from getConnectionStatusCode
 * with its own integer, and the stored value is that holder cast to the function type, not the
 * lambda itself.
 */
package app

import o.getAvailableLocales
import o.getConnectionStatusCode

object IndicatorLambdas {
    private val primaryLambda: (getAvailableLocales, Int) -> Unit
    private val secondaryLambda: (getAvailableLocales, Int) -> Unit

    init {
        // The skip is decided by masking changed with 0xb and comparing the result to 2. On a skip
        // only skipToGroupEnd runs, and LoadingIndicator.Content is not called.
        val primary: (getAvailableLocales, Int) -> Unit = { composer, changed ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                LoadingIndicator.Content(null, 0.0f, 0L, composer, 3072, 7)
            }
        }
        val primaryHolder = getConnectionStatusCode(182187156, false)
        primaryHolder.ProtoBufTypeBuilder(primary)
        @Suppress("UNCHECKED_CAST")
        primaryLambda = primaryHolder as (getAvailableLocales, Int) -> Unit

        val secondary: (getAvailableLocales, Int) -> Unit = { composer, changed ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                LoadingIndicator.Content(null, 0.0f, 0L, composer, 3072, 7)
            }
        }
        // Has the same body as the primary lambda; only the integer passed to
        // getConnectionStatusCode differs.
        val secondaryHolder = getConnectionStatusCode(-1480449365, false)
        secondaryHolder.ProtoBufTypeBuilder(secondary)
        @Suppress("UNCHECKED_CAST")
        secondaryLambda = secondaryHolder as (getAvailableLocales, Int) -> Unit
    }

    fun getSecondaryContent(): (getAvailableLocales, Int) -> Unit {
        return secondaryLambda
    }

    fun getPrimaryContent(): (getAvailableLocales, Int) -> Unit {
        return primaryLambda
    }
}
