/*
 * A ValueConverter that hands back every PageValue unchanged.
 */
package o

internal object IdentityConverter : ValueConverter {
    override fun convert(
        value: PageValue,
    ): PageValue = value
}
