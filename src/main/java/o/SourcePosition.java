/*
 * Records a class, a name and an index as a position; toString renders only name:index and leaves
 * the class out.
 */
package o;

public final class SourcePosition implements PositionInfo {
    private Class type;
    private String name;
    private int index;


    public SourcePosition(Class type, String name, int index) {
        this.type = type;
        this.name = name;
        this.index = index;
    }

    @Override
    public final String toString() {
        return new StringBuffer().append(this.name).append(":").append(this.index).toString();
    }
}
