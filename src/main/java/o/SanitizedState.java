/*
 * Holds a fixed filter, depth, leaf flag, entry and linked exception state, plus two mutable
 * flags: active starts true, pending starts false.
 */
package o;

public final class SanitizedState {
    public boolean active = true;
    public final StateFilter filter;
    public final boolean isLeaf;
    public final int depth;
    public boolean pending = false;
    public final SanitizedState exception;
    public final StateEntry entry;

    SanitizedState(StateFilter filter, int depth, SanitizedState exception, StateEntry entry, boolean isLeaf) {
        this.filter = filter;
        this.depth = depth;
        this.isLeaf = isLeaf;
        this.exception = exception;
        this.entry = entry;
    }
}
