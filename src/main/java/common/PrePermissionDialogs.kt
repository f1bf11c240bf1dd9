package common

/**
 * The texts of the dialog that explains the camera or microphone request before it is made. The
 * keys of these texts stand nowhere in the tree; they follow the keys of the no-access messages.
 */
object PrePermissionDialogs {
    /** Nothing in the tree turns these dialogs off. */
    @JvmStatic
    fun isEnabled(): Boolean = true

    enum class Texts(private val key: String) {
        Camera("general.camera_access"),
        Microphone("general.microphone_access");

        fun title(): String = ServiceLocator.trHelper().translate("$key.title")

        fun message(): String = ServiceLocator.trHelper().translate("$key.message")
    }
}
