/*
 * Bundles public final start and end positions with a private count and enabled flag, all set once
 * by the constructor.
 */
package o;

public final class Placement {

    public final int start;
    public final int end;
    private final int count;
    private final boolean enabled;

    public Placement(final boolean enabled, final int n, final int count, final int end) {
        this.enabled = enabled;
        this.start = n;
        this.count = count;
        this.end = end;
    }
}
