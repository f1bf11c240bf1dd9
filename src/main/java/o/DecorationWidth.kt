/*
 * Private constructor limits widths to the three shared companion instances.
 */
package o

class DecorationWidth private constructor(val value: Int) {

    companion object {

        @JvmStatic val defaultValue = DecorationWidth(0)

        val thick = DecorationWidth(8)

        val thin = DecorationWidth(4)
    }
}
