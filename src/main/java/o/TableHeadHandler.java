/*
 * Starts a table head on a fresh line, visits it, and marks everything appended from that start
 * with a TableHeadSpan before finishing the node.
 */
package o;

final class TableHeadHandler implements SpannableVisitor.NodeHandler {
    private TableTextStyler.TableStyleState state;

    TableHeadHandler(TableTextStyler.TableStyleState tableStyleState) {
        this.state = tableStyleState;
    }

    @Override
    public final void visit(SpannableVisitor spannableVisitor, Node node) {
        TableHead head = (TableHead) node;
        // The new line comes first so the recorded start offset sits at the beginning of a line.
        spannableVisitor.ensureNewLine();
        int n = spannableVisitor.getLength();
        spannableVisitor.visit(head);
        spannableVisitor.setSpan(n, new TableHeadSpan());
        spannableVisitor.finish(head);
    }
}
