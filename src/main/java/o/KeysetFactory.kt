package o

object KeysetFactory : () -> ColorSet {
    override fun invoke(): ColorSet {
        val color1 = ColorValue.unspecified()
        val color2 = ColorValue.unspecified()
        val color3 = ColorValue.unspecified()
        val color4 = ColorValue.unspecified()
        val color5 = ColorValue.unspecified()
        val color6 = ColorValue.unspecified()
        val color7 = ColorValue.unspecified()
        val color8 = ColorValue.unspecified()
        val color9 = ColorValue.unspecified()
        val color10 = ColorValue.unspecified()
        val color11 = ColorValue.unspecified()
        val color12 = ColorValue.unspecified()
        // Argument order differs from variable numbering (color8 goes second); keep this mapping
        // if any value stops being unspecified.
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
