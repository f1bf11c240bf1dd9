/*
 * Shows a full-screen lock dialog over the session's event that asks for a master password, and
 * offers forgotten-password, event-list and fingerprint entries in its toolbar. It is the view
 * half of a LockContract pair: the presenter built in onCreate receives each password entry and
 * calls back into hideView, showError, showEventList and the fingerprint hooks. onCreateView binds
 * the views, blurred background, menu and translated texts, and swaps the activity's soft input
 * mode. onStart hides the main toolbar and closes other dialogs, and onResume animates the bottom
 * sheet and asks the presenter to load attempts. hideView restores the saved input mode before
 * dismissing, and onStop removes the toolbar listener that onStart added.
 */
package com.prirero.android.lock.event.show

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.renderscript.RenderScript
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment

import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.lock.event.fingerprint.FingerprintDialog

import androidx.appcompat.app.AlertDialog
import common.BlurTransformation
import o.DeviceUtils
import o.EventLockManager
import o.FingerprintContract
import o.ImageLoader
import o.ShowLockKeyListener
import app.LockContract
import o.MainApplication
import com.google.android.material.textfield.TextInputEditText
import common.RenderScriptProvider
import app.Injection
import app.EventLockPresenter as ShowLockPresenter

/**
 * The STYLE_NO_FRAME style and the fullscreen theme set in onCreate make the dialog cover the
 * whole window, and implementing LockContract.View lets the presenter drive it.
 */
class ShowLockFragment : DialogFragment(), LockContract.View {

    companion object {
        /**
         * These are keys looked up through Injection.trHelper(), not Android string resources, and
         * each becomes displayed text in initValues.
         */
        private const val LOCK_TITLE_TEXT = "event_lock.label.title"
        private const val LOCK_SUBTITLE_TEXT = "event_lock.label.login_subtitle"
        private const val PASSWORD_HINT_TEXT = "event_lock.label.enter_master_password"
        private const val FORGOT_PASSWORD_TEXT = "event_lock.label.forgotten_password"
        private const val FINGERPRINT_TEXT = "event_lock.label.fingerprint"
        private const val EVENT_LIST_TEXT = "eventslist.title"

        private const val BLUR_RADIUS = 25
        /**
         * These keys lead into the current theme's default node tree, where navigation_bar then
         * background_color gives the flat fallback colour used when the blurred image cannot be
         * shown.
         */
        private const val NAVIGATION_BAR = "navigation_bar"
        private const val BACKGROUND_COLOR = "background_color"

        /**
         * This is set as a true boolean argument on the event-list navigation in showEventList, so
         * the destination can tell it was opened from the lock.
         */
        const val OPEN_EVENT_LIST_FROM_EVENT_LOCK = "openEventListFromEventLock"
        fun newInstance() = ShowLockFragment()
    }

    /**
     * The presenter sets this through showFingerprintDialogOnResume and only onResume reads it, so
     * every resume reopens the dialog while it stays true.
     */
    private var showFingerprintDialogOnResume: Boolean = false

    private lateinit var presenter: LockContract.Presenter

    private lateinit var passwordTextInputLayout: TextInputLayout
    private lateinit var passwordTextInputEditText: TextInputEditText

    private lateinit var eventImage: ImageView
    private lateinit var eventName: TextView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var blurredBackground: ImageView

    private lateinit var okButton: FloatingActionButton

    private lateinit var bottom: RelativeLayout
    private lateinit var toolbar: Toolbar
    private var forgotPasswordItem: MenuItem? = null
    private var eventListItem: MenuItem? = null

    private var fingerprintView: FingerprintContract.FingerprintView? = null
    private var fingerprintItem: MenuItem? = null

    /**
     * The listener is kept in a field so that onStop can remove the exact instance registered in
     * onStart, and each start replaces it with a new one.
     */
    private var hideMainToolbarListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var mainToolbarView: View? = null

    /**
     * This holds the activity's soft input mode from before this dialog overrides it, and
     * restoreSoftInputMode writes it back when hideView runs.
     */
    private var currentSoftInputMode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogFullScreen()
        // The presenter gets the session's current event and this view, and it must exist before
        // onCreateView, whose listeners hand it input.
        presenter = ShowLockPresenter(EventLockManager, Injection.session().event, this)
    }

    private fun setDialogFullScreen() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_lock, container, true)
        blurredBackground = view.findViewById(R.id.blurred_view)
        toolbar = view.findViewById(R.id.header_layout)
        eventImage = view.findViewById(R.id.event_icon)
        eventName = view.findViewById(R.id.event_name)
        title = view.findViewById(R.id.lock_title)
        subtitle = view.findViewById(R.id.lock_description)
        passwordTextInputLayout = view.findViewById(R.id.passwordTextInputLayout)
        passwordTextInputEditText = view.findViewById(R.id.password)
        okButton = view.findViewById(R.id.ok_button)
        bottom = view.findViewById(R.id.bottom_sheet)
        // The main toolbar is looked up on the activity, not in this layout, so it is null when
        // the activity has none, and the show and hide listener code then does nothing.
        mainToolbarView = activity!!.findViewById(R.id.main_toolbar)
        initBlurredBackground()
        // initToolbar has to run before initValues, because initValues sets titles on the menu
        // item fields with !!.
        initToolbar()
        initListeners()
        initValues()
        saveCurrentSoftKeyboardInputMode()
        setSoftKeyboardInputMode()
        return view
    }

    private fun initBlurredBackground() {

        // The colour is read before the try, so a failure in this lookup is not covered by the
        // fallback below.
        val backgroundColor = ThemeHelper.getInstance().currentTheme().getDefault()[NAVIGATION_BAR][BACKGROUND_COLOR].asText()

        try {
            val context = MainApplication.instance
            // The shared RenderScript is created once per process on the application context
            // before BlurTransformation needs it, and later calls reuse it.
            if (RenderScriptProvider.instance == null) {
                val provider = RenderScriptProvider()
                RenderScriptProvider.instance = provider
                provider.renderScript = RenderScript.create(context)
            }

            Glide.with(requireContext()).asDrawable().load(Uri.parse("file:///android_asset/theme/background_phone.png")).transform(BlurTransformation(requireContext())).into(blurredBackground)
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException falls back to the theme's flat colour; other
            // exceptions propagate.
            blurredBackground.background = ColorDrawable(Color.parseColor(backgroundColor))
        }
    }

    private fun initToolbar() {
        toolbar.apply {
            // Clearing first keeps items from piling up when the view is created again.
            menu.clear()
            inflateMenu(R.menu.lock_menu)
            forgotPasswordItem = menu.findItem(R.id.forgotten_password_menu)
            // The fingerprint item is looked up before it may be removed, so fingerprintItem is
            // non-null either way and initValues can title it with !!.
            fingerprintItem = menu.findItem(R.id.fingerprint_menu)
            if (!DeviceUtils.hasFingerprintHardware(activity)) {
                menu.removeItem(R.id.fingerprint_menu)
            }
            eventListItem = menu.findItem(R.id.events_list_menu)
            setOnMenuItemClickListener { item ->
                val id = item.itemId
                if (id == R.id.forgotten_password_menu) {
                    showForgottenPasswordDialog()
                } else if (id == R.id.events_list_menu) {
                    showEventList()
                } else if (id == R.id.fingerprint_menu) {
                    showFingerprintDialog()
                }
                // Returning false reports the click as not consumed.
                false
            }
        }
    }

    private fun initListeners() {
        okButton.setOnClickListener {
            val passwordInput = passwordTextInputEditText.text.toString()
            presenter.onPasswordEntered(passwordInput)
        }
        passwordTextInputEditText.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                val passwordInput = passwordTextInputEditText.text.toString()
                presenter.onPasswordEntered(passwordInput)
            }
            // Returning false leaves the editor action unconsumed.
            false
        }
        passwordTextInputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            }
        }
        // The password field holds the focus while the lock shows: its keys go to the presenter.
        passwordTextInputEditText.setOnKeyListener(ShowLockKeyListener(presenter))
    }

    private fun initValues() {
        // This reads the same session event the presenter was built with, so the name and image
        // match the event being unlocked.
        val event = Injection.session().event
        val strings = Injection.trHelper()
        setEventImage(event.imgUrl)
        eventName.text = event.eventName
        title.text = strings.getString(LOCK_TITLE_TEXT)
        subtitle.text = strings.getString(LOCK_SUBTITLE_TEXT)
        eventListItem!!.title = strings.getString(EVENT_LIST_TEXT)
        forgotPasswordItem!!.title = strings.getString(FORGOT_PASSWORD_TEXT)
        fingerprintItem!!.title = strings.getString(FINGERPRINT_TEXT)
        passwordTextInputLayout.hint = strings.getString(PASSWORD_HINT_TEXT)
    }

    private fun saveCurrentSoftKeyboardInputMode() {
        // The mode is captured here and again in setSoftKeyboardInputMode, and both read the same
        // value because nothing changes it between the two calls.
        currentSoftInputMode = activity!!.window.attributes.softInputMode
    }

    private fun setSoftKeyboardInputMode() {
        currentSoftInputMode = activity!!.window.attributes.softInputMode
        // ALWAYS_HIDDEN keeps the keyboard from opening on its own, and ADJUST_RESIZE shrinks the
        // window so the bottom sheet stays above the keyboard once it opens.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun setEventImage(imagePath: String?) {
        ImageLoader.loadPlainImage(imagePath, eventImage)
    }

    override fun onStart() {
        super.onStart()
        addHideMainToolbarListener()
        // Dialogs from other screens are dismissed each time the lock starts, so none of them
        // stays up alongside it.
        dismissUnwantedDialogs()
    }

    private fun addHideMainToolbarListener() {
        mainToolbarView?.let {
            // A global layout listener runs on every layout pass, so whenever the main toolbar
            // comes back VISIBLE the action bar is hidden again and stays down while the lock
            // shows.
            hideMainToolbarListener = ViewTreeObserver.OnGlobalLayoutListener {
                if (it.visibility == View.VISIBLE) {
                    hideToolbar()
                }
            }
            it.viewTreeObserver.addOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }

    private fun dismissUnwantedDialogs() {
        dismissAlertDialogIfPresent()
        dismissRemoveInstalledEventDialogIfPresent()
        dismissPdfAnnotationEditorIfPresent()
        dismissEditLockDialogIfPresent()
        dismissWarningPhotoDialogFilterIfPresent()
        dismissEventPolicyDialogIfPresent()
        dismissScannerBottomSheetIfPresent()
        dismissFullVideoFeedDialogIfPresent()
    }

    private fun dismissAlertDialogIfPresent() {
        // The first two dismissals allow state loss, so they do not throw once the manager has
        // saved its state, while the rest use plain dismiss; each one casts whatever holds the tag
        // to DialogFragment.
        parentFragmentManager.findFragmentByTag("alert_dialog")?.let { (it as DialogFragment).dismissAllowingStateLoss() }
    }

    private fun dismissRemoveInstalledEventDialogIfPresent() {
        parentFragmentManager.findFragmentByTag("remove_installed_event_dialog")?.let { (it as DialogFragment).dismissAllowingStateLoss() }
    }

    private fun dismissPdfAnnotationEditorIfPresent() {
        parentFragmentManager.findFragmentByTag("PSPDFKit.AnnotationEditor")?.let { (it as DialogFragment).dismiss() }
    }

    private fun dismissEditLockDialogIfPresent() {
        parentFragmentManager.findFragmentByTag("event_lock_settings")?.let { (it as DialogFragment).dismiss() }
    }

    private fun dismissWarningPhotoDialogFilterIfPresent() {
        parentFragmentManager.findFragmentByTag("warning_photo_dialog")?.let { (it as DialogFragment).dismiss() }
    }

    /**
     * The nullable cast yields null when nothing has this tag, but throws ClassCastException if
     * the tagged fragment is not a DialogFragment (the scanner's LockBottomSheet is one).
     */
    private fun dismissScannerBottomSheetIfPresent() {
        (fragmentManager!!.findFragmentByTag("ScannerDialogBottomSheet") as DialogFragment?)?.let(DialogFragment::dismiss)
    }

    private fun dismissEventPolicyDialogIfPresent() {
        parentFragmentManager.findFragmentByTag("event_policy_dialog")?.let { (it as DialogFragment).dismiss() }
    }

    private fun dismissFullVideoFeedDialogIfPresent() {
        parentFragmentManager.findFragmentByTag("FeedExpandedVideoDialog")?.let { (it as DialogFragment).dismiss() }
    }

    override fun onResume() {
        super.onResume()
        slideInBottomAndScaleUpFab()
        // Attempts are reloaded before presenter.onResume on every resume, and the fingerprint
        // dialog opens only after both.
        presenter.loadAttempts()
        presenter.onResume()

        if (showFingerprintDialogOnResume) {
            showFingerprintDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        removeHideMainToolbarListener()
    }

    private fun removeHideMainToolbarListener() {
        // Removal is skipped when no listener was registered, for example when the activity had no
        // main toolbar.
        if (hideMainToolbarListener != null && mainToolbarView != null) {
            mainToolbarView?.viewTreeObserver?.removeOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }

    private fun slideInBottomAndScaleUpFab() {
        // The bottom sheet slides in first with the OK button gone, and only when that animation
        // ends does scaleUpFab show and grow the button, so the button never appears before the
        // sheet is in place.
        val animation = AnimationUtils.loadAnimation(activity, R.anim.lock_slide_in_from_bottom)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                okButton.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation) {
                scaleUpFab()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        bottom.startAnimation(animation)
    }

    private fun scaleUpFab() {
        val animationScaleUp = AnimationUtils.loadAnimation(activity, R.anim.scale_up)
        animationScaleUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                okButton.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        okButton.startAnimation(animationScaleUp)
    }

    override fun hideView() {
        (activity as PrireRoActivity?)?.let {
            // The input mode and keyboard are restored while the activity is still reachable,
            // before dismiss, and with no PrireRoActivity host none of this runs, not even
            // dismiss.
            restoreSoftInputMode(it)
            hideKeyboard()
            // Indirect call into the hosting activity, selected by the integer codes
            PrireRoActivity.dispatch(arrayOf<Any>(it), 1127989635, -1127989633,
                    (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                            .invoke(null) as Context).applicationContext.packageName.length - 1148428532)
            dismiss()
        }
    }

    private fun restoreSoftInputMode(activity: PrireRoActivity) {
        activity.window.setSoftInputMode(currentSoftInputMode)
    }

    override fun showError(errorMessage: String?) {
        // The error stays shown until the presenter sets it again, because nothing here clears it
        // on new input.
        passwordTextInputLayout.isErrorEnabled = true
        passwordTextInputLayout.error = errorMessage
    }

    override fun showFingerprintDialogOnResume(shouldShow: Boolean) {
        // This only records the request, and onResume acts on it.
        showFingerprintDialogOnResume = shouldShow
    }

    override fun disableFingerprintAuth() {
        // Only the menu entry is removed, so fingerprintItem still refers to the removed item.
        toolbar.let {
            it.menu.removeItem(R.id.fingerprint_menu)
        }
    }

    private fun hideKeyboard() {
        DeviceUtils.hideKeyboard(activity, view)
    }

    private fun hideToolbar() {
        activity?.let { activity ->
            val mainActivity = activity as PrireRoActivity
            mainActivity.supportActionBar?.let {
                it.hide()
            }
        }
    }

    fun showToastMessage(message: String?) {
        // The toast is posted to the view's queue so it runs on the UI thread, and with no view
        // nothing is shown; the application context lets the toast outlive this dialog.
        view?.post {
            Toast.makeText(MainApplication.instance.applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showForgottenPasswordDialog() {
        val strings = Injection.trHelper()
        // The alert is informational only, because the OK button has no listener and just closes
        // it.
        AlertDialog.Builder(requireActivity())
                .setTitle(strings.getString("event_lock.forgot_password.title"))
                .setMessage(strings.getString("event_lock.forgot_password.info"))
                .setPositiveButton(strings.getString("general.ok"), null)
                .create()
                .show()
    }

    override fun showEventList() {
        DeviceUtils.hideKeyboard(activity, view)
        // hideView restores the input mode and dismisses the lock first, and the flag is then
        // written into the direction's bundle before navigate uses it.
        hideView()
        val action = EventListFragment.navDirection()
        action.arguments.putBoolean(OPEN_EVENT_LIST_FROM_EVENT_LOCK, true)
        NavHostFragment.findNavController(this).navigate(action.actionId, action.arguments, null)
    }

    private fun showFingerprintDialog() {
        // A child fragment already present under the tag fingerprint_dialog blocks a second one,
        // as when the menu tap and onResume both ask for it.
        if (!isFingerprintDialogDisplayed) {
            DeviceUtils.hideKeyboard(activity, view)
            // fingerprintView keeps a reference to the most recently shown dialog.
            fingerprintView = FingerprintDialog.newInstance().also {
                it.show(childFragmentManager)
            }
        }
    }

    private val isFingerprintDialogDisplayed
        get() = childFragmentManager.findFragmentByTag("fingerprint_dialog") != null

    override fun onDestroyView() {
        super.onDestroyView()
        // When the view goes, its editor and focus listeners are detached and the typed password
        // is cleared.
        passwordTextInputEditText.setOnEditorActionListener(null)
        passwordTextInputEditText.onFocusChangeListener = null
        passwordTextInputEditText.text = null
    }

}
