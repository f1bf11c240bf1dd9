package common

/**
 * The texts of the dialog that explains the camera or microphone request before it is made. Their
 * keys follow the keys of the no-access messages.
 */
object PrePermissionDialogs {
    /** The dialogs are always on. */
    @JvmStatic
    fun isEnabled(): Boolean = true

    enum class Texts(private val key: String) {
        Camera("general.camera_access"),
        Microphone("general.microphone_access");

        fun title(): String = ServiceLocator.trHelper().translate("$key.title")

        fun message(): String = ServiceLocator.trHelper().translate("$key.message")
    }
}
