/*
 * Adds table rendering to a Markwon span pipeline. One state object is shared by five node
 * handlers, which collect cells and emit row spans while the text is built. After rendering, every
 * table span in the TextView gets a new updater, and the view gets a single attach listener. reset
 * clears the state so that one render leaves nothing behind for the next.
 */
package o;

import android.text.Spanned;
import android.widget.TextView;

import io.noties.markwon.ext.tables.R;

import java.util.Collections;
import java.util.List;

import org.commonmark.ext.gfm.tables.TableCell;

public final class TableTextStyler extends SpanApplier {
    private final TableStyleState state;
    private final TableViewCallbacks callbacks;

    public TableTextStyler(TableViewCallbacks callbacks) {
        this.callbacks = callbacks;
        this.state = new TableStyleState(callbacks);
    }

    @Override
    public final void configure(Renderer.RenderBuilder builder) {
        builder.addSpans(Collections.singleton(new TableSpan()));
    }

    @Override
    public final void registerVisitors(SpannableVisitor.Builder builder) {
        // Every handler gets the same state instance, so cells gathered by TableCellHandler are
        // what the row handlers read.
        TableStyleState state = this.state;
        builder.on(TableHead.class, new TableHeadHandler(state)).on(TableBlock.class, new TableBlockHandler(state)).on(TableRow.class, new TableRowHandler(state)).on(TableBody.class, new TableBodyHandler(state)).on(TableCell.class, new TableCellHandler(state));
    }

    @Override
    public final void reset() {
        this.state.cells = null;
        this.state.isHeader = false;
        this.state.rowIndex = 0;
    }

    @Override
    public final void applySpannedText(TextView textView, Spanned spanned) {
        TextViewSpans.clearSpans(textView);
    }

    @Override
    public final void applyTextStyle(TextView textView) {
        Object[] spans = TextViewSpans.getTableSpans(textView);
        if (spans != null && spans.length > 0) {
            // The tag shows that a listener is already installed, so styling the same view again
            // adds no second attach listener.
            if (textView.getTag(R.id.markwon_tables_scheduler) == null) {
                TableAttachListener tableAttachListener = new TableAttachListener(textView);
                textView.addOnAttachStateChangeListener(tableAttachListener);
                textView.setTag(R.id.markwon_tables_scheduler, tableAttachListener);
            }
            // A new updater is made on each call and replaces any earlier one on every span; the
            // cast expects each returned span to be a TableCellSpan.
            TableSpanUpdater tableSpanUpdater = new TableSpanUpdater(textView);
            int count = spans.length;
            int i = 0;
            do {
                if (i >= count) return;
                ((TableCellSpan) spans[i]).updater = tableSpanUpdater;
                ++i;
            } while (true);
        }
    }

    /**
     * State for one render: the current row's cells, whether that row is a header, and a count of
     * body rows since the last header or table start.
     */
    static final class TableStyleState {
        final TableViewCallbacks context;
        List<TableCellSpan.CellInfo> cells;
        boolean isHeader;
        int rowIndex;

        TableStyleState(TableViewCallbacks tableViewCallbacks) {
            this.context = tableViewCallbacks;
        }

        static void visitRow(TableStyleState state, SpannableVisitor visitor, Node node) {
            int length = visitor.getLength();
            visitor.visit(node);
            if (state.cells != null) {
                SpannableBuilder builder = visitor.getBuilder();
                int builderLength = builder.length();
                // A newline is added only when the text so far is non-empty and does not already
                // end with one, so the non-breaking space begins its own line.
                boolean needsNewLine = builderLength > 0 && '\n' != builder.charAt(builderLength - 1);
                if (needsNewLine) {
                    visitor.newLine();
                }
                // A non-breaking space carries the row span
                builder.text.append('\u00A0');
                TableCellSpan span = new TableCellSpan(state.context, state.cells, state.isHeader, state.rowIndex % 2 == 1);
                // Striping trace: a header row sees rowIndex 0, is not striped, and leaves 0; the
                // first body row is not striped and sets 1; the second is striped because 1 % 2 ==
                // 1.
                state.rowIndex = !state.isHeader ? state.rowIndex + 1 : 0;
                visitor.setSpan(needsNewLine ? length + 1 : length, span);
                // Clearing the list means a later row that collects no cells emits no span.
                state.cells = null;
            }
        }
    }

}
