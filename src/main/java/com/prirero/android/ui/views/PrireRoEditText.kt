/*
 * A compound text field built on FrameLayout: it inflates a layout holding an
 * AutoCompleteTextView, an icon, a divider, a container and a progress bar. The constructor reads
 * styled attributes and applies them to those children. The setters store each value and push it
 * to the matching child. A TextWatcher compares the field's content with the last text set and
 * reports when it drifts away from or returns to it. The suggestion methods pass straight through
 * to the AutoCompleteTextView.
 */
package com.prirero.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.prirero.android.R

class PrireRoEditText : FrameLayout {

    /**
     * Each constant's value is matched against the integer of the mode attribute; of the three,
     * only PICKER changes construction, by showing the container.
     */
    enum class Mode(val value: Int) {
        EDIT_TEXT(0),
        SUGGESTIONS(1),
        PICKER(2)
    }

    private val layoutRes = R.layout.edit_text

    /**
     * Default colours, used when the styled attributes give none; progressBarColor is not read
     * from attributes here, so only setProgressBarColor changes it.
     */
    private var textColor: Int = 0xDE000000.toInt()
    private var hintColor: Int = 0xFF9B9B9B.toInt()
    private var iconColor: Int = 0xFF4A4A4A.toInt()
    private var dividerColor: Int = 0xFFE6E6E6.toInt()
    private var progressBarColor: Int = 0xFFFB4F15.toInt()

    private var maxLines = 1
    private var focusableInTouchMode = true
    /**
     * By default the keyboard shows a Done action and no full-screen extract editor.
     */
    private var imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
    private var inputType = InputType.TYPE_CLASS_TEXT
    private var mode = Mode.EDIT_TEXT

    /**
     * The baseline the watcher compares against; null is treated as an empty string, so an empty
     * field matches a null text.
     */
    private var text: String? = null
    private var hint: String? = null

    private var iconRes: Int = 0

    private var textStateListener: TextStateListener? = null
    val editText: AutoCompleteTextView
    private val icon: ImageView
    private val divider: View
    val container: LinearLayout
    private val progressBar: ProgressBar

    /**
     * Starts UNCHANGED because the field is filled with the baseline itself before the watcher is
     * attached.
     */
    private var textState: TextState = TextState.UNCHANGED

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, layoutRes, this)
        // Each lookup throws if the inflated layout lacks the id, so construction fails instead of
        // leaving a child null.
        editText = findViewById<AutoCompleteTextView>(R.id.edit_text)!!
        icon = findViewById<ImageView>(R.id.icon)!!
        divider = findViewById<View>(R.id.divider)!!
        container = findViewById<LinearLayout>(R.id.container)!!
        progressBar = findViewById<ProgressBar>(R.id.progressBar)!!

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.PrireRoEditText, 0, 0)

        try {
            // The indexes are positions in the PrireRoEditText styleable array, so they must follow
            // its attribute declaration order.
            text = a.getString(10)
            hint = a.getString(3)

            iconRes = a.getResourceId(5, 0)

            textColor = a.getColor(11, textColor)
            hintColor = a.getColor(4, hintColor)
            iconColor = a.getColor(6, iconColor)
            dividerColor = a.getColor(9, dividerColor)

            maxLines = a.getInt(7, maxLines)
            focusableInTouchMode = a.getBoolean(2, true)
            imeOptions = a.getInt(1, imeOptions)
            inputType = a.getInt(0, inputType)

            // Without hasValue the default would be read as 0 anyway; an unknown number leaves
            // mode as EDIT_TEXT, e.g. 2 selects PICKER while 5 matches nothing.
            if (a.hasValue(8)) {
                val modeInt = a.getInt(8, 0)
                for (m in Mode.values()) {
                    if (modeInt == m.value) {
                        mode = m
                        break
                    }
                }
            }

        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle()
        }


        // This runs before the watcher is added at the end of setup, so filling in the initial
        // text fires no callback.
        editText.setText(text)
        editText.hint = hint
        editText.setTextColor(textColor)
        editText.setHintTextColor(hintColor)
        editText.maxLines = maxLines
        editText.isFocusableInTouchMode = focusableInTouchMode
        editText.imeOptions = imeOptions
        editText.inputType = inputType

        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            icon.visibility = View.GONE
        }

        divider.setBackgroundColor(dividerColor)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Notifies the listener when the text departs from or returns to the last set text
            override fun afterTextChanged(editable: Editable) {
                when (textState) {
                    PrireRoEditText.TextState.UNCHANGED -> {
                        // Example: with text null, typing "a" gives "a" != "", so state becomes
                        // MODIFIED and onModified fires once; deleting back to "" fires
                        // onUnchanged.
                        if (editable.toString() != (text ?: "")) {
                            textState = TextState.MODIFIED
                            textStateListener?.onModified()
                        }
                    }
                    PrireRoEditText.TextState.MODIFIED -> {
                        if (editable.toString() == (text ?: "")) {
                            textState = TextState.UNCHANGED
                            textStateListener?.onUnchanged()
                        }
                    }
                }
            }
        })

        progressBar.indeterminateTintList = ColorStateList.valueOf(progressBarColor)

        // Other modes leave the container at whatever visibility the layout gives it.
        if (mode == Mode.PICKER)
            container.visibility = View.VISIBLE
    }

    enum class TextState {
        MODIFIED, UNCHANGED
    }


    /**
     * The baseline is stored before editText.setText, so the watcher compares the new content with
     * the new baseline and never reports onModified here. If the state was MODIFIED, the watcher
     * already calls onUnchanged, and the listener then receives it twice. The state is then forced
     * to UNCHANGED whatever it was.
     */
    fun setText(text: String?) {
        this.text = text
        editText.setText(text)
        textState = TextState.UNCHANGED
        textStateListener?.onUnchanged()
    }

    fun setHint(hint: String?) {
        this.hint = hint
        editText.hint = hint
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
        editText.maxLines = maxLines
    }

    fun setIconRes(iconRes: Int) {
        this.iconRes = iconRes
        // Resource id 0 means no icon, so the view is hidden.
        if (iconRes != 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconRes)
        } else {
            icon.visibility = View.GONE
        }
    }

    fun setTextColor(color: Int) {
        this.textColor = color
        editText.setTextColor(color)
    }

    fun setHintColor(color: Int) {
        this.hintColor = color
        editText.setHintTextColor(color)
    }

    fun setIconColor(color: Int) {
        this.iconColor = color
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    fun setDividerColor(color: Int) {
        this.dividerColor = color
        divider.setBackgroundColor(color)
    }

    fun setProgressBarColor(color: Int) {
        this.progressBarColor = color
        progressBar.indeterminateTintList = ColorStateList.valueOf(color)
    }


    /**
     * Called only on transitions between the two TextState values, plus always from setText.
     */
    interface TextStateListener {
        fun onModified()
        fun onUnchanged()
    }

    fun setTextStateListener(callbacks: TextStateListener) {
        this.textStateListener = callbacks
    }


    fun setDropDownAnchor(anchor: Int) {
        editText.setDropDownAnchor(anchor)
    }

    fun setAdapter(adapter: ArrayAdapter<*>?) {
        editText.setAdapter(adapter)
    }

    /**
     * The AutoCompleteTextView shows its suggestion list once this many characters are typed.
     */
    fun setThreshold(threshold: Int) {
        editText.setThreshold(threshold)
    }

    fun setOnItemClickListener(onItemClickListener: AdapterView.OnItemClickListener) {
        editText.onItemClickListener = onItemClickListener
    }

    fun setContentDescription(contentDescription: String) {
        // Set on the inner field rather than on this frame, so accessibility services read it from
        // the focused text view.
        editText.contentDescription = contentDescription
    }

    fun setContainerVisibility(visibility: Int) {
        container.visibility = visibility
    }

}
