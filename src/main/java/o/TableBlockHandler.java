/*
 * Visits a table block's children, then sets the shared row counter back to zero so the next
 * table's row striping starts over.
 */
package o;

final class TableBlockHandler implements SpannableVisitor.NodeHandler {
    private TableTextStyler.TableStyleState state;

    TableBlockHandler(TableTextStyler.TableStyleState tableStyleState) {
        this.state = tableStyleState;
    }

    @Override
    public final void visit(SpannableVisitor spannableVisitor, Node node) {
        spannableVisitor.visit((TableBlock)node);
        this.state.rowIndex = 0;
    }
}
