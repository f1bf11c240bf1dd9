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

/**
 * Each group is a filter and each child is one of that filter's choice names.
 */
public class FilterExpandableAdapter extends BaseExpandableListAdapter {
    public static final String TAG;
    private final ContrastModeHelper contrastHelper = app.Injection.INSTANCE.getContrastModeHelper();
    /**
     * The private constructor sets mode to 2 again, so every instance starts at 2.
     */
    public int mode = 2;
    private java.util.List<Filter> filters;
    private LayoutInflater inflater;
    public ArrayMap<Integer, HashSet<Integer>> selectedChoices;

    static {
        TAG = "FilterExpandableAdapter";
    }

    public FilterExpandableAdapter(Context context, java.util.List<Filter> list, ArrayMap<Integer, HashSet<Integer>> arrayMap) {
        this(context, list, arrayMap, (byte) 0);
    }

    @Override
    public Object getChild(int i, int i2) {
        return (String) ((Filter) this.filters.get(i)).getChoicesName().get(i2);
    }

    @Override
    public long getChildId(int i, int i2) {
        return (long) i2;
    }

    @Override
    public int getChildrenCount(int i) {
        return ((Filter) this.filters.get(i)).getChoicesName().size();
    }

    @Override
    public View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.simple_list_item_multiple_choice, viewGroup, false);
        }
        Themer.themeBackground(view, NullNode.instance, ContrastModeColor.Background2);
        String str = (String) ((Filter) this.filters.get(i)).getChoicesName().get(i2);
        CheckedTextView checkedTextView = (CheckedTextView) view;
        checkedTextView.setText(str);
        checkedTextView.setContentDescription(str);
        Themer.applyTextColor(null, checkedTextView, NullNode.instance, ContrastModeColor.Foreground1);
        // The check-mark tint is overridden only outside the Default appearance; -1 is the
        // fallback color passed to getColor.
        if (this.contrastHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
            checkedTextView.setCheckMarkTintList(ColorStateList.valueOf(this.contrastHelper.colorOrDefault(ContrastModeColor.Foreground1, -1)));
        }
        if (this.selectedChoices.get(i) != null) {
            // Keys are group positions and values are child positions; contains boxes i2 to
            // Integer.
            checkedTextView.setChecked(((HashSet) this.selectedChoices.get(i)).contains(i2));
        } else {
            // Convert views are reused, so a group with no entry must clear the check left by an
            // earlier row.
            checkedTextView.setChecked(false);
        }
        return view;
    }

    @Override
    public Object getGroup(int i) {
        return ((Filter) this.filters.get(i)).getTitle();
    }

    @Override
    public int getGroupCount() {
        return this.filters.size();
    }

    @Override
    public long getGroupId(int i) {
        return (long) i;
    }

    @Override
    public View getGroupView(final int i, boolean z, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.filter_expandable_list_row, viewGroup, false);
        }
        Themer.themeBackground(view, NullNode.instance, ContrastModeColor.Background3);
        TextView textView = (TextView) view.findViewById(R.id.header_label);
        textView.setText(((Filter) this.filters.get(i)).getTitle());
        Themer.applyTextColor(null, textView, NullNode.instance, ContrastModeColor.Foreground1);
        textView = (TextView) view.findViewById(R.id.label_clear);
        textView.setText(app.Injection.INSTANCE.trHelper().translate("filters.clear"));
        Themer.applyTextColor(null, textView, NullNode.instance, ContrastModeColor.Foreground1);
        ((LinearLayout) textView.getParent()).setOnClickListener(new ClearFilterClickListener(this, i));
        return view;
    }

    /**
     * Ids are plain positions, so they stay stable only while the filters and their choice lists
     * keep their order.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    private FilterExpandableAdapter(Context context, java.util.List<Filter> list, ArrayMap<Integer, HashSet<Integer>> arrayMap, byte b) {
        java.util.List<Filter> arrayList;
        // A null list becomes an empty one, so the adapter shows no groups.
        if (list == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList = list;
        }
        this.filters = arrayList;
        this.inflater = LayoutInflater.from(context);
        // A null map becomes an empty one so lookups never fail; a non-null map is kept as given,
        // so the caller sees selection changes.
        if (arrayMap == null) {
            arrayMap = new ArrayMap<>();
        }
        this.selectedChoices = arrayMap;
        this.mode = 2;
    }
}
