/*
 * An error callback that reads the throwable's message and discards it, leaving the loader
 * untouched.
 */
package o

class SurfaceTextureErrorIgnorer(private val texture: CachedResponseLoader) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ignoreError(error)
    }

    fun ignoreError(error: Throwable) {
        error.message
    }
}
