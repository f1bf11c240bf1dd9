/*
 * Builds the universal login page's view and passes each user action to an ActivationPresenter.
 * The presenter calls back through the BrandingContract.View methods to show the image, the
 * input's hint and the description, and it reads the typed brand through getBrandingInputValue.
 * The presenter is made in onCreate, before onCreateView needs it. The button and progressBar
 * fields inherited from ActivationPageFragment are pointed at this page's own binding views.
 */
package com.prirero.android.activation.universallogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentUniversalActivationBinding
import o.ActivationPresenter
import o.BrandingContract

/**
 * The universal login page, that the landing page's universal label opens: the brand to activate with. The
 * presenter checks it and goes on to the activation pages.
 */
class ActivationUniversalLoginFragment : ActivationPageFragment(), BrandingContract.View {

    private lateinit var binding: FragmentUniversalActivationBinding
    private lateinit var presenter: BrandingContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made once for each fragment instance, before any view exists, and given this fragment as
        // its view.
        presenter = ActivationPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUniversalActivationBinding.inflate(inflater, container, false)
        // These are set before presenter.onViewCreated runs, so the base page's button and
        // progress bar are already this binding's views when the presenter first acts.
        button = binding.button as MaterialButton
        progressBar = binding.progressBar
        presenter.onViewCreated()
        // Each edit passes the whole current text to the presenter, not just the change. If the
        // layout has no EditText, no listener is attached.
        binding.brandingTextInput.editText?.doAfterTextChanged { presenter.onBrandingInputChanged(it.toString()) }
        // A click while the base page marks the button disabled is dropped here, so it never
        // reaches the presenter.
        button.setOnClickListener { if (isButtonEnabled) presenter.onContinueClicked() }
        return binding.root
    }

    override fun displayImage() = binding.image.setImageResource(R.drawable.ic_nuvolette)

    override fun displayBrandingInputHint(text: String) {
        binding.brandingTextInput.hint = text
    }

    override fun displayBrandingDescription(text: String) {
        binding.brandingDescriptionTextView.text = text
    }

    /**
     * Read from the field each time it is asked for, rather than kept from the change callback, so
     * it matches what is on screen.
     */
    override fun getBrandingInputValue(): String = binding.brandingTextInput.editText?.text.toString()
}
