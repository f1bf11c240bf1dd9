/*
 * Describes a keyframe with scale, duration and optional value, converted into a vector spec
 * through the converter's toVector function.
 */
package o

class Keyframe<T>(
    val scale: Float = 1.0f,
    val duration: Float = 1500.0f,
    val value: T? = null,
) : Spec<T> {
    override fun convert(converter: TypeConverter): VectorSpec =
        KeyframeSpec(
            scale,
            duration,
            value?.let { converter.toVector.invoke(it) },
        )

    override fun equals(other: Any?): Boolean =
        other is Keyframe<*> &&
            other.scale == scale &&
            other.duration == duration &&
            other.value == value

    override fun hashCode(): Int = ((value?.hashCode() ?: 0) * 31 + scale.hashCode()) * 31 + duration.hashCode()
}
