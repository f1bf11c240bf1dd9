/*
 * Lays out one checkbox per requirement in a vertical column. Each tick is written straight into
 * the caller's own LegalRequirement objects, so the caller reads acceptance from the list it
 * passed in, and the listener is only told that something changed. A link tap goes through the
 * host activity's nav controller, so the activity must be a PrireRoActivity.
 */
package com.prirero.android.legalrequirements

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.policy.PolicyPresenterImpl

/**
 * Builds the legal requirements' checkboxes: each shows its text and a link to its document, and
 * a tick marks it accepted and tells the listener.
 */
class PrireRoPolicyCreator(private val activity: FragmentActivity, private val listener: PrireRoPolicyCheckBoxListener) {

    interface PrireRoPolicyCheckBoxListener {
        fun onPolicyCheckBoxClicked()
    }

    fun createPrireRoPolicyView(legalRequirements: ArrayList<LegalRequirement>): View {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        for (requirement in legalRequirements) {
            val checkBox = CheckBox(activity)
            val text = SpannableStringBuilder(requirement.text)
            // With an empty link label, the checkbox shows only the plain text and has no link.
            if (requirement.linkLabel.isNotEmpty()) {
                val start = text.length + 1
                text.append(' ').append(requirement.linkLabel)
                text.setSpan(object : PolicyClickableSpan() {
                    override fun onClick(widget: View) = openPolicyLink(requirement)
                }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            checkBox.text = text
            // The movement method makes taps on the span run its onClick. Without it, the link
            // would not react to taps.
            checkBox.movementMethod = LinkMovementMethod.getInstance()
            // The state is set before the listener is attached, so the initial value neither
            // changes the requirement nor calls the listener.
            checkBox.isChecked = requirement.isAccepted
            checkBox.setOnCheckedChangeListener { _, checked ->
                requirement.isAccepted = checked
                listener.onPolicyCheckBoxClicked()
            }
            layout.addView(checkBox)
        }
        return layout
    }

    /** Opens the requirement's document on the legal document page, under its link label. */
    fun openPolicyLink(requirement: LegalRequirement) {
        (activity as PrireRoActivity).navController.navigate(R.id.to_fragment_policy, bundleOf(
            PolicyPresenterImpl.TITLE_POLICY_ARG to requirement.linkLabel,
            PolicyPresenterImpl.BASE_URL_POLICY_ARG to requirement.link))
    }
}
