/*
 * Carries a single page index as a ViewerEvent value. Its equality, hashing and text form all
 * depend only on that index.
 */
package o;

public final class PageChanged extends ViewerEvent {
    final int index;

    public PageChanged(int index) {
        super(null);
        this.index = index;
    }

    @Override
    public final String toString() {
        // For index 3 this yields "PageChanged(index=3)".
        return new StringBuilder("PageChanged(index=").append(this.index).append(')').toString();
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageChanged)) {
            return false;
        }
        PageChanged pageChanged = (PageChanged) other;
        // Two events are equal exactly when their indexes match, which agrees with hashCode being
        // built from the same int.
        return this.index == pageChanged.index;
    }
}
