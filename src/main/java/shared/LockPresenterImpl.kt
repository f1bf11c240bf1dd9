package shared

import app.Injection
import o.TimingRegistry

/**
 * The app lock's presenter (lock/app/show/ShowLockFragment): it checks the entered code against
 * the stored one, counts failed attempts ("appLeftAttempts", -1 while none are counted, as the
 * other app-lock presenters keep it), hands the unlock to the fingerprint dialog where the user
 * chose it, and turns the screen to the reset e-mail once no attempt is left.
 */
class LockPresenterImpl(private val view: LockContract.View) : LockContract.Presenter {

    private val repository = Injection.provideLockRepository()
    private val strings = Injection.trHelper()
    private var attemptsLeft = 0

    private val preferences
        get() = Injection.getEncryptedPrefs("appLockPreferences")

    override fun onResume() {
        view.showPasswordHint(strings.translate("app_lock.label.password"))
        view.showEditCodeText(strings.translate("app_lock.label.change_password"))
        view.showForgotPasswordText(strings.translate("app_lock.label.forgotten_password"))
        view.showFingerprintText(strings.translate("app_lock.label.fingerprint"))
    }

    override fun onShown() {
        repository.loadProperties { properties ->
            val settings = repository.settings
            if (properties.isFingerprintAllowed && settings != null) {
                view.showFingerprintDialogOnResume(settings.useFingerprint)
            } else {
                view.disableFingerprintAuth()
            }
        }
    }

    override fun onActive() {
        repository.loadProperties { properties ->
            val stored = preferences.getInt(ATTEMPTS_KEY, -1)
            attemptsLeft = if (stored == -1) properties.maxFailedAttempts else stored
            if (attemptsLeft <= 0) showResetMode()
        }
    }

    override fun onPasswordEntered(password: String) {
        // Without a stored code there is nothing to check against.
        val settings = repository.settings ?: return
        if (settings.lockPassword == password) {
            preferences.edit().putInt(ATTEMPTS_KEY, -1).apply()
            view.clearError()
            view.dismiss { TimingRegistry.start("appLockTime") }
        } else {
            attemptsLeft -= 1
            preferences.edit().putInt(ATTEMPTS_KEY, attemptsLeft).apply()
            if (attemptsLeft > 0) {
                view.showError(strings.format("app_lock.error.password_wrong", attemptsLeft))
            } else {
                showResetMode()
            }
        }
    }

    /**
     * The request that has the server send the reset e-mail is named nowhere in the sources (no
     * path, no API member), so there is no call to make here; the link that the e-mail carries is
     * read by AppLockManager.resetLock (deep link resetAppLock).
     */
    override fun onSendResetEmail(resend: Boolean) {
    }

    /** The settings dialog may have changed the fingerprint choice. */
    override fun onSettingsDismissed() {
        onShown()
    }

    /** No attempt left: only the reset e-mail opens the lock again. */
    private fun showResetMode() {
        view.hidePasswordField()
        view.disableTouchListener()
        view.setToolbarMenuResetMode()
        view.showAlertText(strings.translate("app_lock.forgot_password.info"))
    }

    private companion object {
        const val ATTEMPTS_KEY = "appLeftAttempts"
    }
}
