/*
 * A ListView that applies an optional background and divider from styled attributes and acts as
 * its own item click listener. Each click or row selection goes to the presenter given through
 * setPresenter, as select(item, null, 0). setPresenter must be called before the first click or
 * selection, because both handlers use the presenter without a null check.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class CustomListView
extends ListView
implements ItemController.Presentable,
RowListener,
AdapterView.OnItemClickListener {
    private static final int[] ATTRS;
    private ItemController presenter;

    static {
        ATTRS = new int[]{android.R.attr.background, android.R.attr.divider};
    }

    public CustomListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.listViewStyle);
    }

    public CustomListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet);
        this.setOnItemClickListener(this);
        // Indices 0 and 1 follow the order of ATTRS, so 0 is the background and 1 is the divider.
        AttrHelper attrHelper = new AttrHelper(context, context.obtainStyledAttributes(attributeSet, ATTRS, defStyleAttr, 0));
        // hasValue leaves the ListView's own defaults in place when a style does not define the
        // attribute.
        if (attrHelper.attributes.hasValue(0)) {
            this.setBackgroundDrawable(attrHelper.getDrawableAttr(0));
        }
        if (attrHelper.attributes.hasValue(1)) {
            this.setDivider(attrHelper.getDrawableAttr(1));
        }
        // The TypedArray is recycled only after both lookups, since AttrHelper reads from it.
        attrHelper.attributes.recycle();
    }

    @Override
    public final void setPresenter(ItemController presenter) {
        this.presenter = presenter;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.setChildrenDrawingCacheEnabled(false);
    }

    @Override
    public final boolean onRowSelected(ListItem listItem) {
        return this.presenter.select(listItem, null, 0);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast requires every adapter item to be a ListItem.
        ListItem listItem = (ListItem)this.getAdapter().getItem(position);
        this.presenter.select(listItem, null, 0);
    }
}
