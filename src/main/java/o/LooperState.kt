/*
 * Immutable value holder pairing a float amount with a TimingUtils duration and ValueSpec<Float>.
 */
package o

data class LooperState(
    val amount: Float,
    val duration: TimingUtils,
    val value: ValueSpec<Float>
) {
    override fun toString(): String =
        "setLooper(effectTypeIsVoIP=$amount, ProtoBufTypeBuilder=$duration, native_onBookmarkMouseUpEvent=$value)"
}
