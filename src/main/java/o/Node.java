/*
 * Tree node contract with attributes, parent, depth, index and label; Branch adds child access and
 * Leaf adds nothing.
 */
package o;

import java.util.List;
import java.util.Map;

public interface Node {
    public interface Branch extends Node {
        List<Branch> children();
        Branch firstChild();
    }

    public interface Leaf extends Node {}

    Map<String, String> attributes();
    Branch parent();
    int depth();
    boolean isRoot();
    boolean isLeaf();
    int index();
    String label();
}
