/*
 * Functional interface with one no-argument callback, so a lambda can implement it.
 */
package o

fun interface CameraDistanceListener {
    fun onChanged()
}
