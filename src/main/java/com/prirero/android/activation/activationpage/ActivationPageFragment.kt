/*
 * Base screen for the activation flow that acts as the view for an ActivationPagePresenterImpl:
 * the presenter pushes text, button state, progress and navigation requests through the view
 * methods, and user choices in dialogs go back to it. onCreate builds the button tint list and
 * then creates the presenter and calls its onStart, before any layout exists. The title,
 * description, button and progress-bar fields are lateinit and are not assigned here, so they must
 * be set before the presenter calls the matching display methods. Form fields, spinners and the
 * policy view are built in code with dp margins. The window's soft input mode is saved and
 * replaced in onStart and put back in onStop.
 */
package com.prirero.android.activation.activationpage

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.navdoc.WebViewNavDoc
import o.DeviceUtils
import shared.ActivationPageContract.ActivationPagePresenter
import shared.ActivationPageContract.ActivationPageView
import shared.ActivationPagePresenterImpl
import shared.ActivationSpinnerAdapter
import common.ErrorNotifier
import shared.ErrorLogger
import shared.TextFormatter

open class ActivationPageFragment : CoreFragment(), ActivationPageView, PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    /**
     * Spinner adapters keyed by the field tag; createSpinnerInputField adds each one, and a
     * repeated tag replaces the earlier adapter.
     */
    protected var activationSpinnerDataAdapters = HashMap<String, ActivationSpinnerAdapter>()

    protected lateinit var titleTextView: TextView

    protected lateinit var descriptionTextView: TextView

    protected lateinit var button: MaterialButton

    protected lateinit var progressBar: ProgressBar

    /**
     * Follows the button's enabled state; only enableButton and disableButton write it, so other
     * classes can read it but not set it.
     */
    var isButtonEnabled = false
        protected set

    /**
     * Colour used for the enabled state of the tint list; it starts as the orange resource in
     * onCreate and setButtonColor replaces it.
     */
    var buttonBackgroundColor = 0

    /**
     * Enabled colour versus the disabled grey. setButtonColor rebuilds it, but the button only
     * receives it in enableButton or disableButton.
     */
    lateinit var tintColorStateList: ColorStateList

    /**
     * Starts as white in onCreate; setButtonFontColor replaces it.
     */
    var buttonFontTextColor = 0

    private lateinit var presenter: ActivationPagePresenter

    /**
     * Soft input mode the window had before onStart changed it; 0 is stored when there is no
     * activity or window.
     */
    private var currentSoftInputMode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        buttonBackgroundColor = ContextCompat.getColor(requireContext(), R.color.prirero_orange)
        buttonFontTextColor = ContextCompat.getColor(requireContext(), android.R.color.white)

        // ColorStateList uses the first state set that matches, and the empty set matches
        // everything, so the enabled entry must come first.
        val states = arrayOf(
            // State enabled
            intArrayOf(android.R.attr.state_enabled),
            // Any other state
            intArrayOf()
        )

        val colors = intArrayOf(
            // Enabled
            buttonBackgroundColor,
            // Disabled
            ContextCompat.getColor(requireContext(), R.color.act_disabled_button_color)
        )

        tintColorStateList = ColorStateList(states, colors)

        // The presenter receives this fragment as its view; its onStart runs here in the
        // fragment's onCreate, not in the fragment's onStart.
        presenter = ActivationPagePresenterImpl(this)
        presenter.onStart()
    }

    override fun onStart() {
        super.onStart()

        // A clickable root view consumes touches on its empty areas, so they do not reach views
        // behind this fragment.
        this.view?.isClickable = true

        // Saving must come before setting, or the saved value would be this screen's own mode and
        // onStop could not restore the previous one.
        saveCurrentSoftKeyboardInputMode()
        setSoftKeyboardInputMode()
    }

    private fun saveCurrentSoftKeyboardInputMode() {
        val window = activity?.window
        currentSoftInputMode = window?.attributes?.softInputMode ?: 0
    }

    /**
     * Keeps the keyboard hidden when the screen appears and pans the window instead of resizing it
     * when the keyboard opens.
     */
    private fun setSoftKeyboardInputMode() {
        val window = activity?.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onStop() {
        super.onStop()

        // Hides the keyboard and then puts back the input mode saved in onStart.
        DeviceUtils.hideKeyboard(requireContext(), this.view)
        restoreSoftInputMode(activity as PrireRoActivity)
    }

    private fun restoreSoftInputMode(prireRoActivity: PrireRoActivity?) {
        prireRoActivity?.window?.setSoftInputMode(currentSoftInputMode)
    }

    override fun displayTitleText(title: String) {
        titleTextView.text = title
    }

    override fun displayDescriptionText(description: String) {
        descriptionTextView.text = description
    }

    override fun displayButtonText(text: String) {
        button.text = text
        button.contentDescription = text
    }

    /**
     * Reapplying the tint list here lets a colour set earlier by setButtonColor take effect.
     */
    override fun enableButton() {
        isButtonEnabled = true
        button.isEnabled = true
        button.backgroundTintList = tintColorStateList
    }

    override fun disableButton() {
        isButtonEnabled = false
        button.isEnabled = false
        button.backgroundTintList = tintColorStateList
    }

    override fun showButton() {
        button.visibility = View.VISIBLE
    }

    override fun hideButton() {
        button.visibility = View.GONE
    }

    /**
     * Only rebuilds the tint list; the button shows the new colour after the next enableButton or
     * disableButton call.
     */
    override fun setButtonColor(buttonColor: Int) {
        buttonBackgroundColor = buttonColor

        val states = arrayOf(
            // State enabled
            intArrayOf(android.R.attr.state_enabled),
            // Any other state
            intArrayOf()
        )

        val colors = intArrayOf(
            // Enabled
            buttonBackgroundColor,
            // Disabled
            ContextCompat.getColor(requireContext(), R.color.act_disabled_button_color)
        )

        tintColorStateList = ColorStateList(states, colors)
    }

    override fun setButtonFontColor(buttonFontColor: Int) {
        buttonFontTextColor = buttonFontColor
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    /**
     * Definition of the view for the policy
     */
    protected fun createPrireRoPolicyView(legalRequirements: ArrayList<LegalRequirement>): View {
        // This fragment is passed as the checkbox listener, so checkbox clicks reach
        // onPolicyCheckBoxClicked.
        return PrireRoPolicyCreator(requireActivity(), this)
                .createPrireRoPolicyView(legalRequirements)
    }

    /**
     * Definition of a text label that goes above a field
     */
    private fun createTextLabel(label: String): TextView {
        val textView = TextView(requireActivity())

        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        // dp values are converted to pixels with the system display density. For example, at
        // density 2.0 the 35 dp side margin becomes 70 px and the 20 dp top margin becomes 40 px.
        layoutParams.setMargins(
                (35.0F * Resources.getSystem().displayMetrics.density).toInt(), // left margin
                (20.0F * Resources.getSystem().displayMetrics.density).toInt(), // top margin
                (35.0F * Resources.getSystem().displayMetrics.density).toInt(), // right margin
                (0.0F * Resources.getSystem().displayMetrics.density).toInt()
        ) //bottom margin

        textView.layoutParams = layoutParams

        textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray_dark))

        textView.text = label
        return textView
    }

    /**
     * Creates a view for a text field with a label.
     */
    protected fun createTextInputFieldWithLabel(fieldType: ActivationInfo.Field.FieldType, tag: String, label: String, placeholder: String): LinearLayout {
        val linearLayout = LinearLayout(requireActivity())
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.gravity = Gravity.LEFT

        // A blank label adds no label view, so the layout holds only the input.
        if(label.isNotBlank()) {
            linearLayout.addView(createTextLabel(label))
        }

        linearLayout.addView(createTextInputField(fieldType, tag, placeholder))
        return linearLayout
    }

    /**
     * Defines a field for entering the text
     */
    protected fun createTextInputField(fieldType: ActivationInfo.Field.FieldType, tag: String, placeholder: String): TextInputLayout {
        val textInput = TextInputLayout(requireContext())

        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        layoutParams.setMargins(
                (30.0F * Resources.getSystem().displayMetrics.density).toInt(), // left margin
                (2.0F * Resources.getSystem().displayMetrics.density).toInt(), // top margin
                (30.0F * Resources.getSystem().displayMetrics.density).toInt(), // right margin
                0
        ) //bottom margin

        textInput.layoutParams = layoutParams
        // The hint is passed through TextFormatter.format before it is shown.
        textInput.hint = TextFormatter.format(placeholder)

        val editableText = TextInputEditText(textInput.context)
        textInput.addView(editableText)

        // The id is generated fresh on each call, and the tag carries the field key that was
        // passed in.
        editableText.id = View.generateViewId()
        editableText.tag = tag
        editableText.setSingleLine(true)
        editableText.maxLines = 1
        editableText.setTextColor(Color.parseColor("#FF4a4a4a"))
        editableText.setHintTextColor(Color.parseColor("#FF9b9b9b"))

        // Maps the field type to an input type. Any other type is logged and keeps the edit text's
        // default input type.
        when (fieldType) {
            ActivationInfo.Field.FieldType.Textfield -> editableText.inputType = InputType.TYPE_CLASS_TEXT
            ActivationInfo.Field.FieldType.Number -> editableText.inputType = InputType.TYPE_CLASS_NUMBER
            ActivationInfo.Field.FieldType.Password -> editableText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            ActivationInfo.Field.FieldType.Email -> editableText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else -> ErrorLogger.logError("Unknown field type")
        }
        return textInput
    }

    /**
     * Add a spinner input field
     */
    protected fun createSpinnerInputField(tag: String, values: List<ActivationInfo.Value>, label: String): View {
        val linearLayout = LinearLayout(requireActivity())
        linearLayout.orientation = LinearLayout.VERTICAL

        if(label.isNotBlank()) {
            linearLayout.addView(createTextLabel(label))
        }

        val spinner = Spinner(requireActivity())

        // The id comes from the tag's hashCode, so the same tag gives the same id each time the
        // spinner is built, unlike the generated ids of the text fields.
        spinner.id = tag.hashCode()
        spinner.tag = tag

        val spinnerArrayAdapter = ActivationSpinnerAdapter(requireActivity(), values)
        // The adapter is stored under the tag as well as set on the spinner, so it can later be
        // found by field key.
        activationSpinnerDataAdapters[tag] = spinnerArrayAdapter

        spinner.adapter = spinnerArrayAdapter

        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        // With a label, the spinner sits 15 dp below it with 30 dp on both sides. Without a label,
        // it gets a 50 dp top margin, 30 dp on the left and none on the right.
        if(label.isNotBlank()) {
            layoutParams.setMargins(
                    (30.0F * Resources.getSystem().displayMetrics.density).toInt(), // left margin
                    (15.0F * Resources.getSystem().displayMetrics.density).toInt(), // top margin
                    (30.0F * Resources.getSystem().displayMetrics.density).toInt(), // right margin
                    0
            ) //bottom margin
        } else {
            layoutParams.setMargins(
                    (30.0F * Resources.getSystem().displayMetrics.density).toInt(), // left margin
                    (50.0F * Resources.getSystem().displayMetrics.density).toInt(), // top margin
                    (0.0F * Resources.getSystem().displayMetrics.density).toInt(), // right margin
                    (0.0F * Resources.getSystem().displayMetrics.density).toInt()
            ) //bottom margin
        }

        spinner.layoutParams = layoutParams

        linearLayout.addView(spinner)
        return linearLayout
    }

    /**
     * clearBackStack wins: it pops the whole nav_graph inclusive, so the new destination becomes
     * the root. Otherwise, when addToBackStack is false, it pops up to and including any existing
     * entry for the destination id. In all other cases null options use the default push.
     */
    override fun showFragment(id: Int, bundle: Bundle?, addToBackStack: Boolean, clearBackStack: Boolean) {
        val options = if (clearBackStack) {
            NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build()
        } else if (!addToBackStack) {
            NavOptions.Builder()
                .setPopUpTo(id, true)
                .build()
        } else {
            null
        }

        findNavController().navigate(id, bundle, options)
    }

    override fun showToastMessage(message: String) {
        // context is null once the fragment is detached, and then no toast is shown.
        context?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showActivationEmailLoginFragment() {
        findNavController().navigate(R.id.to_fragment_email_login)
    }

    override fun showActivationThirdPartyLoginFragment() {
        findNavController().navigate(R.id.to_fragment_third_party)
    }

    override fun showActivationSsoFragment() {
        findNavController().navigate(R.id.to_fragment_sso)
    }

    override fun showActivationEventLoginFragment() {
        findNavController().navigate(R.id.to_fragment_event_login)
    }

    override fun showActivationAccountLoginLandingFragment() {
        findNavController().navigate(R.id.to_fragment_account_login_landing)
    }

    override fun showActivationUniversalLoginFragment() {
        findNavController().navigate(R.id.to_fragment_universal_login)
    }

    /**
     * The scan destination receives a new WebViewNavDoc under the "nav_doc" key.
     */
    override fun showActivationWithScanFragment() {
        val navDoc = WebViewNavDoc()
        val bundle = Bundle()
        bundle.putSerializable("nav_doc",  navDoc)
        findNavController().navigate(R.id.to_fragment_activation_scan, bundle)
    }

    override fun showActivationListPageFragment() {
        findNavController().navigate(R.id.to_fragment_activation_list)
    }

    override fun showEventPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        // Accepting the dialog sends the activation code back to the presenter. The requirements
        // travel in the dialog's arguments under "legal_requirements".
        EventPolicyDialog.newInstance { presenter.onActivationPolicyAccepted(activationCode) }.apply {
            arguments = Bundle().apply {
                putSerializable("legal_requirements", legalRequirements)
            }
        }.show(childFragmentManager, "event_policy_dialog")
    }

    override fun showEventListFragment(email: String) {
        with(findNavController()) {
            // Opens the event list without a back icon, marked as coming from activation, with the
            // email under "new_account".
            val eventListFragment = EventListFragment.navDirection(showBackIcon = false, fromActivation = true).apply {
                this.arguments.putString("new_account", email)
            }
            // Popping nav_graph inclusive removes the activation screens, so back navigation from
            // the event list does not return here.
            val options = NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build()
            navigate(eventListFragment, options)
        }
    }

    /**
     * A button is added only when its label is non-empty, and both buttons report the same
     * presenter callback.
     */
    override fun showDialog(title: String, message: String, positiveButtonLabel: String, negativeButtonLabel: String, additionalArg: Any?) {
        AlertDialog.Builder(requireActivity()).apply {
            setTitle(title)
            setMessage(message)

            if (positiveButtonLabel.isNotEmpty()) {
                setPositiveButton(positiveButtonLabel) { _, _ ->
                    presenter.onDialogButtonClicked()
                }
            }
            if (negativeButtonLabel.isNotEmpty()) {
                setNegativeButton(negativeButtonLabel) { _, _ ->
                    presenter.onDialogButtonClicked()
                }
            }

        }.create().show()
    }

    override fun showNoInternetDialog() {
        NoInternetDialog().show(childFragmentManager, "no_internet_dialog")
    }

    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        // A null i18n key falls back to "general.operation_failed".
        ErrorNotifier.showErrorDialog(childFragmentManager, errorCode, i18nKey ?: "general.operation_failed")
    }

    /**
     * Returns the view's lifecycle rather than the fragment's, so observers tied to it stop when
     * the view is destroyed.
     */
    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    override fun onDestroyView() {
        super.onDestroyView()

        // The presenter is told first. The click listener is cleared only if a subclass assigned
        // the lateinit button, because reading an unassigned lateinit throws.
        presenter.onViewDestroyed()

        if (::button.isInitialized) {
            button.setOnClickListener(null)
        }
    }

    /**
     * Screen name "activation" reported to CoreFragment.
     */
    override fun getViewName(): String {
        return "activation"
    }

    /**
     * Does nothing here.
     */
    override fun onPolicyCheckBoxClicked() {
    }
}
