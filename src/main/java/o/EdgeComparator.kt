package o

object EdgeComparator {
    // True when all four corners share one radius in both directions.
    @JvmStatic
    fun isSimple(rect: RoundedRect): Boolean {
        // Every radius component is compared to topLeft's x with exact equality and no tolerance,
        // so a rounding difference makes the rect not simple.
        return PackedCornerRadius.x(rect.topLeftRadius) == PackedCornerRadius.y(rect.topLeftRadius) && PackedCornerRadius.x(rect.topLeftRadius) == PackedCornerRadius.x(rect.topRightRadius) && PackedCornerRadius.x(rect.topLeftRadius) == PackedCornerRadius.y(rect.topRightRadius) && PackedCornerRadius.x(rect.topLeftRadius) == PackedCornerRadius.x(rect.bottomRightRadius) && PackedCornerRadius.x(rect.topLeftRadius) == PackedCornerRadius.y(rect.bottomRightRadius) && PackedCornerRadius.x(rect.topLeftRadius) == PackedCornerRadius.x(rect.bottomLeftRadius) && PackedCornerRadius.x(rect.topLeftRadius) == PackedCornerRadius.y(rect.bottomLeftRadius)
    }
}
