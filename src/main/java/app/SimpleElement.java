/*
 * Double dispatch: accept hands this element to the visitor's visit method.
 */
package app;

public class SimpleElement extends VisitableElement {

	@Override
	public final void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}
}
