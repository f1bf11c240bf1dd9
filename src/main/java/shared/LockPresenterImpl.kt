package shared

import android.view.KeyEvent
import app.Injection
import com.prirero.android.utils.ObjectMapperFactory
import common.Logger
import common.ServerConfig
import core.ResetCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.JsonRequestClient
import o.MainApplication
import o.TimingRegistry
import java.util.UUID

/**
 * The app lock's presenter (lock/app/show/ShowLockFragment): it checks the entered code against
 * the stored one, counts failed attempts ("appLeftAttempts", -1 while none are counted, as the
 * other app-lock presenters keep it), hands the unlock to the fingerprint dialog where the user
 * chose it, and turns the screen to the reset e-mail once no attempt is left. The back key stays on the lock.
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
     * Makes a reset code and keeps it (core.ResetCodeStore reads it: the branding it was made for and the code), then
     * has the server mail it to the current event's person as a resetAppLock link, which AppLockManager.resetLock
     * checks against the kept code. The request is named nowhere in the sources: the backend stand-in settles it
     * (POST app-lock/reset {email, token, branding, scheme}).
     */
    override fun onSendResetEmail(resend: Boolean) {
        val resetCode = ResetCode().apply { ownerId = MainApplication.instance.brandingName; code = UUID.randomUUID().toString() }
        preferences.edit().putString("resetAppCode", ObjectMapperFactory.getObjectMapper().writeValueAsString(resetCode)).apply()
        val request = mapOf("email" to Injection.eventRepository().currentEvent?.user?.get("email"), "token" to resetCode.code,
            "branding" to resetCode.ownerId, "scheme" to MainApplication.instance.urlScheme())
        Injection.scope.launch {
            val sent = withContext(Dispatchers.IO) {
                try {
                    JsonRequestClient(ServerConfig.getBaseUrl() + "app-lock/reset").execute(request).use { response ->
                        response.isSuccessful && ObjectMapperFactory.getObjectMapper().readTree(response.body!!.string())["ok"]?.asBoolean() == true
                    }
                } catch (e: Exception) {
                    Logger.logException(e)
                    false
                }
            }
            if (!sent) view.showToastMessage(strings.translate("general.operation_failed"))
        }
    }

    override fun handleKey(keyCode: Int) = keyCode == KeyEvent.KEYCODE_BACK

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
