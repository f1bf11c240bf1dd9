/*
 * A framed button of text, an optional icon and a divider. Every styled value lives in a field, so
 * attributes read in the constructor and later setter calls both reach the child views.
 */
package o

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.prirero.android.R

/**
 * Inflates R.layout.button into itself, reads the PrireRoButton attributes, then applies them
 * through update(). Each setter changes one stored value and its view.
 */
class IconTextButton : FrameLayout {
    /**
     * The inflated layout must hold the text, icon and divider ids, because the constructor
     * assigns the non-null view fields from findViewById.
     */
    @LayoutRes
    private val layoutRes = R.layout.button

    private var text: String? = null
    /**
     * Zero means no icon, and the icon view is then set to GONE.
     */
    @DrawableRes
    private var iconRes: Int = 0

    /**
     * These defaults stay when the attributes leave a colour out.
     */
    @ColorInt
    private var textColor = 0xDE000000.toInt()
    @ColorInt
    private var iconColor = 0xFF4A4A4A.toInt()
    @ColorInt
    private var dividerColor = 0xFFE6E6E6.toInt()

    private val textView: TextView
    private val iconView: ImageView
    private val divider: View

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        // Inflating attaches the layout to this view first, so the lookups that follow find its
        // children.
        FrameLayout.inflate(context, layoutRes, this)

        textView = findViewById(coil.gif.R.id.text)
        iconView = findViewById(coil.gif.R.id.icon)
        divider = findViewById(R.id.divider)

        // Indices passed to the getters refer to entries in R.styleable.PrireRoButton. Absent
        // entries keep the current field values.
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.PrireRoButton, 0, 0)
        // Calling recycle() in finally returns the attribute array even if a getter throws.
        try {
            // This is null when the attribute is absent, so the text view starts with no text.
            text = styledAttributes.getString(3)
            iconRes = styledAttributes.getResourceId(0, 0)
            textColor = styledAttributes.getColor(4, textColor)
            iconColor = styledAttributes.getColor(1, iconColor)
            dividerColor = styledAttributes.getColor(2, dividerColor)
        } finally {
            styledAttributes.recycle()
        }

        // This runs after every field is read, so the views show the attribute values or the
        // defaults.
        update()
    }

    fun setText(text: String) {
        this.text = text
        textView.text = text
    }

    /**
     * The colour filter already on iconView is left as it is.
     */
    fun setIconRes(@DrawableRes iconRes: Int) {
        this.iconRes = iconRes
        if (iconRes != 0) {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(iconRes)
        } else {
            iconView.visibility = View.GONE
        }
    }

    fun setTextColor(@ColorInt textColor: Int) {
        this.textColor = textColor
        textView.setTextColor(textColor)
    }

    /**
     * SRC_ATOP tints only where the icon already has pixels.
     */
    fun setIconColor(@ColorInt iconColor: Int) {
        this.iconColor = iconColor
        iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
    }

    fun setDividerColor(@ColorInt dividerColor: Int) {
        this.dividerColor = dividerColor
        divider.setBackgroundColor(dividerColor)
    }

    private fun update() {
        textView.text = text
        textView.setTextColor(textColor)

        if (iconRes != 0) {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(iconRes)
            iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            iconView.visibility = View.GONE
        }

        divider.setBackgroundColor(dividerColor)
    }
}
