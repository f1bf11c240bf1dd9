/*
 * Keeps a handler and row id from construction; each click calls RowClickHandler.handleRowClick
 * with both and ignores the clicked view.
 */
package o;

import android.view.View;

public final class RowClickListener implements View.OnClickListener {
    private String rowId;

    private RowClickHandler handler;

    public final void onClick(View view) {
        RowClickHandler.handleRowClick(this.handler, this.rowId);
    }
    public RowClickListener(RowClickHandler rowClickHandler, String rowId) {
        this.handler = rowClickHandler;
        this.rowId = rowId;
    }
}
