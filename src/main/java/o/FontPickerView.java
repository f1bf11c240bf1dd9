/*
 * Lists font properties in a vertical, non-reversed RecyclerView. The fonts, the selected font and
 * the listener are passed to q9, which is installed with setAdapter, and a decoration from zk is
 * added. As a PropertyInspectorView it returns itself as the view and ignores controller binding.
 * It reports its measured height as both the suggested and the maximum height, and its minimum
 * height as the lower bound.
 */
package o;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.internal.q9;
import com.pspdfkit.internal.zk;
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

import java.util.List;

/**
 * A recycler view listing the fonts to pick from.
 */
public final class FontPickerView extends RecyclerView implements PropertyInspectorView {
    private final List<InspectorProperty> items;
    private final FontPickerInspectorView.findIgnoreUnknownProperties listener;

    private q9 adapter;
    public FontPickerView(Context context, List<InspectorProperty> fonts, InspectorProperty selectedFont, FontPickerInspectorView.findIgnoreUnknownProperties listener) {
        super(context);
        this.items = fonts;
        this.listener = listener;

        adapter = new q9(getContext(), this, items, selectedFont, listener);
        setAdapter(adapter);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        addItemDecoration(new zk(context, null));
    }

    /**
     * Binding and unbinding do nothing; the view keeps no controller reference.
     */
    @Override
    public void bindController(InspectorController controller) {
    }

    @Override
    public void unbindController() {
    }

    /**
     * Returns the height from the last measure pass, which is 0 before the view is first measured.
     */
    @Override
    public int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return getMinimumHeight();
    }

    @Override
    public View getView() {
        return this;
    }
}
