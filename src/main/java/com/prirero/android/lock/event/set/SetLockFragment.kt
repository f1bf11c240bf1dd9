/*
 * Shows a full-screen dialog where the user enters a password or PIN twice to lock the current
 * event, and passes both values to a SetLockPresenter. onCreateView binds the views, then fills
 * them from the event in AppComponents and from the translation helper. The presenter gets this
 * fragment as its view and can answer through showError, clearErrors, showToastMessage and
 * hideView. A layout listener added in onStart and removed in onStop hides the activity's action
 * bar while the dialog is started. Each onResume slides the bottom sheet in, and only then scales
 * up the OK button.
 */
package com.prirero.android.lock.event.set

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.renderscript.RenderScript
import android.text.InputType
import android.text.method.PasswordTransformationMethod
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
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import o.MainApplication
import common.AppComponents
import common.BlurTransformation as BlurBitmapTransformation
import o.ImageLoader
import common.KeyboardUtils
import com.google.android.material.textfield.TextInputEditText
import common.RenderScriptProvider
import common.SetLockContract
import common.SetLockPresenter

/**
 * Implements the MVP view contract, so every check on the entered values is left to the presenter
 * created in onCreate.
 */
class SetLockFragment : DialogFragment(), SetLockContract.SetLockMvpView {

    private lateinit var toolbar: Toolbar
    private lateinit var eventImage: ImageView
    private lateinit var eventName: TextView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var okButton: FloatingActionButton
    private lateinit var passwordTextInputLayout: TextInputLayout
    private lateinit var passwordConfirmTextInputLayout: TextInputLayout
    private lateinit var passwordTextInputEditText: TextInputEditText
    private lateinit var passwordConfirmTextInputEditText: TextInputEditText
    private lateinit var bottom: RelativeLayout
    private lateinit var eventListItem: MenuItem
    private lateinit var blurredBackground: ImageView

    /**
     * Nullable because onCreateView looks it up in the activity, and a layout without main_toolbar
     * gives null; the listener methods skip all work in that case.
     */
    private var mainToolbarView: View? = null
    /**
     * Kept as a field so that onStop can remove the same instance that onStart registered.
     */
    private var hideMainToolbarListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Created in onCreate with this fragment as its view, and used by both ways of submitting the
     * form.
     */
    private var actionListener: SetLockContract.ActionListener? = null

    companion object {

        /**
         * The first two constants are keys into the theme JSON, and the hint and title constants
         * are keys for the translation helper, not display text.
         */
        private const val BACKGROUND_COLOR = "background_color"
        private const val NAVIGATION_BAR = "navigation_bar"
        private const val PASSWORD_HINT_TEXT = "event_lock.label.password"
        private const val PASSWORD_CONFIRM_HINT_TEXT = "event_lock.label.password_confirm"
        private const val BLUR_RADIUS = 25
        private const val EVENT_LIST_TEXT = "eventslist.title"

        @JvmStatic
        fun newInstance(): SetLockFragment {
            return SetLockFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is built, which is why it
        // runs in onCreate and not in onCreateView.
        setDialogFullScreen()
        actionListener = SetLockPresenter(this)
    }

    private fun setDialogFullScreen() {
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With attachToRoot false, inflate returns the new layout itself; the fragment manager
        // attaches it to the container.
        val view = inflater.inflate(R.layout.fragment_lock_new, container, false)

        blurredBackground = view.findViewById<ImageView>(R.id.blurred_view)
        toolbar = view.findViewById(R.id.header_layout)
        eventImage = view.findViewById(R.id.event_icon)
        eventName = view.findViewById(R.id.event_name)
        title = view.findViewById(R.id.lock_title)
        subtitle = view.findViewById(R.id.lock_description)
        passwordTextInputLayout = view.findViewById(R.id.passwordTextInputLayout)
        passwordConfirmTextInputLayout = view.findViewById(R.id.passwordConfirmTextInputLayout)
        passwordTextInputEditText = view.findViewById(R.id.password)
        passwordConfirmTextInputEditText = view.findViewById(R.id.password_confirm)
        okButton = view.findViewById(R.id.ok_button)
        bottom = view.findViewById(R.id.bottom_sheet)
        // activity!! throws if the fragment is not attached, but a missing toolbar view just
        // leaves the field null.
        mainToolbarView = activity!!.findViewById(R.id.main_toolbar)

        initBlurredBackground()
        // initToolbar must run before initValues, because initValues writes the title of
        // eventListItem, a lateinit field that only initToolbar assigns.
        initToolbar()
        initListeners()
        initValues()
        setSoftKeyboardInputMode()

        return view
    }

    private fun initBlurredBackground() {
        // The fallback colour is read before the try block, so it is ready if loading the blurred
        // image fails.
        val backgroundColor = ThemeHelper.getInstance()
            .currentTheme().getDefault()[NAVIGATION_BAR][BACKGROUND_COLOR].asText()

        try {
            val app = MainApplication.instance
            // Lazily create the shared RenderScript context used by the blur
            if (RenderScriptProvider.instance == null) {
                val provider = RenderScriptProvider()
                RenderScriptProvider.instance = provider
                provider.renderScript = RenderScript.create(app)
            }
            // Glide loads the bundled background asset, blurs it with the transformation and shows
            // it in the full-screen image view.
            Glide.with(requireContext()).asDrawable()
                .load(Uri.parse("file:///android_asset/theme/background_phone.png"))
                .transform(BlurBitmapTransformation(requireContext()))
                .into(blurredBackground)
        } catch (e: IllegalArgumentException) {
            // On IllegalArgumentException the image is replaced by a plain background in the
            // theme's navigation bar colour.
            blurredBackground.background = ColorDrawable(Color.parseColor(backgroundColor))
        }
    }

    private fun initToolbar() {
        // The menu is cleared first, so inflating it again when the view is recreated does not add
        // its items twice.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.lock_menu)
        // The forgotten-password and fingerprint entries come from the shared lock menu and are
        // removed here, leaving the events list entry.
        toolbar.menu.removeItem(R.id.forgotten_password_menu)
        toolbar.menu.removeItem(R.id.fingerprint_menu)
        eventListItem = toolbar.menu.findItem(R.id.events_list_menu)

        toolbar.setOnMenuItemClickListener {
            when {
                it.itemId == R.id.events_list_menu -> {
                    showEventList()
                    // Both branches return false, so the click is reported as not consumed even
                    // after the events list is opened.
                    return@setOnMenuItemClickListener false
                }
            }

            return@setOnMenuItemClickListener false
        }
    }

    private fun initListeners() {
        // The text is read at click time, and the presenter gets both strings unchanged.
        okButton.setOnClickListener { _ ->
            val password = passwordTextInputEditText.text!!.toString()
            val confirmPassword = passwordConfirmTextInputEditText.text!!.toString()
            actionListener!!.setLock(password, confirmPassword)
        }

        passwordConfirmTextInputEditText.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                val password = passwordTextInputEditText.text!!.toString()
                val confirmPassword = passwordConfirmTextInputEditText.text!!.toString()
                actionListener!!.setLock(password, confirmPassword)
            }

            // Returning false leaves the editor's default handling of the action in place after
            // setLock runs.
            return@setOnEditorActionListener false
        }
    }

    private fun setSoftKeyboardInputMode() {
        // The keyboard stays hidden until a field is tapped, and the window resizes for it, so the
        // bottom sheet stays above the keyboard.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun initValues() {
        val event = AppComponents.eventHolder().event
        // Throws if the held event has no lock properties, because title, subtitle and lock type
        // all come from them.
        val lockProperties = event.eventLockProperties!!
        val strings = AppComponents.trHelper()

        setEventImage(event.imgUrl)
        eventName.text = event.eventName
        title.text = strings.translate(lockProperties.lockTitle)
        subtitle.text = strings.translate(lockProperties.lockSubtitle)
        // The lock type string picks the keyboard: PIN gives a numeric keypad, and every other
        // value gives a text password keyboard.
        setKeyboardLayout(LockType.fromString(lockProperties.lockType))
        eventListItem.title = strings.translate(EVENT_LIST_TEXT)
        passwordTextInputLayout.hint = strings.translate(PASSWORD_HINT_TEXT)
        passwordConfirmTextInputLayout.hint = strings.translate(PASSWORD_CONFIRM_HINT_TEXT)
    }

    private fun setEventImage(url: String?) {
        ImageLoader.loadPlainImage(url, eventImage)
    }

    private fun setKeyboardLayout(lockType: LockType) {
        when (lockType) {
            LockType.PIN -> {
                // TYPE_CLASS_NUMBER alone does not mask the digits, so a password transformation
                // is set on each field right after its input type, since changing the input type
                // can replace the transformation.
                passwordTextInputEditText.inputType = (InputType.TYPE_CLASS_NUMBER)
                passwordTextInputEditText.transformationMethod = (PasswordTransformationMethod.getInstance())
                passwordConfirmTextInputEditText.inputType = (InputType.TYPE_CLASS_NUMBER)
                passwordConfirmTextInputEditText.transformationMethod = (PasswordTransformationMethod.getInstance())
            }
            LockType.PASSWORD -> {
                passwordTextInputEditText.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                passwordTextInputEditText.transformationMethod = (PasswordTransformationMethod.getInstance())
                passwordConfirmTextInputEditText.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                passwordConfirmTextInputEditText.transformationMethod = (PasswordTransformationMethod.getInstance())
            }
            else -> {
                passwordTextInputEditText.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                passwordTextInputEditText.transformationMethod = (PasswordTransformationMethod.getInstance())
                passwordConfirmTextInputEditText.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                passwordConfirmTextInputEditText.transformationMethod = (PasswordTransformationMethod.getInstance())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        addHideMainToolbarListener()
    }

    private fun addHideMainToolbarListener() {
        if (mainToolbarView != null) {
            // Runs on every layout pass of the main toolbar's tree, and hides the action bar each
            // time it finds the toolbar visible again.
            hideMainToolbarListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (mainToolbarView!!.visibility == View.VISIBLE) {
                        hideToolbar()
                    }
                }
            }

            mainToolbarView!!.viewTreeObserver.addOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }

    override fun onResume() {
        super.onResume()
        slideInBottomAndScaleUpFab()
    }

    private fun slideInBottomAndScaleUpFab() {
        // Runs on every resume. While the bottom sheet slides in, the OK button is GONE, and it
        // only appears when scaleUpFab starts at the end of the slide.
        val animation = AnimationUtils.loadAnimation(activity, R.anim.lock_slide_in_from_bottom)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                okButton.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation) {
                scaleUpFab()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        bottom.startAnimation(animation)
    }

    override fun onStop() {
        super.onStop()
        removeHideMainToolbarListener()
    }

    private fun removeHideMainToolbarListener() {
        // This does nothing if onStart found no toolbar, since then no listener was added.
        if (hideMainToolbarListener != null && mainToolbarView != null) {
            mainToolbarView!!.viewTreeObserver.removeOnGlobalLayoutListener(hideMainToolbarListener)
        }
    }

    private fun hideToolbar() {
        // The cast throws if the fragment is hosted by any activity other than PrireRoActivity, or
        // if it is detached.
        val activity = super.getActivity() as PrireRoActivity
        if (activity.supportActionBar != null) {
            activity.supportActionBar!!.hide()
        }
    }

    private fun scaleUpFab() {
        val animation = AnimationUtils.loadAnimation(activity, R.anim.scale_up)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                okButton.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        okButton.startAnimation(animation)
    }

    override fun hideView() {
        // A safe cast, so a detached fragment skips both closing steps instead of throwing.
        val activity = super.getActivity() as PrireRoActivity?

        if (activity != null) {
            // The keyboard is hidden while the view still exists, before dismiss tears the dialog
            // down.
            hideKeyboard()
            PrireRoActivity.dispatch(
                arrayOf<Any>(activity), 1127989635, -1127989633,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext.packageName.length - 1148428532
            )
            dismiss()
        }
    }

    override fun showError(field: LockFieldType, error: String?) {
        // Each error goes under its own field, and any other field type is ignored.
        when (field) {
            LockFieldType.PASSWORD -> {
                passwordTextInputLayout.isErrorEnabled = true
                passwordTextInputLayout.error = error
            }
            LockFieldType.CONFIRM_PASSWORD -> {
                passwordConfirmTextInputLayout.isErrorEnabled = true
                passwordConfirmTextInputLayout.error = error
            }
            else -> {
            }
        }
    }

    override fun clearErrors() {
        passwordTextInputLayout.isErrorEnabled = false
        // isErrorEnabled is set to false as well as the text being emptied, so the space reserved
        // for the error line is released.
        passwordTextInputLayout.error = ""
        passwordConfirmTextInputLayout.isErrorEnabled = false
        passwordConfirmTextInputLayout.error = ""
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity, view)
    }

    private fun showEventList() {
        // The keyboard is closed before navigating to the events list, so it does not stay open
        // over the next screen.
        KeyboardUtils.hideKeyboard(activity, view)
        val navController = NavHostFragment.findNavController(this)
        val action = EventListFragment.navDirection()
        navController.navigate(action.actionId, action.arguments, null)
    }

    override fun showToastMessage(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listeners are removed and both fields are emptied, so the click and editor lambdas
        // stop reaching the presenter, and the typed secret is no longer held in the edit texts.
        okButton.setOnClickListener(null)
        passwordConfirmTextInputEditText.setOnEditorActionListener(null)
        passwordTextInputEditText.setText(null)
        passwordConfirmTextInputEditText.setText(null)
    }
}
