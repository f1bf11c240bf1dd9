/*
 * Closed set of three singleton offset modes, so a when over them can be exhaustive.
 */
package common

internal sealed class OffsetMode {
    object Fixed : OffsetMode()
    object Clock : OffsetMode()
    object Default : OffsetMode()
}
