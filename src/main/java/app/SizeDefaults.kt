/*
 * Holds two sizes, 8f and 56f, each converted once by DimensionConverter and exposed to Java as
 * static getters.
 */
package app

public object SizeDefaults {
    public val smallSizeValue: Float
        @JvmStatic get() = smallSize
    private val smallSize = DimensionConverter.convert(8f)
    public val largeSizeValue: Float
        @JvmStatic get() = largeSize
    private val largeSize = DimensionConverter.convert(56f)
}
