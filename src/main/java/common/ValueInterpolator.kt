package common

/**
 * Interpolates over three values of one Bytes subtype. select asks timeOf for a time and passes it
 * to blend, while implementers supply isReady, timeOf, interpolate and blend.
 */
interface ValueInterpolator<V : Bytes> {

    fun select(bytes: V, bytes2: V, bytes3: V): V {
        val time = timeOf(bytes, bytes2, bytes3)
        return blend(time, bytes, bytes2, bytes3)
    }

    fun isReady(): Boolean

    fun timeOf(bytes: V, bytes2: V, bytes3: V): Long

    fun interpolate(time: Long, bytes: V, bytes2: V, bytes3: V): V

    fun blend(time: Long, bytes: V, bytes2: V, bytes3: V): V
}
