/*
 * Backs an expandable list of filter groups. groups supplies each group key with its child values,
 * and selections supplies the chosen values per key. Both are read on every bind, so they must be
 * set before the list asks for views. Group rows show a translated header and a clear action that
 * reports the key through onGroupClick. Child rows are checkable items that report the key and
 * value through onChildClick. Ids come from the hashCodes of keys and values.
 */
package o

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView

import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer

class FilterListAdapter(private val contrastModeHelper: ContrastModeHelper) : BaseExpandableListAdapter() {

    /**
     * Receives the group key when that group's clear button is tapped; while null, taps do
     * nothing.
     */
    var onGroupClick: ((groupKey: String) -> Unit)? = null

    /**
     * Receives the group key and child value on a tap; the adapter never changes selections
     * itself, so checked states update only when selections is reassigned.
     */
    var onChildClick: ((groupKey: String, childValue: String) -> Unit)? = null


    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition].key
    }

    override fun getGroupId(groupPosition: Int): Long {
        // The key's hash widened to Long, so two keys with equal hashes share an id.
        return groups[groupPosition].key.hashCode().toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row if given. Otherwise it inflates an unattached row, and parent
        // must then be non-null.
        val view = convertView ?: LayoutInflater.from(parent!!.context)
            .inflate(R.layout.filter_expandable_list_row, parent, false)
        val groupName = getGroup(groupPosition) as String


        // background color
        Themer.themeBackground(view, NullNode.instance, ContrastModeColor.Background3)

        // header label
        val headerLabel = view.findViewById<View>(R.id.header_label) as TextView
        // The lookup key is the group key appended to a fixed prefix, e.g. "size" becomes
        // "nav_personlist.filters.size".
        headerLabel.text = app.TranslationProvider.getInstance().translate("nav_personlist.filters." + groupName)
        Themer.applyTextColor(null, headerLabel, NullNode.instance, ContrastModeColor.Foreground1)

        //clear label
        val clearLabel = view.findViewById<View>(R.id.label_clear) as TextView
        // A listener is set only when the label's parent is a LinearLayout; otherwise the safe
        // cast yields null and the row has no clear action.
        val clearButton = clearLabel.parent as? LinearLayout

        clearLabel.text = app.TranslationProvider.getInstance().translate("filters.clear")
        Themer.applyTextColor(null, clearLabel, NullNode.instance, ContrastModeColor.Foreground1)

        // Set on every bind, so a recycled row reports its current group and not the one it showed
        // before.
        clearButton?.setOnClickListener { onGroupClick?.invoke(groupName) }

        return view
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Uses only the value's hash, so equal values in different groups get the same id.
        return groups[groupPosition].value[childPosition].hashCode().toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView must already be a CheckedTextView, or the cast throws.
        val view = (convertView ?: LayoutInflater.from(parent!!.context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) as CheckedTextView

        val groupName = getGroup(groupPosition) as String
        val item = getChild(groupPosition, childPosition) as String

        view.text = item
        view.contentDescription = item

        // The check-mark tint is set only outside the default appearance; a recycled row keeps
        // whatever tint it had before.
        if (this.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            view.checkMarkTintList = ColorStateList.valueOf(
                this.contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1, -1))
        }


        Themer.themeBackground(
            view, NullNode.instance, ContrastModeColor.Background2
        )
        Themer.applyTextColor(
            null, view, NullNode.instance, ContrastModeColor.Foreground1
        )

        view.setOnClickListener { onChildClick?.invoke(groupName, item) }

        // A row is checked only when the first selections entry with this key lists the item; a
        // missing key gives false.
        view.isChecked = selections.find { it.key == groupName }?.value?.contains(item) ?: false

        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groups[groupPosition].value.size
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return groups[groupPosition].value[childPosition]
    }

    /**
     * Positions follow list order; assigning either list does not notify the list view by itself.
     */
    var groups = listOf<Map.Entry<String, List<String>>>()
    var selections = listOf<Map.Entry<String, List<String>>>()

}
