/*
 * A FrameLayout that inflates a person row layout into itself and keeps its avatar, name,
 * description, divider and overflow children for the setters. Callers fill in text and images,
 * toggle the divider and overflow, attach a popup menu to the overflow icon and can recolor the
 * text for contrast mode.
 */
package common

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

class PersonView : FrameLayout {

    @LayoutRes
    private val layoutRes = R.layout.person_layout
    val avatar: ImageView
    private val nameView: TextView
    private val descriptionView: TextView
    private val divider: View
    val overflow: ImageView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The layout is inflated before any findViewById call, since the child views exist only after
     * inflation; the child ids must be present in person_layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, layoutRes, this)
        avatar = findViewById(R.id.avatar)
        nameView = findViewById(R.id.name)
        descriptionView = findViewById(R.id.description)
        divider = findViewById(R.id.divider)
        overflow = findViewById(R.id.overflow)
    }

    fun setAvatar(avatar: Bitmap) {
        this.avatar.setImageBitmap(avatar)
    }

    fun setName(name: String) {
        nameView.text = name
    }

    fun setDescription(description: String) {
        descriptionView.text = description
    }

    fun setDividerVisibility(visible: Boolean) {
        // INVISIBLE keeps the divider's space in the layout, so the row height stays the same when
        // it is hidden.
        divider.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setOverflowVisibility(visible: Boolean) {
        overflow.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setOverflowMenu(popupMenu: PopupMenu) {
        // Attaching a menu also makes the overflow icon visible, whatever setOverflowVisibility
        // set earlier.
        overflow.visibility = View.VISIBLE
        overflow.setOnClickListener { showMenu(popupMenu) }
    }

    fun applyContrastMode(helper: ContrastModeHelper) {
        // In the default appearance nothing is changed, so colors set by an earlier non-default
        // call stay until the view is recreated.
        if (helper.appearance != ContrastModeHelper.Appearance.Default) {
            nameView.setTextColor(helper.colorOrDefault(ContrastModeColor.Foreground1))
            descriptionView.setTextColor(helper.colorOrDefault(ContrastModeColor.Foreground2))
        }
    }

    companion object {
        @JvmStatic
        fun showMenu(menu: PopupMenu) {
            menu.show()
        }
    }
}
