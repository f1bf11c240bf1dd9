/*
 * Builds a ColorSet in which all twelve colour slots are ColorValue.Unspecified, as a no-argument
 * object that can be passed anywhere a () -> ColorSet is expected.
 */
package o

object KeysetFactory : () -> ColorSet {
    override fun invoke(): ColorSet {
        val color1 = ColorValue.Unspecified
        val color2 = ColorValue.Unspecified
        val color3 = ColorValue.Unspecified
        val color4 = ColorValue.Unspecified
        val color5 = ColorValue.Unspecified
        val color6 = ColorValue.Unspecified
        val color7 = ColorValue.Unspecified
        val color8 = ColorValue.Unspecified
        val color9 = ColorValue.Unspecified
        val color10 = ColorValue.Unspecified
        val color11 = ColorValue.Unspecified
        val color12 = ColorValue.Unspecified
        // The arguments are passed out of declaration order (color8 and color10 come second and
        // third), but this has no effect on the result because every value is Unspecified.
        return ColorSet(color1,
            color8,
            color10,
            color2,
            color3,
            color4,
            color5,
            color6,
            color7,
            color9,
            color11,
            color12)
    }
}
