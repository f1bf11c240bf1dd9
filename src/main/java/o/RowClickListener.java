/*
 * Click listener that holds a row inflater, render values and context, and on any click passes all
 * three to the static BaseRowInflater.onRowClicked; the clicked view itself is ignored.
 */
package o;

import android.content.Context;
import android.view.View;

import com.prirero.android.utils.RenderValues;

public final class RowClickListener implements View.OnClickListener {
    private Context context;
    private RenderValues renderValues;
    private BaseRowInflater rowInflater;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseRowInflater.onRowClicked(this.rowInflater, this.renderValues, this.context);
    }

    public RowClickListener(BaseRowInflater baseRowInflater, RenderValues renderValues, Context context) {
        this.rowInflater = baseRowInflater;
        this.renderValues = renderValues;
        this.context = context;
    }
}
