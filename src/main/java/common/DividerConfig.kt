/*
 * Divider settings whose margin overrides the base's; thickness defaults to zero.
 */
package common

data class DividerConfig @JvmOverloads constructor(
    override val margin: Margins? = null,
    var color: String? = null,
    var thickness: Int = 0
) : DividerBase(null, null)
