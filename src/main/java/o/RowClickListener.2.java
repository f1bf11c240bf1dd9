/*
 * Forwards each click to RowActions.onRowClick with the builder and row info given at
 * construction; the clicked view is not used.
 */
package o;

import android.view.View;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class RowClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        RowActions.onRowClick(builder, rowInfo);
    }

    private RowActions.Builder builder;
    private BaseRowInfo rowInfo;

    public RowClickListener(RowActions.Builder builder, BaseRowInfo rowInfo) {
        super();
        this.builder = builder;
        this.rowInfo = rowInfo;
    }
}
