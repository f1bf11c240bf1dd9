/*
 * Shows one page of the activation flow as a vertical list of buttons, one for each choice the
 * presenter supplies. The presenter is created in onCreate, so it exists before onCreateView
 * inflates the layout. onCreateView then binds the button container and the title and description
 * views held by the base page class, and only then asks the presenter to populate the view. Each
 * button added through addButton carries an activation type and page index, and a click passes
 * both back to the presenter.
 */
package com.prirero.android.activation.activationlistpage

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import o.ActivationListContract
import o.ActivationListPresenter

class ActivationListPageFragment : ActivationPageFragment(), ActivationListContract.View {

    private lateinit var activationListButton: LinearLayout
    private lateinit var presenter: ActivationListContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivationListPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_activation_list_page, null)
        activationListButton = view.findViewById(R.id.activationListButton)
        titleTextView = view.findViewById<TextView>(R.id.titleTextView)
        descriptionTextView = view.findViewById<TextView>(R.id.descriptionTextView)
        // Runs after every view is assigned; addButton reads the lateinit container, so calling it
        // earlier would throw UninitializedPropertyAccessException.
        presenter.populateView()
        return view
    }

    override fun addButton(label: String?, activationType: String, activationPageIndex: Int) {
        val button = MaterialButton(requireContext())
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 30dp bottom margin, converted to pixels
        params.setMargins(0, 0, 0, (Resources.getSystem().displayMetrics.density * 30f).toInt())
        button.layoutParams = params
        button.setTextColor(Color.WHITE)
        button.textSize = 16F
        button.isAllCaps = false
        // A null label shows placeholder text instead of leaving the button blank.
        button.text = label ?: "NULL TITLE!"
        button.setSingleLine(true)
        // These paddings are raw pixels, unlike the density-scaled margin above.
        button.setPadding(16, 0, 16, 0)
        button.backgroundTintList = tintColorStateList
        // The listener captures this button's own type and index.
        addButtonListener(button, activationType, activationPageIndex)
        activationListButton.addView(button)
    }

    private fun addButtonListener(button: Button, activationType: String, activationPageIndex: Int) {
        button.setOnClickListener {
            presenter.onActivationSelected(activationType, activationPageIndex)
        }
    }
}
