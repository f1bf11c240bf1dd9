/*
 * Shows a full-screen, non-cancelable lock dialog that collects a password and passes every input
 * event to a LockContract presenter, which answers through the View methods below. onCreateView
 * binds the views, builds the toolbar menu and input listeners, and swaps the activity's
 * soft-input mode, saving the old one. Password text is submitted by tapping the dial background,
 * by Enter or IME Done, or by key presses on the focused coordinator. Typing spins the knob, and a
 * wrong password shows an error with a red blink. On unlock, dismiss(callback) chains a green
 * blink and a slide-out, restores the saved input mode, closes the dialog and only then notifies
 * the callback.
 */
package com.prirero.android.lock.app.show

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.renderscript.RenderScript
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.app.edit.EditLockDialog
import com.prirero.android.lock.app.fingerprint.FingerprintDialog
import com.prirero.android.lock.app.reset.ResetLockDialog

import java.util.Random

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import shared.BlurHelper
import o.AuthContract
import o.MainApplication
import o.DeviceUtils
import o.FingerprintAuth
import o.ShowLockKeyListener
import shared.LockContract
import shared.LockPresenterImpl
import com.google.android.material.textfield.TextInputEditText

/**
 * Acts as both the DialogFragment and the presenter's view; the presenter is created with this
 * instance and calls back into it.
 */
class ShowLockFragment : DialogFragment(), LockContract.View {

    /**
     * Set only by the knob animation's start and end callbacks, so keystrokes during a running
     * spin start no new rotation.
     */
    private var isSpinning = false
    /**
     * Angle where the knob rests after the last spin, since fillAfter keeps it there; it
     * accumulates without wrapping to 0..360.
     */
    private var fromDegrees = 0
    /**
     * Created once in onCreate; it must exist before onCreateView, or the coordinator's key
     * listener is never attached.
     */
    private var presenter: LockContract.Presenter? = null
    /**
     * Set by the presenter through showFingerprintDialogOnResume and read at the end of onResume.
     */
    private var showFingerprintDialogOnResume = false

    /**
     * Activity soft-input mode from before the lock took over, written before it is changed and
     * written back when the lock is dismissed.
     */
    private var currentSoftInputMode: Int = 0

    private lateinit var coordinator: FrameLayout
    private lateinit var toolbar: Toolbar
    private lateinit var alert: TextView
    private lateinit var passwordTextInputLayout: TextInputLayout
    private lateinit var passwordTextInputEditText: TextInputEditText

    private lateinit var dial: View
    private lateinit var knob: View
    private lateinit var lockDialBackground: View
    private lateinit var top: View
    private lateinit var bottom: View
    private lateinit var circle: View
    private lateinit var blink: View

    /**
     * Last fingerprint dialog this fragment created; it stays null until the fingerprint dialog is
     * first shown.
     */
    private var fingerprintView: FingerprintAuth.Dialog? = null

    private lateinit var editCodeItem: MenuItem
    private lateinit var forgotPasswordItem: MenuItem
    private lateinit var fingerprintItem: MenuItem

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Spin the knob whenever a character is entered.
            spinCircle()
        }
    }

    /**
     * setStyle has to run before the dialog is built, so the full-screen style is applied here
     * rather than in onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogFullScreen()

        if (presenter == null) {
            presenter = LockPresenterImpl(view = this)
        }
    }

    private fun setDialogFullScreen() {
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with attachToRoot true, and every findViewById below runs against the returned
        // view.
        val view = inflater.inflate(R.layout.fragment_app_lock, container, true)

        coordinator = view.findViewById(R.id.coordinator)
        toolbar = view.findViewById(R.id.header_layout)
        alert = view.findViewById(R.id.alert)
        passwordTextInputLayout = view.findViewById(R.id.passwordTextInputLayout)
        passwordTextInputEditText = view.findViewById(R.id.password)

        lockDialBackground = view.findViewById(R.id.dialBackground)
        dial = view.findViewById(R.id.dial)
        knob = view.findViewById(R.id.knob)
        top = view.findViewById(R.id.top)
        bottom = view.findViewById(R.id.bottom)
        circle = view.findViewById(R.id.lockCircle)
        blink = view.findViewById(R.id.blink)

        initToolbar()
        initListeners()
        setLockCircleImages()
        // The current mode must be saved before setSoftKeyboardInputMode overwrites it, or
        // restoreSoftInputMode would put back this fragment's own mode.
        saveCurrentSoftKeyboardInputMode()
        setSoftKeyboardInputMode()
        // Blocks back-press and outside-touch dismissal, so the only way out is the presenter
        // calling dismiss(callback).
        isCancelable = false
        return view
    }

    private fun initBlurredBackground() {
        try {
            val context = MainApplication.instance as Context?
            // Create the blur helper on first use.
            if (BlurHelper.instance == null) {
                BlurHelper.instance = BlurHelper()
                BlurHelper.instance.renderScript = RenderScript.create(context)
            }
            val blur = BlurHelper.instance
                ?: throw RuntimeException("BlurKit not initialized!")
            val blurredBackground = blur.blur(requireActivity().findViewById(R.id.main_constraint_layout))
            coordinator.background = BitmapDrawable(resources, blurredBackground)
        }
        catch (exception: IllegalArgumentException) {
            val color = ColorDrawable(Color.GRAY)
            coordinator.background = color
        }
    }

    private fun setLockCircleImages() {
        setDialImage()
        setKnobImage()
    }

    private fun setDialImage() {
        val dialBitmap = BitmapFactory.decodeResource(resources, R.drawable.dial)
        // The round bitmap drawable with isCircular crops the square resource to a circle;
        // setKnobImage repeats this for the knob.
        val dialDrawable = RoundedBitmapDrawableFactory.create(resources, dialBitmap)
        dialDrawable.isCircular = true
        dial.background = dialDrawable
    }

    private fun setKnobImage() {
        val knobBitmap = BitmapFactory.decodeResource(resources, R.drawable.knob)
        val knobDrawable = RoundedBitmapDrawableFactory.create(resources, knobBitmap)
        knobDrawable.isCircular = true
        knob.background = knobDrawable
    }

    private fun initToolbar() {
        toolbar.menu.clear()
        // Clearing first keeps a repeated call from inflating the menu items twice.
        toolbar.inflateMenu(R.menu.app_lock_menu)
        // References are taken before the fingerprint item may be removed, so fingerprintItem can
        // point to an item no longer in the menu.
        editCodeItem = toolbar.menu.findItem(R.id.edit_menu)
        forgotPasswordItem = toolbar.menu.findItem(R.id.forgotten_password_menu)
        fingerprintItem = toolbar.menu.findItem(R.id.fingerprint_menu)

        if (!DeviceUtils.hasFingerprintHardware(activity)) {
            toolbar.menu.removeItem(R.id.fingerprint_menu)
        }

        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.edit_menu -> {
                    showEditDialog()
                }
                R.id.fingerprint_menu -> {
                    showFingerprintDialog()
                }
                R.id.forgotten_password_menu -> {
                    showForgottenPasswordDialog()
                }
            }
            // Returning false leaves each click unconsumed after it opens its dialog.
            return@setOnMenuItemClickListener false
        }
    }

    private fun initListeners() {
        lockDialBackground.setOnClickListener {
            // The dial background acts as a submit button for whatever is in the field, including
            // an empty string.
            val pass = passwordTextInputEditText.text.toString()
            this.presenter?.onPasswordEntered(pass)
        }

        passwordTextInputEditText.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                val pass = passwordTextInputEditText.text.toString()
                this.presenter?.onPasswordEntered(pass)
            }
            return@setOnEditorActionListener false
        }

        passwordTextInputEditText.addTextChangedListener(textWatcher)

        // The coordinator holds the focus while the lock shows (onStart): its keys go to the presenter.
        presenter?.let { coordinator.setOnKeyListener(ShowLockKeyListener(it)) }

        // Losing focus hides the keyboard, for example when onStart moves focus to the
        // coordinator.
        passwordTextInputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                dismissSoftKeyboard()
            }
        }
    }

    private fun saveCurrentSoftKeyboardInputMode() {
        currentSoftInputMode = requireActivity().window.attributes.softInputMode
    }

    private fun setSoftKeyboardInputMode() {
        // ADJUST_PAN pans the window instead of resizing the layout, and STATE_ALWAYS_HIDDEN keeps
        // the keyboard closed when the window gains focus.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    override fun onStart() {
        super.onStart()
        // Focusing the coordinator routes key events to the ShowLockKeyListener; the field is
        // emptied each time the lock becomes visible.
        requestFocus()
        clearPasswordField()
    }

    private fun requestFocus() {
        coordinator.requestFocus()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // The fingerprint flag is checked after these three presenter calls, so a value set during
        // them through showFingerprintDialogOnResume applies in this same resume.
        this.presenter?.onResume()
        this.presenter?.onShown()
        this.presenter?.onActive()

        if (showFingerprintDialogOnResume) {
            showFingerprintDialog()
        }

        slideInTopWithBottom()
        dismissSoftKeyboard()
    }

    private fun slideInTopWithBottom() {
        val slideAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_slide_in_from_top)
        // The circle and the bottom start when the top starts, so all three parts move in
        // together, timed by the top animation.
        slideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                slideInLockCircle()
                slideInBottom()
            }
        })
        top.startAnimation(slideAnimation)
    }

    private fun slideInLockCircle() {
        val slideAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_slide_circle_in_from_top)
        circle.startAnimation(slideAnimation)
    }

    private fun slideInBottom() {
        val slideAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_slide_in_from_bottom)
        bottom.startAnimation(slideAnimation)
    }

    // Rotate the knob by a random multiple of STEP_DEGREES in a random direction.
    private fun spinCircle() {
        if (!isSpinning) {
            val rand = Random()
            // nextInt(10) yields 0..9, so the multiplier ranges from -1 to 8. For example, with
            // fromDegrees 72, nextInt 4 gives 3 and 108 degrees; nextBoolean true gives toDegrees
            // 180 and false gives -36. A multiplier of 0 gives a rotation with no movement.
            val multiplier = rand.nextInt(MAX_RAND) - MIN_RAND
            val toDegrees = if (rand.nextBoolean()) {
                fromDegrees + STEP_DEGREES * multiplier
            }
            else {
                fromDegrees - STEP_DEGREES * multiplier
            }

            // The pivot is the knob's own center, at 0.5 of its width and height.
            val animation = RotateAnimation(
                fromDegrees.toFloat(),
                toDegrees.toFloat(),
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation.duration = 500
            animation.interpolator = AccelerateDecelerateInterpolator()
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    isSpinning = false
                }

                override fun onAnimationStart(animation: Animation) {
                    isSpinning = true
                }
            })

            // The resting angle is updated before the animation starts, so the next spin begins
            // from where fillAfter leaves this one.
            fromDegrees = toDegrees
            knob.startAnimation(animation)
        }
    }

    override fun dismiss(callback: AuthContract.AuthView.DismissListener) {
        // The activity is captured before the animations run; if it is gone when they end, nothing
        // is restored, the dialog stays open and the callback is not called.
        val activity = super.getActivity() as PrireRoActivity?
        this.blinkGreenOneTime {
            this.slideOutTopWithBottom {
                if (activity == null) return@slideOutTopWithBottom
                restoreSoftInputMode(activity)
                hideFingerprintIfPresent()
                hideKeyboard()
                // Called with the activity and three integers, the last derived from the length of
                // the current application's package name, which is read through
                // ActivityThread.currentApplication. It runs after the input mode, fingerprint
                // dialog and keyboard are cleaned up and before the dialog closes.
                PrireRoActivity.verify(
                    arrayOf<Any?>(activity),
                    1127989635,
                    -1127989633,
                    (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null) as Context).applicationContext.packageName.length - 1148428532
                )
                dismiss()
                // The listener is called only after the dialog is dismissed and receives the same
                // activity.
                callback.onDismissed(activity)
            }
        }
    }

    private fun restoreSoftInputMode(prireRoActivity: PrireRoActivity) {
        prireRoActivity.window.setSoftInputMode(currentSoftInputMode)
    }

    private fun blinkGreenOneTime(onBlinkFinished: AuthContract.AuthView.Callback) {
        blink.background = ResourcesCompat.getDrawable(resources, R.drawable.circle, null)
        // 0xFF4CD964 is a Long literal in Kotlin because it exceeds Int.MAX_VALUE; toInt keeps the
        // low 32 bits, giving an opaque ARGB color.
        blink.backgroundTintList = ColorStateList.valueOf(0xFF4CD964.toInt())
        blink.visibility = View.VISIBLE

        val blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blink_green)
        blinkAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                blink.visibility = View.GONE
                // Hides the blink view before handing control to the next step, which in dismiss
                // is the slide-out.
                onBlinkFinished.onDone()
            }
        })
        blink.startAnimation(blinkAnimation)
    }

    private fun slideOutTopWithBottom(onFinished: AuthContract.AuthView.Callback) {
        val slideAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_slide_out_from_top)
        slideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            // The top's end hides all three parts at once and then continues the chain, so the
            // circle and bottom slide-outs start with the top but do not gate the callback.
            override fun onAnimationEnd(animation: Animation) {
                top.visibility = View.GONE
                bottom.visibility = View.GONE
                circle.visibility = View.GONE
                onFinished.onDone()
            }

            override fun onAnimationStart(animation: Animation) {
                slideOutLockCircle()
                slideOutBottom()
            }
        })
        top.startAnimation(slideAnimation)
    }

    private fun slideOutLockCircle() {
        val slideAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_slide_circle_out_from_top)
        circle.startAnimation(slideAnimation)
    }

    private fun slideOutBottom() {
        val slideAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_slide_out_from_bottom)
        bottom.startAnimation(slideAnimation)
    }

    override fun showError(errorMessage: String) {
        // Error display is enabled before the message is set; clearError reverses both and
        // disables it again.
        passwordTextInputLayout.isErrorEnabled = true
        passwordTextInputLayout.error = errorMessage
        blinkRedThreeTimes()
    }

    override fun clearError() {
        passwordTextInputLayout.isErrorEnabled = false
        passwordTextInputLayout.error = ""
    }

    private fun blinkRedThreeTimes() {
        // Uses whatever background and tint the blink view already has, since only the green blink
        // sets them.
        blink.visibility = View.VISIBLE
        val blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blink_red)
        blinkAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                blink.visibility = View.GONE
            }
        })
        blink.startAnimation(blinkAnimation)
    }

    /**
     * Only stores the flag; the dialog opens at the next onResume.
     */
    override fun showFingerprintDialogOnResume(showDialogOnResume: Boolean) {
        this.showFingerprintDialogOnResume = showDialogOnResume
    }

    override fun disableFingerprintAuth() {
        // The same removal happens in initToolbar when the device has no fingerprint hardware;
        // removing an absent item does nothing.
        toolbar.menu.removeItem(R.id.fingerprint_menu)
    }

    override fun disableRecoverPassword() {
        toolbar.menu.removeItem(R.id.forgotten_password_menu)
    }

    private fun hideKeyboard() {
        DeviceUtils.hideKeyboard(activity, view)
    }

    override fun showToastMessage(message: String) {
        // The view check keeps requireView from throwing after the view is destroyed.
        if (view != null) {
            // Show the toast from the view's message queue.
            requireView().post {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun showAlertText(text: String) {
        alert.visibility = View.VISIBLE
        alert.text = text
    }

    override fun showForgotPasswordText(text: String) {
        forgotPasswordItem.title = text
    }

    override fun showFingerprintText(text: String) {
        fingerprintItem.title = text
    }

    override fun showPasswordHint(text: String) {
        passwordTextInputLayout.hint = text
    }

    override fun showEditCodeText(text: String) {
        editCodeItem.title = text
    }

    override fun hidePasswordField() {
        passwordTextInputLayout.visibility = View.GONE
    }

    override fun disableTouchListener() {
        // Dial taps stop submitting, but the Enter and Done path in the field still calls
        // onPasswordEntered.
        lockDialBackground.setOnClickListener(null)
    }

    override fun setToolbarMenuResetMode() {
        // Leaves only the forgotten-password entry in the menu.
        toolbar.menu.removeItem(R.id.fingerprint_menu)
        toolbar.menu.removeItem(R.id.edit_menu)
    }

    fun sendResetEmailTap() {
        // Passes false to the presenter's onSendResetEmail; this public method is the fragment's
        // entry point for a reset-email tap.
        this.presenter?.onSendResetEmail(false)
    }

    private fun showForgottenPasswordDialog() {
        DeviceUtils.hideKeyboard(activity, view)
        val resetEmailDialog = ResetLockDialog.newInstance()
        resetEmailDialog.show(childFragmentManager, "app_lock_forgotten_dialog")
    }

    private fun showFingerprintDialog() {
        // Looks for the tag "fingerprint_dialog" in the child manager so repeated menu clicks or
        // resumes do not stack a second dialog.
        if (!isFingerprintDialogDisplayed()) {
            DeviceUtils.hideKeyboard(activity, view)
            // The new dialog replaces the stored reference, so hideFingerprintIfPresent acts on
            // the most recent one.
            fingerprintView = FingerprintDialog.newInstance()
            (fingerprintView as FingerprintDialog).show(childFragmentManager)
        }
    }

    private fun isFingerprintDialogDisplayed(): Boolean {
        return childFragmentManager.findFragmentByTag("fingerprint_dialog") != null
    }

    private fun hideFingerprintIfPresent() {
        fingerprintView?.hide()
    }

    private fun showEditDialog() {
        DeviceUtils.hideKeyboard(activity, view)
        val editLockDialog = EditLockDialog.newInstance()
        // Closing the settings dialog reports back to the presenter, whatever was changed in it.
        editLockDialog.setOnDismissListener {
            this.presenter?.onSettingsDismissed()
        }
        editLockDialog.show(childFragmentManager, "app_lock_settings")
    }

    private fun clearPasswordField() {
        passwordTextInputEditText.setText("")
    }

    private fun dismissSoftKeyboard() {
        DeviceUtils.hideKeyboard(activity, view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches every listener set in initListeners; the watcher is removed before the text is
        // cleared, so clearing it does not spin a knob whose view is being torn down.
        lockDialBackground.setOnClickListener(null)
        passwordTextInputEditText.setOnEditorActionListener(null)
        passwordTextInputEditText.removeTextChangedListener(textWatcher)
        passwordTextInputEditText.onFocusChangeListener = null
        passwordTextInputEditText.setText(null)
    }

    // Initialize a new ShowLockFragment instance.
    companion object {
        private const val TOOL_BAR = "tool_bar"
        private const val BACKGROUND_COLOR = "background_color"
        private const val BLUR_DOWNSCALE_FACTOR = 0.3f
        private const val BLUR_RADIUS = 25

        /**
         * The multiplier is nextInt(MAX_RAND) - MIN_RAND and each step is STEP_DEGREES, so one
         * spin turns at most 8 × 36 = 288 degrees.
         */
        private const val MIN_RAND = 1
        private const val MAX_RAND = 10
        private const val STEP_DEGREES = 36

        @JvmStatic
        fun newInstance(): ShowLockFragment {
            return ShowLockFragment()
        }
    }

}
