/*
 * Returns the surface color unchanged unless the elevation is above zero and the theme palette is
 * not light. In that case, an elevation-dependent overlay color is composited over it.
 */
package common

object DefaultElevationTint : ElevationTint {
    override fun tintForElevation(
        color: Long,
        elevation: Float,
        composer: ComposerContext,
        changed: Int
    ): Long {
        val colors = ThemeAccess.colors(composer)
        // Only raised surfaces on a dark palette get the overlay color blended in
        return if (ElevationUnits.compare(
                elevation,
                ElevationUnits.fromValue(0f)) > 0 &&
            !colors.isLightState.currentValue()) ColorBlend.composite(
            OverlayColor.forElevation(
                color,
                elevation,
                composer,
                changed and 14 or (changed and 112)),
            color)
        else color
    }
}
