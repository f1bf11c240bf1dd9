/*
 * Drives the activation pages: it requests activation info, password-strength checks, password
 * resets and the public-app activation code as LiveData observed on the view's lifecycle owner.
 * Each result becomes view calls or open hooks that subclasses override. Results that lead into an
 * event end in startSync, which navigates to the sync screen from a coroutine. Activation info,
 * the selected page index and the legal requirements live in the companion object, so every
 * presenter instance shares them, and activationInfo must be set before anything reads it. Button
 * colours come from the current theme.
 */
package shared

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.prirero.android.R
import com.prirero.android.activation.data.DsAccountLoginPasswordCheckResponse
import com.prirero.android.activation.data.DsAccountLoginPasswordRecoveryResponse
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.legalrequirements.LoadLegalRequirementsCallback
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.EventHolder
import com.prirero.android.domain.db.dto.DBAccount
import o.ActivationRouter
import o.ModelProvider
import o.Logger
import o.MainApplication
import common.NetworkState
import o.ServiceLocator

/**
 * The router defaults to the one from ServiceLocator; resolveBrandName reads the brand from it
 * when it is enabled.
 */
open class ActivationPagePresenterImpl(private val activationView: ActivationPageContract.ActivationPageView, private val router: ActivationRouter = ServiceLocator.provideActivationRouter()) : ActivationPageContract.ActivationPagePresenter {

    protected var themeHelper: ThemeHelper = ThemeHelper.getInstance()
    /**
     * Cache of strength scores keyed by the exact password text, so a repeated check skips the
     * request; clearPasswordScores empties it.
     */
    private val passwordScores = hashMapOf<String, Int>()

    /**
     * Colour string used as the fallback button colour in applyTheme when the theme gives no
     * parseable background colour.
     */
    private val textColorPrefix = "#FFFB4F15"
    protected var buttonEnabled = true

    open fun onLegalRequirementsLoaded() {
    }

    /**
     * Runs in ServiceLocator.scope rather than on the caller's thread, so the fragment switch
     * happens after this method returns.
     */
    fun startSync(supplierType: String) {
        ServiceLocator.scope.launch {
            // Marks the sync as opened neither from the event list nor from an invitation.
            val syncParams = SyncParams.INSTANCE
                .openedFromEventList(false)
                .isAnInvitation(false)
            // Only the supplier type and the params are given; the other three direction arguments
            // stay null.
            val directions =
                    SyncFragment.syncFragmentDirections(
                        supplierType,
                        null,
                        null,
                        syncParams,
                        null
                    )
            activationView.showFragment(
                directions.actionId,
                directions.arguments,
                false,
                true
            )
        }
    }

    val i18nHelper = ServiceLocator.trHelper()

    override fun openEvent(supplierType: String) {
        startSync(supplierType)
    }

    /**
     * Created on first use, so one observer instance per presenter serves every loadActivationInfo
     * call.
     */
    private val activationInfoLazy = lazy { ActivationInfoObserver() }
    private inner class ActivationInfoObserver : Observer<NetworkResult<ActivationInfo>> {
        override fun onChanged(it: NetworkResult<ActivationInfo>) {
            when (it) {
                is NetworkResult.Success<*> -> {
                    // Stored in the companion before anything else, because the offline branch
                    // below reads activationInfo.i18n through getText.
                    activationInfo = it.data as ActivationInfo
                    when {
                        // Connectivity is checked again here, so info that loaded from the offline
                        // source while offline shows the failure texts instead of calling
                        // onActivationInfoLoaded.
                        isOnline() -> {
                            onActivationInfoLoaded()
                        }
                        else -> {
                            Logger.logWarning("No Internet connection")
                            // Brings the page back to an actionable state: progress hidden, button
                            // shown and enabled, with the welcome_fail title, text and button
                            // label.
                            activationView.hideProgressBar()
                            activationView.showButton()
                            activationView.enableButton()
                            activationView.displayTitleText(
                                getText("activation.welcome_screen.welcome_fail_title").orEmpty())
                            activationView.displayDescriptionText(
                                getText("activation.welcome_screen.welcome_fail_text").orEmpty())
                            activationView.displayButtonText(
                                getText("activation.welcome_screen.welcome_fail_button").orEmpty())

                        }
                    }
                }
                is NetworkResult.Error -> {
                    Logger.logException(it.exception)
                    it.exception.message
                    // Errors only reach subclasses through onActivationInfoFailed; the view is not
                    // updated here.
                    onActivationInfoFailed()
                }
                is NetworkResult.Loading -> {
                    Logger.logDebug("loading activation...")
                }
            }
        }
    }

    open fun onActivationInfoLoaded() {
    }

    open fun onActivationInfoFailed() {
    }

    /** The page's form fields are on the view. */
    open fun onFormFieldsAdded() {
    }

    /** The query of a page that a sign-in answered with ([query] as it stands after "?"). */
    open fun applyUrlParameters(query: String) {
    }

    /** The keyboard's action on a page's input: it does nothing. */
    open fun handleEditorAction(actionId: Int?) {
    }

    private val passwordStrengthLazy = lazy { PasswordStrengthObserver() }
    /**
     * Receives the password together with its result, so the score can be cached under the
     * password that produced it.
     */
    private inner class PasswordStrengthObserver : Observer<Pair<String, NetworkResult<DsAccountLoginPasswordCheckResponse>>> {
        override fun onChanged(it: Pair<String, NetworkResult<DsAccountLoginPasswordCheckResponse>>) {
            val password = it.first
            when (val result = it.second) {
                is NetworkResult.Success<*> -> {
                    val response = result.data as DsAccountLoginPasswordCheckResponse
                    val score = response.score
                    // Cached only on success; an error or loading result stores nothing, so the
                    // next check of that password asks again.
                    passwordScores[password] = score
                    onPasswordScore(score)
                }
                is NetworkResult.Error -> {
                    Logger.logException(result.exception)
                }
                is NetworkResult.Loading -> {
                    Logger.logDebug("checking password strength...")
                }
            }
        }
    }

    /**
     * For example, a first check of "abc" that returns score 2 stores it; a second check of "abc"
     * calls onPasswordScore(2) at once, without a request.
     */
    fun checkPasswordStrength(password: String) {
        if (passwordScores.containsKey(password)) {
            onPasswordScore(passwordScores[password])
        }else {
            // Each uncached call observes a new mapped LiveData with the same shared observer,
            // pairing the result with its password.
            ModelProvider.getPasswordDataModel().checkPasswordStrength(password)
                    .map { result: NetworkResult<DsAccountLoginPasswordCheckResponse> -> password to result }
                    .observe(activationView.getLifecycleOwner(), passwordStrengthLazy.value)
        }
    }

    /** The account that [token] signs in is kept (the event list asks for its invitations), then [then] runs. */
    fun activateAccount(email: String, token: String?, then: () -> Unit) {
        // The account is stored with the email as both id and identifier; then switches to Main so
        // the callback can touch the UI.
        ServiceLocator.scope.launch {
            EventHolder.getInstance().insertAccount(DBAccount(id = email, identifier = email, token = token))
            withContext(Dispatchers.Main) { then() }
        }
    }

    open fun onPasswordResetSucceeded() {
    }

    open fun onPasswordResetFailed() {
    }

    /**
     * Only views that also implement PasswordView get the text; other views are skipped.
     */
    fun displayPasswordStrength(score: Int?) {
        if (activationView is ActivationPageContract.PasswordView) {
            val text: String
            val textColor: Int
            // Scores 0, 1 and 2 map to low, medium and strong; any other value, including null or
            // 3, falls to very_strong with password_strength_4.
            when (score) {
                0 -> {
                    text = i18nHelper.resolve("general.password_check.low")
                    textColor = R.color.password_strength_1
                }
                1 -> {
                    text = i18nHelper.resolve("general.password_check.medium")
                    textColor = R.color.password_strength_2
                }
                2 -> {
                    text = i18nHelper.resolve("general.password_check.strong")
                    textColor = R.color.password_strength_3
                }
                else -> {
                    text = i18nHelper.resolve("general.password_check.very_strong")
                    textColor = R.color.password_strength_4
                }
            }
            activationView.displayPasswordDescription(text,
                textColor)
        }
    }

    /**
     * Chooses the online or offline source once from the current connectivity; both feed the same
     * observer.
     */
    fun loadActivationInfo() {
        val repository = ModelProvider.getActivationDataModel()
        when {
            isOnline() -> {
                repository.loadActivationInfoOnline()
            }
            else -> {
                repository.loadActivationInfoOffline()
            }
        }.observe(activationView.getLifecycleOwner(), activationInfoLazy.value)
    }

    /**
     * A successful result carries the supplier type that ActivationCodeObserver hands to
     * startSync.
     */
    fun activateViaPublicApp() {
        ModelProvider.getActivationDataModel()
                .activateViaPublicApp()
                .observe(activationView.getLifecycleOwner(), activationCodeLazy.value)
    }

    private val activationCodeLazy = lazy { ActivationCodeObserver() }
    private inner class ActivationCodeObserver : Observer<NetworkResult<String>> {
        override fun onChanged(it: NetworkResult<String>) {
            when (it) {
                is NetworkResult.Success<*> -> {
                    startSync(it.data as String)
                }
                is NetworkResult.Error -> {
                    Logger.logException(it.exception)
                }
                is NetworkResult.Loading -> {
                    Logger.logDebug("loading activation code...")
                }
            }
        }
    }

    /**
     * Open so subclasses can colour more than the single button.
     */
    open fun applyButtonColors(buttonColor: Int, fontColor: Int) {
        activationView.setButtonColor(buttonColor)
        activationView.setButtonFontColor(fontColor)
    }

    fun showActivationScreen(screenName: String, activationTypeIndex: Int) {
        // The index is stored before routing so getActivationType later reads the page that was
        // chosen; an unknown screen name still updates it but shows nothing.
        selectedIndex = activationTypeIndex
        when (screenName) {
            ActivationInfo.Type.AccountLogin.id -> {
                activationView.showActivationAccountLoginLandingFragment()
            }
            ActivationInfo.Type.Standard.id -> {
                activationView.showActivationEmailLoginFragment()
            }
            ActivationInfo.Type.ThirdPartyLogin.id -> {
                activationView.showActivationThirdPartyLoginFragment()
            }
            ActivationInfo.Type.Sso.id -> {
                activationView.showActivationSsoFragment()
            }
            ActivationInfo.Type.StandardPlus.id -> {
                activationView.showActivationEventLoginFragment()
            }
            else -> {}
        }
    }

    /**
     * Uses the router's brand when it reports enabled; otherwise the result of
     * MainApplication.dispatch is cast to String.
     */
    fun resolveBrandName(): String {
        return when {
            router.isEnabled() -> router.getBrandName()
            else -> {
                // Otherwise the brand comes from an indirect dispatched call
                MainApplication.dispatch(
                    arrayOf<Any?>(MainApplication.instance),
                    -249321503,
                    249321506,
                    (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                        .applicationContext.resources.getString(R.string.exo_item_list)
                        .substring(0, 4).codePointAt(1) - 2122417899
                ) as String
            }
        }
    }

    /**
     * A non-null key is looked up with activationInfo.i18n as the map, so activationInfo must
     * already be set; an uninitialized lateinit property throws on access.
     */
    fun getText(key: String?): String? {
        return if (key != null) {
            i18nHelper.resolveWithMap(key, activationInfo.i18n.orEmpty())
        } else {
            i18nHelper.resolve(key)
        }
    }

    /**
     * Resolves without the activation info map, so it works before activation info has loaded.
     */
    fun getTextOrEmpty(key: String?): String {
        return i18nHelper.resolve(key)
    }

    fun loadLegalRequirements() {
        // The result is stored in the companion list shared by all presenters before the hook
        // runs; "ActivationPagePresenter" is passed as the tag of the request.
        ServiceLocator.legalRequirementsManager.getLegalRequirementsForBrand(resolveBrandName(), object: LoadLegalRequirementsCallback {
            override fun onDownloadSuccess(legalRequirements: List<LegalRequirement>) {
                // Copied into a new ArrayList so later isAccepted changes act on the companion's
                // own list.
                ActivationPagePresenterImpl.legalRequirements = ArrayList(legalRequirements)
                onLegalRequirementsLoaded()
            }

            override fun onDownloadFailed(throwable: Throwable) {
                // On failure the previously stored list is left as it was.
                onLegalRequirementsFailed(throwable.message)
            }

            override fun onDownloadMissing() {
                // A missing download clears the list, so areAllLegalRequirementsAccepted then
                // returns true.
                ActivationPagePresenterImpl.legalRequirements = arrayListOf()
                onLegalRequirementsMissing()
            }
        }, "ActivationPagePresenter")
    }

    open fun onLegalRequirementsMissing() {}

    open fun onLegalRequirementsFailed(message: String?) {}

    open fun onPasswordScore(score: Int?) {}

    fun resetPassword(username: String, password: String) {
        ModelProvider.getPasswordDataModel()
                .resetPassword(username, password, resolveBrandName())
                .observe(activationView.getLifecycleOwner(),
                    passwordRecoveryLazy.value)
    }

    private val passwordRecoveryLazy = lazy { PasswordRecoveryObserver() }

    private inner class PasswordRecoveryObserver : Observer<NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {
        override fun onChanged(it: NetworkResult<DsAccountLoginPasswordRecoveryResponse>) {
            when (it) {
                is NetworkResult.Success<*> -> {
                    // Only an ok value of true counts as success; false goes to
                    // onPasswordResetFailed like a network error.
                    when ((it.data as DsAccountLoginPasswordRecoveryResponse).ok) {
                        true -> {
                            onPasswordResetSucceeded()
                        }
                        else -> {
                            onPasswordResetFailed()
                        }
                    }
                }
                is NetworkResult.Error -> {
                    Logger.logException(it.exception)
                    onPasswordResetFailed()
                }
                is NetworkResult.Loading -> {
                    Logger.logDebug("reset password...")
                }
            }
        }
    }

    /**
     * Final so subclasses cannot keep cached scores across a clear.
     */
    final override fun clearPasswordScores() {
        passwordScores.clear()
    }

    override fun applyTheme() {
        val eventTheme = themeHelper.currentTheme()
        // Without activation-screen settings the button takes the event list's navigation bar
        // colours instead.
        if (eventTheme.activationScreens == null) {
            val nav = eventTheme.getNav("eventslist_nav")
            val backgroundColor = nav.path("navigation_bar").path("background_color").asText()
            val buttonColor = themeHelper.parseColor(backgroundColor,
                    Color.parseColor(textColorPrefix))
            val fontColor = nav.path("navigation_bar").path("title").path("font_color").asText()
            // White is the fallback font colour.
            applyButtonColors(buttonColor, themeHelper.parseColor(fontColor, Color.WHITE))
            return
        }
        val activationScreens = eventTheme.activationScreens
        val backgroundColor = activationScreens.path("button").path("background_color").asText()
        val buttonColor = themeHelper.parseColor(backgroundColor,
                Color.parseColor(textColorPrefix))
        val fontColor = activationScreens.path("button").path("title").path("font_color").asText()
        applyButtonColors(buttonColor, themeHelper.parseColor(fontColor, Color.WHITE))
    }

    override fun onStart() {}

    /** The user accepted the event's policies in the dialog: the event is installed. */
    override fun onActivationPolicyAccepted(activationCode: String) = openEvent(activationCode)

    override fun onDialogButtonClicked() {}

    override fun onViewDestroyed() {}

    companion object {
        /**
         * Set only by ActivationInfoObserver; check isActivationInfoInitialized before reading it
         * from elsewhere.
         */
        lateinit var activationInfo: ActivationInfo
        /**
         * The setter is private, so only showActivationScreen inside this class changes it.
         */
        var selectedIndex = 0
            private set
        var legalRequirements = arrayListOf<LegalRequirement>()
        var isActivating = false

        fun isActivationInfoInitialized(): Boolean {
            return ::activationInfo.isInitialized
        }

        fun isOnline(): Boolean {
            return NetworkState.isConnected()
        }

        /**
         * True only when universal-app mode is off, publicApp is set and a public-app URL exists.
         */
        fun isPublicAppActivation(): Boolean {
            return !activationInfo.universalAppMode
                    && activationInfo.publicApp
                    && activationInfo.publicAppUrl != null
        }

        /**
         * For example, with two pages and selectedIndex 1 whose type matches, pages[1] is
         * returned; with selectedIndex 2 or a different type, a default ActivationType is
         * returned.
         */
        fun getActivationType(type: String): ActivationInfo.ActivationType {
            if (isActivationInfoInitialized()
                    && activationInfo.pages.size > selectedIndex
                    && activationInfo.pages[selectedIndex].type == type) {
                return activationInfo.pages[selectedIndex]
            }
            return ActivationInfo.ActivationType()
        }

        /**
         * Resets the shared list in place, so every presenter sees the requirements as unaccepted.
         */
        fun resetLegalRequirements() {
            for (requirement in legalRequirements) {
                requirement.isAccepted = false
            }
        }

        /**
         * Every requirement must be accepted; an empty list gives true.
         */
        fun areAllLegalRequirementsAccepted(): Boolean {
            var allAccepted = true
            for (requirement in legalRequirements) {
                allAccepted = requirement.isAccepted && allAccepted
            }
            return allAccepted
        }

        fun storeAcceptedLegalRequirements(): Set<String> {
            // Only accepted ids are kept and duplicates collapse in the set; the same set is
            // stored and returned.
            val acceptedIds = legalRequirements.filter { it.isAccepted }.map { it.id }.toSet()
            ServiceLocator.legalRequirementsManager.storeAppLegalRequirementsAcceptedIds(acceptedIds)
            return acceptedIds
        }
    }

    /**
     * Per-event callback: a successful download opens the policy dialog for eventId, and a missing
     * download skips the dialog and syncs directly.
     */
    class LegalRequirementsCallback(private val presenter: ActivationPagePresenterImpl, private val eventId: String) : LoadLegalRequirementsCallback {

        override fun onDownloadSuccess(legalRequirements: List<LegalRequirement>) {
            // The dialog gets its own copy of the requirements, not the companion's shared list.
            presenter.activationView.showEventPolicyDialog(eventId, ArrayList(legalRequirements))
        }

        override fun onDownloadFailed(throwable: Throwable) {
            Logger.logError(throwable.toString())
            // Failure shows back-end error 1721 after logging, and no sync starts.
            presenter.activationView.showBackEndError(1721)
        }

        override fun onDownloadMissing() {
            presenter.startSync(eventId)
        }
    }
}
