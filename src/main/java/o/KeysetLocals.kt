/*
 * Holds one static keyset value that wraps KeysetFactory in a StaticProvidedLocal.
 */
package o

object KeysetLocals {
    @JvmStatic
    val keyset: ProvidedLocal<ColorSet> = StaticProvidedLocal(KeysetFactory)
}
