package o

/**
 * Routes activation to another brand than the app's own: when a brand name is given, the
 * activation pages use it in place of the app's branding name.
 */
class ActivationRouter(private val brandName: String? = null) {

    fun isEnabled(): Boolean = !brandName.isNullOrEmpty()

    fun getBrandName(): String = brandName.orEmpty()
}
