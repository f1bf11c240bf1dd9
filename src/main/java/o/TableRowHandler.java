/*
 * Passes each table row node to the shared visitRow routine, which builds the row span from the
 * collected cells and advances the striping counter.
 */
package o;

final class TableRowHandler implements SpannableVisitor.NodeHandler {
    private TableTextStyler.TableStyleState state;

    TableRowHandler(TableTextStyler.TableStyleState tableStyleState) {
        this.state = tableStyleState;
    }

    @Override
    public final void visit(SpannableVisitor spannableVisitor, Node node) {
        TableRow row = (TableRow) node;
        TableTextStyler.TableStyleState.visitRow(this.state, spannableVisitor, row);
    }
}
