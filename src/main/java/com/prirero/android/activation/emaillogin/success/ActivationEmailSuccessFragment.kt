/*
 * Drives the screen shown after an activation email is sent, acting as the view for an
 * ActivationEmailContract presenter that it creates in onCreate from the scheme and the fragment
 * arguments. The showPinLayout flag picks one of two layouts: a digit-entry layout for typing a
 * code, or a plain layout with an open-email button. Digit events from DigitEntryView go to the
 * presenter, and the presenter calls back into the display, error and countdown methods here. A
 * resend countdown coroutine and the digit view are released in onDestroyView.
 */
package com.prirero.android.activation.emaillogin.success

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import common.ActivationEmailContract
import common.ActivationEmailPresenter
import common.DigitsEntry
import common.ErrorNotifier
import core.SchemeConfig
import o.DeviceUtils
import o.DigitEntryView
import o.ServiceLocator
import java.net.HttpURLConnection
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActivationEmailSuccessFragment : ActivationEmailContract.View,
    DigitsEntry.Listener, ActivationPageFragment() {

    private lateinit var questionTextView: TextView
    private lateinit var openEmailLabel: TextView

    /**
     * Assigned only when the PIN layout is inflated, like openEmailLabel; questionTextView is
     * assigned only in the other layout, so reading the wrong one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var invalidPinTextView: TextView

    lateinit var presenter: ActivationEmailContract.Presenter

    private var digitView: DigitEntryView? = null

    /**
     * Read in onCreateView, onStart, onResume and the display methods, so showPinLayout() must run
     * before onCreateView for the PIN layout to be chosen.
     */
    private var showPinLayout = false

    lateinit var resendTextView: TextView

    private var resendCountDownJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivationEmailPresenter(
            SchemeConfig.scheme(),
            this.arguments,
            this
        )
        // Runs before any view exists, so the presenter can only change state such as the layout
        // flag here.
        presenter.readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var rootView: View? = null

        if (showPinLayout) {
            // Inflated with a null parent, so the root's layout params do not come from the
            // container.
            rootView =
                inflater.inflate(R.layout.fragment_email_activation_success_pin, null).apply {
                    invalidPinTextView = findViewById(R.id.invalidPin)
                    val digitPlaceholder = findViewById<ViewGroup>(R.id.digit_placeholder)
                    digitView = DigitEntryView(requireActivity(), this@ActivationEmailSuccessFragment)
                    openEmailLabel = findViewById(R.id.openEmailLabel)
                    digitPlaceholder.addView(digitView?.containerView)
                }

        } else {
            rootView =
                inflater.inflate(R.layout.fragment_email_activation_success, null).apply {
                    questionTextView = findViewById(R.id.question)
                    button = findViewById(R.id.openEmailButton)

                }
        }

        // These views are looked up in whichever layout was inflated, so both layouts must define
        // these ids.
        rootView.apply {
            titleTextView = findViewById(R.id.title)
            descriptionTextView = findViewById(R.id.description)
            progressBar = findViewById(R.id.progressBar)
            resendTextView = findViewById(R.id.resend)
        }

        // Called only after every view field is assigned, so view callbacks the presenter makes
        // from it find them set.
        presenter.bindView()

        return rootView
    }

    override fun showPinLayout() {
        showPinLayout = true
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // focus on edit text so that keyboard is shown
        if (showPinLayout) {
            digitView?.let {
                it.binding.hiddenDigitText.requestFocus()
                // show keyboard
                it.binding.hiddenDigitText.let {
                    DeviceUtils.showKeyboardDelayed(it.context, it)
                }
            }
        }
    }

    /**
     * Runs on every onStart; setting a listener again replaces the previous one, so repeated
     * starts leave exactly one handler per view.
     */
    private fun initListeners() {
        if (showPinLayout) {
            openEmailLabel.setOnClickListener { presenter.openEmailApp() }
        } else {
            button.setOnClickListener { presenter.openEmailApp() }
        }

        // The resend label routes to onContinueClicked, not to a separate resend method.
        resendTextView.setOnClickListener { presenter.onContinueClicked() }
    }

    override fun displayQuestionText(question: String) {
        questionTextView.text = question
    }

    override fun displayOpenEmailText(open: String?) {
        if (showPinLayout) {
            openEmailLabel.text = open
            openEmailLabel.setTextColor(buttonBackgroundColor)
        } else {
            button.apply {
                text = open
                setBackgroundColor(buttonBackgroundColor)
                setTextColor(buttonFontTextColor)
            }
        }
    }

    override fun displayResendText(resend: String?) {
        resendTextView.text = resend
        resendTextView.setTextColor(buttonBackgroundColor)
    }

    override fun showResendText() {
        resendTextView.visibility = View.VISIBLE
    }

    override fun hideResendText() {
        resendTextView.visibility = View.GONE
    }

    /**
     * makeMainSelectorActivity needs API 15, which the lint suppression hides.
     */
    @SuppressLint("NewApi")
    override fun openEmailApp() {
        // Any exception from building or starting the selector, such as no activity handling the
        // email category, becomes a short toast instead of a crash.
        try {
            val selectorIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            selectorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(selectorIntent)
        }catch (e: Exception){
            Toast.makeText(requireActivity(), "Default email app not found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A full code is passed straight to the presenter's onResendPin; any partial change only
     * clears the error state.
     */
    override fun onDigitsComplete(digits: CharSequence) {
        presenter.onResendPin(digits)
    }

    override fun onDigitsChange(digits: CharSequence) {
        hideInvalidCodeLayout()
    }

    override fun showInvalidCodeLayout() {
        invalidPinTextView.visibility = View.VISIBLE

        digitView?.let {
            val background: Drawable? =
                it.context.getDrawable(R.drawable.digit_box_error)

            it.digits.forEach { view ->
                view.background = background
            }
        }
    }


    /**
     * Uses INVISIBLE rather than GONE, so the error line keeps its space and the digits do not
     * shift when it toggles.
     */
    fun hideInvalidCodeLayout() {
        invalidPinTextView.visibility = View.INVISIBLE

        digitView?.let {
            val background: Drawable? = it.context.getDrawable(R.drawable.digit_box)

            it.digits.forEach { view ->
                view.background = background
            }
        }
    }

    override fun startResendCountDown(
        label: String?,
        countDownStartSecond: Int
    ) {
        // Runs in the application scope, not the fragment's, and is cancelled in onDestroyView
        // along with this view.
        resendCountDownJob?.cancel()
        // Trace for countDownStartSecond = 3: after one second the text becomes "label (00:02)",
        // then "label (00:01)", then "label (00:00)"; at zero the label turns clickable again,
        // updateResendText is called and the loop ends. A start of zero or less returns at once
        // without touching the label.
        resendCountDownJob = ServiceLocator.scope.launch {
            var timeLeft = countDownStartSecond
            if (timeLeft <= 0) {
                return@launch
            }
            delay(1000)
            while (true) {
                timeLeft--
                resendTextView.isClickable = false
                resendTextView.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.gray_mid
                    )
                )
                resendTextView.text = "$label (${DateUtils.formatElapsedTime(timeLeft.toLong())})"
                // Clickability and the presenter callback fire only on the exact zero tick; the
                // check below then ends the loop.
                if (timeLeft == 0) {
                    resendTextView.apply { isClickable = true }
                    presenter.updateResendText()
                }
                if (timeLeft <= 0) {
                    break
                }
                delay(1000)
            }
        }
    }

    override fun displayInvalidCodeText(invalidMessage: String) {
        invalidPinTextView.text = invalidMessage
    }

    /**
     * The Handler binds to the calling thread's looper, and digitView is checked when the task
     * runs, so a view destroyed during the delay is skipped.
     */
    override fun clearPinFields(millisBeforeExecution: Long) {
        Handler().postDelayed({
            digitView?.let {
                it.digits.forEach { view ->
                    view.setText("")
                }
                // The hidden field backing the boxes is cleared too, so typing restarts from an
                // empty code.
                it.binding.hiddenDigitText.setText("")
            }

        }, millisBeforeExecution)
    }

    /**
     * Each HTTP status maps to a fixed numeric identifier and i18n key for ErrorNotifier; i18nKey
     * from the caller is not used.
     */
    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        when (errorCode) {
            HttpURLConnection.HTTP_BAD_REQUEST -> ErrorNotifier.showErrorDialog(
                childFragmentManager,
                1150,
                "instantiation.invalid_activation_code"
            )

            HttpURLConnection.HTTP_UNAUTHORIZED -> ErrorNotifier.showErrorDialog(
                childFragmentManager,
                1152,
                "instantiation.invalid_activation_code"
            )

            // Both 405 and 412 share one identifier and the manifest-incompatibility key.
            HttpURLConnection.HTTP_BAD_METHOD,
            HttpURLConnection.HTTP_PRECON_FAILED -> ErrorNotifier.showErrorDialog(
                childFragmentManager,
                1151,
                "instantiation.manifest_incompatibility"
            )

            HttpURLConnection.HTTP_INTERNAL_ERROR -> ErrorNotifier.showErrorDialog(
                childFragmentManager,
                1158,
                "instantiation.activation_assistance"
            )

            HttpURLConnection.HTTP_BAD_GATEWAY -> ErrorNotifier.showErrorDialog(
                childFragmentManager,
                1157,
                "instantiation.activation_assistance"
            )

            HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> ErrorNotifier.showErrorDialog(
                childFragmentManager,
                1156,
                "instantiation.activation_assistance"
            )

            else -> ErrorNotifier.showErrorDialog(
                childFragmentManager,
                1154,
                "instantiation.activation_assistance"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference and cancelling the countdown here stops later callbacks from
        // reaching views of a destroyed layout.
        digitView = null
        resendCountDownJob?.cancel()
        resendCountDownJob = null
    }

}
