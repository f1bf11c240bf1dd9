/*
 * Handles one table cell by visiting its content, then adding the text appended since the visit
 * began to the row's shared cell list together with an alignment code.
 */
package o;

import java.util.ArrayList;
import java.util.List;

import org.commonmark.ext.gfm.tables.TableCell;

final class TableCellHandler implements SpannableVisitor.NodeHandler {
    private TableTextStyler.TableStyleState state;

    TableCellHandler(TableTextStyler.TableStyleState tableStyleState) {
        this.state = tableStyleState;
    }

    @Override
    public final void visit(SpannableVisitor spannableVisitor, Node node) {
        TableCell cell = (TableCell) node;
        int length = spannableVisitor.getLength();
        spannableVisitor.visit((Node) cell);
        // 0 = left, 1 = center, 2 = right
        int alignment = 2;
        // The list is made with the first cell of a row; visitRow sets it back to null once the
        // row span is built.
        if (this.state.cells == null) {
            this.state.cells = new ArrayList<>(2);
        }
        List<TableCellSpan.CellInfo> cells = this.state.cells;
        TableCell.Alignment cellAlignment = cell.alignment;
        // A missing alignment maps to 0 like LEFT; only RIGHT keeps the initial 2.
        if (cellAlignment != null) {
            switch (cellAlignment) {
                case CENTER:
                    alignment = 1;
                    break;
                case RIGHT:
                    break;
                default:
                    alignment = 0;
                    break;
            }
        } else {
            alignment = 0;
        }
        cells.add(new TableCellSpan.CellInfo(alignment, spannableVisitor.getBuilder().sliceFrom(length)));
        // The last cell visited decides whether the whole row counts as a header.
        this.state.isHeader = cell.header;
    }
}
