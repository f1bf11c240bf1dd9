/*
 * Click listener that passes each click to QuestionRow.onRowClicked with the row given at
 * construction; the clicked view itself is ignored.
 */
package o;

import android.view.View;

public final class BookmarkRowClickListener implements View.OnClickListener {
    private QuestionRow row;

    @Override
    public final void onClick(View view) {
        QuestionRow.onRowClicked(this.row);
    }

    public BookmarkRowClickListener(QuestionRow row) {
        this.row = row;
    }
}
