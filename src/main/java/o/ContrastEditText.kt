/*
 * A FrameLayout that inflates an edit text with an image button, forwards button clicks to an
 * optional listener, and recolors itself for non-default contrast appearances. The init block
 * inflates the layout into this view, looks up both children and attaches a ContrastTextWatcher.
 * That watcher reaches the button and the contrast helper through the companion accessors and
 * retints the button on each text change. applyContrast is called separately and changes nothing
 * under the Default appearance.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

class ContrastEditText : FrameLayout {

    private val layoutId: Int = R.layout.action_edit_text

    /**
     * Taken once at construction; the text watcher reads this helper, while applyContrast uses the
     * helper passed to it.
     */
    private val contrastHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper

    private lateinit var button: ImageView

    lateinit var editText: EditText

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
    }

    init {
        inflate(getContext(), layoutId, this)
        editText = findViewById(R.id.edit_text)
        button = findViewById(R.id.button)
        // With no listener set, the safe call drops the click.
        button.setOnClickListener { listener?.onButtonClick() }
        editText.addTextChangedListener(ContrastTextWatcher(this))
    }

    interface OnButtonClickListener {
        fun onButtonClick()
    }

    /**
     * Property initializers run in textual order, so this runs after init, which is harmless
     * because the click lambda reads it only when clicked.
     */
    private var listener: OnButtonClickListener? = null

    fun setListener(listener: OnButtonClickListener?) {
        this.listener = listener
    }

    fun applyContrast(helper: ContrastModeHelper) {
        if (helper.appearance !=
                ContrastModeHelper.Appearance.Default
        ) {
            // Tints the background of the rootCL view inside the inflated layout.
            findViewById<View>(R.id.rootCL).background
                .setTint(helper.colorOrDefault(ContrastModeColor.Background2))
            editText.setTextColor(helper.colorOrDefault(ContrastModeColor.Foreground1))
        }
    }

    fun setButtonEnabled(enabled: Boolean) {
        // GONE also frees the button's layout space, not just hides it.
        button.setVisibility(if (enabled) View.VISIBLE else View.GONE)
        button.setClickable(enabled)
    }

    fun setHint(hint: String?) {
        editText.setHint(hint)
    }

    fun setText(text: String?) {
        // Setting text fires the watcher, so the button tint updates here too.
        editText.setText(text)
    }

    fun setEditTextContentDescription(contentDescription: String) {
        editText.contentDescription = contentDescription
    }

    fun setButtonContentDescription(contentDescription: String) {
        button.contentDescription = contentDescription
    }

    // Accessors used by ContrastTextWatcher to reach the private state of the view.
    companion object {
        /**
         * JvmStatic exposes these as static methods to Java callers.
         */
        @JvmStatic
        fun getButton(view: ContrastEditText): ImageView = view.button

        @JvmStatic
        fun getContrastHelper(view: ContrastEditText): ContrastModeHelper = view.contrastHelper
    }

}
