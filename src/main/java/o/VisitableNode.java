/*
 * Node whose final accept dispatches itself to the visitor's visit.
 */
package o;

public class VisitableNode extends Node {
  @Override
  public final void accept(Visitor visitor) {
    visitor.visit(this);
  }
}
