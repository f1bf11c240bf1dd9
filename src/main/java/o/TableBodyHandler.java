/*
 * Passes a table body node to the shared visitRow routine, which turns the cells collected during
 * the visit into one row span.
 */
package o;

final class TableBodyHandler implements SpannableVisitor.NodeHandler {
    private TableTextStyler.TableStyleState state;

    TableBodyHandler(TableTextStyler.TableStyleState tableStyleState) {
        this.state = tableStyleState;
    }

    @Override
    public final void visit(SpannableVisitor spannableVisitor, Node node) {
        TableBody body = (TableBody) node;
        TableTextStyler.TableStyleState.visitRow(this.state, spannableVisitor, body);
    }
}
