/*
 * Opens a legal document link taken from the function's "url" parameter. execute turns that
 * parameter into text and wraps it in a LegalRequirement with an empty label. It then passes the
 * requirement to a PrireRoPolicyCreator built for the hosting activity, whose check-box callback
 * does nothing.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement

class ShowLegalRequirementsFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        // A null parameters map throws here. A missing url key becomes the text "null", because
        // toString is called on the nullable value. The hosting activity must be a
        // PrireRoActivity, or the cast throws.
        getParameters()!!["url"].toString().also {
            mFrg.activity
                .let { activity -> openPolicyLink(activity as PrireRoActivity, it) }
        }
    }

    fun openPolicyLink(prireRoActivity: PrireRoActivity, legalDocumentUrl: String) {
        val requirement = createLegalRequirement(legalDocumentUrl)
        getPrireRoPolicyCreator(prireRoActivity).openPolicyLink(requirement)
    }

    fun createLegalRequirement(legalDocumentUrl: String): LegalRequirement =
        LegalRequirement().apply {
            linkLabel = ""
            link = legalDocumentUrl
        }

    /**
     * Each call builds a new creator, and its listener ignores check-box clicks.
     */
    fun getPrireRoPolicyCreator(prireRoActivity: PrireRoActivity): PrireRoPolicyCreator =
        PrireRoPolicyCreator(prireRoActivity, object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
            override fun onPolicyCheckBoxClicked() = Unit
        })

    companion object {
        // Holds the same key as the literal that execute reads.
        const val urlParameter = "url"
    }
}
