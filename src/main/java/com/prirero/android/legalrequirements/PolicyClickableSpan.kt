/*
 * Draws clickable policy-link text in one fixed color and bold, without the underline that
 * ClickableSpan adds by default.
 */
package com.prirero.android.legalrequirements

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class PolicyClickableSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        TODO("not implemented")
    }

    override fun updateDrawState(ds: TextPaint) {
        // This fixed color ignores the widget's link color and theme.
        ds.color = Color.parseColor("#FF4A4A4A")
        ds.isUnderlineText = false
        ds.typeface = Typeface.DEFAULT_BOLD
    }
}
