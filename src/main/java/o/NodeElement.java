/*
 * Abstract element that builds a node of type N and refreshes an existing one, enabled unless
 * overridden.
 */
package o;

public abstract class NodeElement<N extends Modifier.Node> implements Modifier.Element, ScanListener {
    public boolean isEnabled() {
        return true;
    }

    public abstract N createNode();

    public abstract N updateNode(N node);
}
