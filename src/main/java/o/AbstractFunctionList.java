/*
 * Reports a fixed count equal to the number of FunctionTable entries.
 */
package o;

public abstract class AbstractFunctionList extends CountedSource {
    @Override
    public final int count() {
        return FunctionTable.ENTRIES.length;
    }
}
