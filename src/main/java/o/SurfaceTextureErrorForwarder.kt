/*
 * An error callback that passes the throwable's message, which may be null, to showError.
 */
package o

class SurfaceTextureErrorForwarder(private val texture: CachedResponseLoader) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        forwardError(error)
    }

    fun forwardError(error: Throwable) {
        texture.showError(error.message)
    }
}
