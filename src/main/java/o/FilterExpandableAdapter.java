/*
 * Backs an expandable list where each group is one Filter, shown as a header with its title and a
 * clear label, and each child is one of that filter's choice names, shown as a checkable row. A
 * row's checked state is read from selectedChoices, which maps a group position to the set of
 * checked child positions. That map and the filter list are kept by reference, not copied, so
 * changes made elsewhere appear on the next rebind. Rows are recoloured through Themer with
 * contrast-mode colours on every bind.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.NullNode;
import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;

public class FilterExpandableAdapter extends BaseExpandableListAdapter {
    public static final String TAG;
    /**
     * Read once at construction and used only to tint check marks when a non-default appearance is
     * active.
     */
    private final ContrastModeHelper contrastHelper = app.Injection.INSTANCE.getContrastModeHelper();
    public int mode = 2;
    private java.util.List<Filter> filters;
    private LayoutInflater inflater;
    /**
     * A group with no key has nothing checked; for example {0: {1, 3}} checks the second and
     * fourth choices of the first filter.
     */
    public ArrayMap<Integer, HashSet<Integer>> selectedChoices;

    static {
        TAG = "FilterExpandableAdapter";
    }

    /**
     * Delegates to the private constructor; the byte argument only selects that overload.
     */
    public FilterExpandableAdapter(Context context, java.util.List<Filter> filters, ArrayMap<Integer, HashSet<Integer>> selectedChoices) {
        this(context, filters, selectedChoices, (byte) 0);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (String) ((Filter) this.filters.get(groupPosition)).getChoicesName().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within the group, so the same id repeats across groups.
        return (long) childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((Filter) this.filters.get(groupPosition)).getChoicesName().size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast below requires this layout's root view to be a CheckedTextView.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.simple_list_item_multiple_choice, parent, false);
        }
        Themer.themeBackground(convertView, NullNode.instance, ContrastModeColor.Background2);
        String choiceName = (String) ((Filter) this.filters.get(groupPosition)).getChoicesName().get(childPosition);
        CheckedTextView checkedTextView = (CheckedTextView) convertView;
        checkedTextView.setText(choiceName);
        checkedTextView.setContentDescription(choiceName);
        Themer.applyTextColor(null, checkedTextView, NullNode.instance, ContrastModeColor.Foreground1);
        if (this.contrastHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
            checkedTextView.setCheckMarkTintList(ColorStateList.valueOf(this.contrastHelper.colorOrDefault(ContrastModeColor.Foreground1, -1)));
        }
        // The explicit false in the else branch clears any checked state left on a recycled row
        // from another position.
        if (this.selectedChoices.get(groupPosition) != null) {
            // Keys are group positions and values are child positions; contains boxes childPosition to
            // Integer.
            checkedTextView.setChecked(((HashSet) this.selectedChoices.get(groupPosition)).contains(childPosition));
        } else {
            checkedTextView.setChecked(false);
        }
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ((Filter) this.filters.get(groupPosition)).getTitle();
    }

    @Override
    public int getGroupCount() {
        return this.filters.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated header must contain header_label and label_clear.
            convertView = this.inflater.inflate(R.layout.filter_expandable_list_row, parent, false);
        }
        Themer.themeBackground(convertView, NullNode.instance, ContrastModeColor.Background3);
        TextView textView = convertView.findViewById(R.id.header_label);
        textView.setText(((Filter) this.filters.get(groupPosition)).getTitle());
        Themer.applyTextColor(null, textView, NullNode.instance, ContrastModeColor.Foreground1);
        // The clear label's parent must be a LinearLayout, and that parent is the tap target. A
        // new ClearFilterClickListener holding this groupPosition is set on every bind, so a
        // recycled header clears only the group it now shows.
        textView = convertView.findViewById(R.id.label_clear);
        // Translated on each bind from the "filters.clear" key.
        textView.setText(app.Injection.INSTANCE.trHelper().translate("filters.clear"));
        Themer.applyTextColor(null, textView, NullNode.instance, ContrastModeColor.Foreground1);
        ((LinearLayout) textView.getParent()).setOnClickListener(new ClearFilterClickListener(this, groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Null filters become an empty list and null selectedChoices become an empty ArrayMap, so the
     * count and bind methods never see null.
     */
    private FilterExpandableAdapter(Context context, java.util.List<Filter> filters, ArrayMap<Integer, HashSet<Integer>> selectedChoices, byte b) {
        java.util.List<Filter> arrayList;
        if (filters == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList = filters;
        }
        this.filters = arrayList;
        this.inflater = LayoutInflater.from(context);
        if (selectedChoices == null) {
            selectedChoices = new ArrayMap<>();
        }
        this.selectedChoices = selectedChoices;
        this.mode = 2;
    }
}
