/*
 * Builds the 24x24 "Filled.Close" vector icon from a single filled path and caches it in a
 * file-level variable, so only the first read of the property does the building. Later reads
 * return that same instance.
 */
package o

/**
 * Stays null until the first read of CloseIcon, then holds the built icon.
 */
private var closeIconCache: VectorIcon? = null

/**
 * The 24x24 "Filled.Close" icon, built once and then cached.
 */
val IconResources.Filled.CloseIcon: VectorIcon
  get() {
        // Early return on every read after the first, so the path below is built once.
        closeIconCache?.let { return it }
        val builder = VectorIcon.Builder("Filled.Close",
            DpHelper.dpOf(24f), DpHelper.dpOf(24f), 24f, 24f)
        val fillType = VectorDefaults.defaultFillType()
        val i = SolidColorBrush(ColorSpec.defaultColor())
        val i1 = BlendModeHolder.defaultMode()
        val i2 = CapStyleHolder.defaultStyle()
        // Outline of an X on the 24x24 viewport
        val path = PathCommandList()
        path.commands.add(PathCommand.MoveTo(19f, 6.41f))
        path.commands.add(PathCommand.LineTo(17.59f, 5f))
        path.commands.add(PathCommand.LineTo(12f, 10.59f))
        path.commands.add(PathCommand.LineTo(6.41f, 5f))
        path.commands.add(PathCommand.LineTo(5f, 6.41f))
        path.commands.add(PathCommand.LineTo(10.59f, 12f))
        path.commands.add(PathCommand.LineTo(5f, 17.59f))
        path.commands.add(PathCommand.LineTo(6.41f, 19f))
        path.commands.add(PathCommand.LineTo(12f, 13.41f))
        path.commands.add(PathCommand.LineTo(17.59f, 19f))
        path.commands.add(PathCommand.LineTo(19f, 17.59f))
        path.commands.add(PathCommand.LineTo(13.41f, 12f))
        path.commands.add(PathCommand.Close)
        // The path gets an empty name and the default fill type, brush, blend mode and cap style
        // gathered above.
        val icon = VectorIcon.Builder.addPath(builder, path.commands, fillType, "", i, i1, i2).build()
        // Storing the icon before returning it makes the next read take the early return.
        closeIconCache = icon
        return icon
    }
